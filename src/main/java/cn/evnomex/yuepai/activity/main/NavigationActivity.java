package cn.evnomex.yuepai.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.ui.CreateActivity;
import cn.evnomex.yuepai.fragment.FindFragment;
import cn.evnomex.yuepai.fragment.HomeFragment;
import cn.evnomex.yuepai.fragment.MainFragment;
import cn.evnomex.yuepai.fragment.NewSFragment;
import cn.evnomex.yuepai.fragment.VipFragment;
import cn.evnomex.yuepai.util.StringUtils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 首页：底部导航（首页、发现、发布、会员、消息、我的），frameLayout里一次显示一个Fragment。
 */
public class NavigationActivity extends BaseActivity {
    @BindView(R.id.tab)
    QMUILinearLayout bottomLayout;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_myself)
    ImageView iv_myself;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.dynimicLayout)
    LinearLayout dynimicLayout;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_myself)
    LinearLayout llMyself;
    @BindView(R.id.tv_myself)
    TextView tvMyself;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private final Fragment[] fragments = new Fragment[5];
    private ImageView[] icons;
    private TextView[] texts;
    private int current = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NavigationActivity.class));
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_navigation);
    }

    @Override
    protected void initView() {
        icons = new ImageView[]{iv_main, iv_more, iv_vip, iv_message, iv_myself};
        texts = new TextView[]{tvMain, tvMore, null, tvMessage, tvMyself};
        LinearLayout[] tabs = {llMain, llMore, llVip, llMessage, llMyself};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CreateActivity.class));
            }
        });
        selectTab(0);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FindFragment();
            case 2:
                return new VipFragment();
            case 3:
                return new NewSFragment();
            default:
                return new MainFragment();
        }
    }

    /** 显示第index个Fragment，隐藏当前的，并高亮对应的图标和文字 */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.frameLayout, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < icons.length; i++) {
            boolean selected = i == index;
            icons[i].setImageResource(selected ? R.drawable.tab_icon_s : R.drawable.tab_icon_n);
            if (texts[i] != null) {
                texts[i].setTextColor(getResources().getColor(selected ? R.color.color_333333 : R.color.color_999999));
            }
        }
    }

    /** 账号在其他地方登录：清除登录信息并关闭首页，留下登录页 */
    public void onForcedOffline() {
        StringUtils.clearLoginInfo(activity);
        finish();
    }
}
