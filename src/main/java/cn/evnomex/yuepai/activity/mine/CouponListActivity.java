/*
 * Lets the user pick one coupon from a supplied list and returns the choice to the calling
 * activity. start packs the list, the current selection and a tip into the intent, then starts
 * this screen for a result with REQUEST_CODE. initView reads them back, shows the tip and adds a
 * CouponListFragment in select mode. finishWithSelection ends the screen with the chosen coupon,
 * or with null when the user taps the no-coupon button.
 */
package cn.evnomex.yuepai.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.fragment.CouponListFragment;

import java.util.ArrayList;

public class CouponListActivity extends BaseToolbarActivity {

    public static final int    REQUEST_CODE       = 0x84;
    /**
     * Key under which the caller finds the chosen coupon in the result intent.
     */
    public static final String EXTRA_SELECT_COUPON = "coupon_bean_select";

    ArrayList<CouponBean> couponBeans;
    CouponBean            selectedCoupon;

    public static void start(Activity context, ArrayList<CouponBean> couponBeans, CouponBean selectedCoupon, String tips) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("couponBeanList", couponBeans);
        intent.putExtra("currentSelectCouponBean", selectedCoupon);
        intent.putExtra("couponTips", tips);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_coupon_list);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我的优惠券");

        // These extra keys must match the ones written in start.
        couponBeans = (ArrayList<CouponBean>) getIntent().getSerializableExtra("couponBeanList");
        selectedCoupon = (CouponBean) getIntent().getSerializableExtra("currentSelectCouponBean");
        String tips = getIntent().getStringExtra("couponTips");

        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        // The empty-string prefix makes a null tip display as the word null.
        tvHint.setText("" + tips);

        Button btnNo = (Button) findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection(null);
            }
        });

        // Commits even if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_list,
                CouponListFragment.newSelectInstance(couponBeans, selectedCoupon)).commitAllowingStateLoss();
    }

    public void finishWithSelection(CouponBean chooseCouponBean) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_COUPON, chooseCouponBean);
        // RESULT_OK is returned even for the no-coupon choice, so the caller tells the cases apart
        // by whether the extra is null.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
