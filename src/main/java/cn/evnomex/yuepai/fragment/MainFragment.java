package cn.evnomex.yuepai.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.mine.CameraManMyCollectionActivity;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinActivity;
import cn.evnomex.yuepai.activity.mine.MyLikeActivity;
import cn.evnomex.yuepai.activity.mine.MyOrderActivity;
import cn.evnomex.yuepai.activity.mine.NewSignActivity;
import cn.evnomex.yuepai.activity.mine.OpenVipActivity;
import cn.evnomex.yuepai.activity.mine.SettingActivity;
import cn.evnomex.yuepai.activity.mine.complete.CompleteFromMineActivity;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.activity.ui.AdminModelActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.activity.ui.MyWalletActivity;
import cn.evnomex.yuepai.bean.MenuBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

/**
 * "我的" tab: the user's head, name and code, the section of the user's role (1 photographer,
 * 2 model, 3 broker), the server's menu, and the entries to the user's own screens.
 */
public class MainFragment extends BaseFragment {
    private static final String KEFU_ID = "KEFU154166482530058";

    ImageView setting;
    ImageView kefu;
    RelativeLayout my_fav;
    LinearLayout dnMenu;
    LinearLayout ll_model_list_2;
    LinearLayout ll_agent_list_2;
    LinearLayout ll_cameraman_list_2;
    RelativeLayout rl_list_coin;
    RelativeLayout rl_model_list_2_1;
    RelativeLayout rl_model_list_2_3;
    RelativeLayout rl_model_list_2_2;
    RelativeLayout rl_agent_list_2_1;
    RelativeLayout rl_agent_list_2_2;
    RelativeLayout bindMangerLayout;
    RelativeLayout discount;
    RoundAngleImageView iv_mine_head;
    TextView tv_mine_name;
    TextView tv_code;
    TextView copyShow;
    TextView tv_cameraman_list_2_3;
    TextView bindMangerTitle;
    ImageView iv_cameraman_next_list_2_3;
    ImageView authentication;
    ImageView iv_vip;
    ImageView iv_mine_head_right;
    TextView iv_sign_enter;
    ImageView gifImageView;

    private Unbinder unbinder;
    private UserInformationBean userInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_main, null);
        unbinder = ButterKnife.bind(this, view);
        copyShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("code", tv_code.getText()));
                showToast("已复制");
            }
        });
        return view;
    }

    @Override
    protected void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible && !StringUtils.isNotLogin()) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInformation(params, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean bean) {
                if (unbinder != null) showUserInfo(bean);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, context, false));
    }

    private void showUserInfo(UserInformationBean bean) {
        userInfo = bean;
        tv_mine_name.setText(bean.getNickName());
        tv_code.setText(bean.getCode());
        Glide.with(context).load(bean.getAvatar()).into(iv_mine_head);
        authentication.setVisibility("2".equals(bean.getVerify()) ? View.VISIBLE : View.GONE);
        iv_vip.setVisibility(PaiApplication.vipLevel > 0 ? View.VISIBLE : View.GONE);
        bindMangerTitle.setText(StringUtils.nullToEmpty(bean.getBroker()));
        String identity = StringUtils.nullToEmpty(bean.getIdentity());
        ll_cameraman_list_2.setVisibility(identity.equals("1") ? View.VISIBLE : View.GONE);
        ll_model_list_2.setVisibility(identity.equals("2") ? View.VISIBLE : View.GONE);
        ll_agent_list_2.setVisibility(identity.equals("3") ? View.VISIBLE : View.GONE);
        dnMenu.removeAllViews();
        if (bean.getMenu() != null) {
            for (final MenuBean menu : bean.getMenu()) {
                TextView item = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, dnMenu, false);
                item.setText(menu.getName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startWithTitle(context, menu.getLink(), menu.getName());
                    }
                });
                dnMenu.addView(item);
            }
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_setting_list_5) {
            SettingActivity.start(context, userInfo == null ? "" : StringUtils.nullToEmpty(userInfo.getPublics()));
            return;
        }
        if (StringUtils.isNotLogin()) {
            goLogin();
            return;
        }
        String uid = userInfo == null ? "" : userInfo.getUid();
        switch (view.getId()) {
            case R.id.kefu:
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, KEFU_ID, "客服");
                break;
            case R.id.iv_mine_head:
                HomepageActivity.start(context, uid, true);
                break;
            case R.id.rl_list_personal_data:
                CompleteFromMineActivity.start(context);
                break;
            case R.id.iv_sign_enter:
                NewSignActivity.start(context);
                break;
            case R.id.yue_gif_gv:
                OpenVipActivity.start(context);
                break;
            case R.id.rl_list_coin:
                MyCoinActivity.start(context);
                break;
            case R.id.rl_list_3_1:
                MyOrderActivity.start(context);
                break;
            case R.id.rl_list_3_2:
                MyWalletActivity.start(context);
                break;
            case R.id.rl_list_3_3:
                CouponActivity.start(context);
                break;
            case R.id.rl_cameraman_list_2_collect:
                CameraManMyCollectionActivity.start(context, 0, uid, "", true);
                break;
            case R.id.rl_model_list_2_1:
                MyLikeActivity.start(context, StringUtils.nullToEmpty(userInfo == null ? null : userInfo.getIdentity()), uid, true);
                break;
            case R.id.rl_model_list_2_2:
                CameraManMyCollectionActivity.start(context, 1, uid, "", true);
                break;
            case R.id.rl_model_list_2_3:
                CameraManMyCollectionActivity.start(context, 0, uid, "", true);
                break;
            case R.id.rl_agent_list_2_1:
                startActivity(new Intent(context, AdminModelActivity.class));
                break;
            case R.id.rl_agent_list_2_2:
                MangerAddModelActivity.start(context, "add", "");
                break;
            case R.id.bindMangerLayout:
                startActivity(new Intent(context, InvitationActivity.class).putExtra("flag", true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
