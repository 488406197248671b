/*
 * Shows the order-complete screen: initParams sets its layout, and initView makes the toolbar
 * visible once the base setup has run.
 */
package cn.evnomex.yuepai.activity.mine;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

/***
 * 下单完成页面
 */
public class PlaceAnOrderCompleteActivity extends BaseToolbarActivity {
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_place_an_order_complete);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
    }
}
