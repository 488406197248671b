/*
 * Shows one order fetched by its order number and lets the signed-in user act on it. initView
 * reads the orderNo and showType extras and sends the detail request. On success the result is
 * stored in orderDetail and drawn by showOrderDetail, whose branches on PaiApplication.userId
 * decide which status buttons appear. onClick reads the stored orderDetail to open the profile,
 * reorder or cancel screens, or to raise a ConfirmDialog whose listener from bindCancelDialog
 * posts the new status through updateOrderStatus. A successful status change closes the screen.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.OrderDetail;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.WarpLinearLayout;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.a.f;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderDetailActivity extends BaseToolbarActivity {


    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.iv_head_image)
    ImageView iv_head_image;

    @BindView(R.id.user_avater)
    ImageView user_avater;
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    @BindView(R.id.tv_status_right)
    TextView tv_status_right;
    @BindView(R.id.tv_status_right_onmore)
    TextView tv_status_right_onmore;
    @BindView(R.id.tv_status_left)
    TextView tv_status_left;
    @BindView(R.id.tv_status_left_complete)
    TextView tv_status_left_complete;

    /**
     * Read from the showType extra in initView. onClick switches on it for the right status
     * button, so an absent extra becomes "" and matches no case.
     */
    String showType;
    /**
     * TYPE_MODEL and TYPE_CAMERAMAN are also the PaiApplication.userId values that pick the role
     * branches in showOrderDetail and onClick. TYPE_PLACE_ORDER and TYPE_COMPLETED are only
     * compared with showType.
     */
    public final static String TYPE_MODEL = "1";
    public final static String TYPE_CAMERAMAN = "2";
    public final static String TYPE_PLACE_ORDER = "5";


    public final static String TYPE_COMPLETED = "0";
    public final static String TYPE_NONE = "-1";

    /**
     * A new dialog replaces this on each qualifying tap. The listener set in bindCancelDialog
     * reads this field when a button is pressed, so it dismisses whichever dialog the field holds
     * at that moment.
     */
    ConfirmDialog confirmDialog;
    /**
     * Null until the detail request succeeds; onClick takes all its data from it.
     */
    OrderDetail orderDetail;
    private RequestOptions avatarImageOptions;
    private RequestOptions defaultImageOptions;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_order_detail);
    }


    @Override
    protected void initView() {
        super.initView();
        // Both extras go through nullToEmpty. This matters for showType, because a switch on a
        // null String throws a NullPointerException.
        String orderNo = StringUtils.nullToEmpty(getIntent().getStringExtra("orderNo"));
        showType = StringUtils.nullToEmpty(getIntent().getStringExtra("showType"));
        setToolbarTitle("订单详情");
        loadOrderDetail(orderNo);

        // Avatar style: corners rounded by 180 dp, converted to pixels for the screen density.
        // RGB_565 decoding uses 2 bytes per pixel instead of 4 and drops alpha.
        avatarImageOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading_rounde)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(180.0F), 0, RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565);

        // Same caching and decoding as the avatar options, but with the plain loading placeholder
        // and no corner transform.
        defaultImageOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565);
    }

    /**
     * orderDetail stays null until onSuccess runs, and onClick ignores taps until then. On error
     * only a toast is shown and the layout keeps its defaults. The request is sent even when
     * orderNo is "".
     */
    private void loadOrderDetail(String orderNo) {

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderNo", orderNo);
        // onCancel is left empty, so a cancelled request changes nothing on screen.
        httpManager.getOrderDetail(paramMap, new ApiCallbackWrapper<OrderDetail>(new ApiCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail data) {
                orderDetail = data;
                showOrderDetail(data);
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Fills the text fields from data, then rebuilds the action buttons. Role checks compare
     * PaiApplication.userId with "1" (TYPE_MODEL), "2" (TYPE_CAMERAMAN) and the literal "3".
     */
    private void showOrderDetail(OrderDetail data) {
        // The cover image loads with no request options, so it gets no placeholder and no
        // transform.
        Glide.with(activity)
                .load(data.getImage())
                .into(iv_head_image);
        Glide.with(activity)
                .load(data.getAvatar())
                .apply(avatarImageOptions)
                .into(user_avater);
        // Only role "1" sees the model name here; every other role, including "2" and "3", sees
        // the nick name.
        if (PaiApplication.userId.equals(TYPE_MODEL))
            ((TextView) findViewById(R.id.userName)).setText(data.getModelName());
        else
            ((TextView) findViewById(R.id.userName)).setText(data.getNickName());
        ((TextView) findViewById(R.id.tv_type)).setText("拍摄类型：" + data.getOrderName());
        ((TextView) findViewById(R.id.tv_price)).setText("价格：" + data.getOrderPrice());
        ((TextView) findViewById(R.id.tv_pay_type)).setText("支付方式：" + data.getPayMethod());
        ((TextView) findViewById(R.id.tv_place)).setText("约拍地点：" + data.getAddress());
        ((TextView) findViewById(R.id.tv_time)).setText("约拍时间：" + data.getBusinessTime());
        ((TextView) findViewById(R.id.orderNumber)).setText(data.getOrderNo());
        ((TextView) findViewById(R.id.orderTime)).setText(data.getBusinessTime());
        ((TextView) findViewById(R.id.payType)).setText(data.getPayMethod());

        // Example: if getOrderPrice is "300" and getRealPay is "280", userId "2" or "3" sees 300
        // and userId "1" sees 280.
        String realPay = (PaiApplication.userId.equals(TYPE_CAMERAMAN) || PaiApplication.userId.equals("3")) ? data.getOrderPrice() :  data.getRealPay();
        ((TextView) findViewById(R.id.orderPrice)).setText(realPay);
        QMUILinearLayout qmuiLinearLayout = (QMUILinearLayout) findViewById(R.id.shape_layout);
        qmuiLinearLayout.a(0, f.a(activity, 1), 0.2f);

        WarpLinearLayout relativeLayout = (WarpLinearLayout) findViewById(R.id.label);
        // Labels are rebuilt only when the statement holds at least one "|". A statement without
        // one, such as "A", leaves the label layout as the layout file set it.
        if (data.getStatement().contains("|")) {
            relativeLayout.setVisibility(View.VISIBLE);

            // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped
            // and leading ones kept, so "A|B|" gives two labels and "|A" gives an empty label
            // before "A".
            String[] labels = data.getStatement().split("\\|");
            // Clearing first stops a second call from stacking new labels on top of the old ones.
            relativeLayout.removeAllViews();
            for (String label : labels) {
                // With a null parent, the layout_ attributes on the item's root view are ignored.
                View addView = LayoutInflater.from(activity).inflate(R.layout.button_repect, null);
                QMUIRoundButton qmuiRoundButton = (QMUIRoundButton) addView.findViewById(R.id.button);
                qmuiRoundButton.setText(label);
                relativeLayout.addView(addView);
            }
        }
        // doStatus is matched by substring, so one value can carry several actions at once. An
        // empty value means no pending action, and only the 再来一单 button is shown.
        String doStatus = data.getDoStatus();
        if (PaiApplication.userId.equals(TYPE_MODEL)) {
            ((TextView) findViewById(R.id.tv_model_name)).setText("模特：" + data.getModelName());
            if (doStatus.isEmpty()) {
                tv_status_right_onmore.setVisibility(View.VISIBLE);
                tv_status_right_onmore.setText("再来一单");
                tv_status_right.setVisibility(View.GONE);
                tv_status_left_complete.setVisibility(View.GONE);
                tv_status_left.setVisibility(View.GONE);
            } else {
                // Hiding all four first means that only buttons whose status token is found end up
                // visible.
                hideStatusButtons();
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    tv_status_left.setVisibility(View.VISIBLE);
                    tv_status_left.setText("取消订单");
                }
                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("确认订单");
                }
                // CONFIRM and COMPLETE both write tv_status_right. When doStatus holds both
                // tokens, this later check wins and the button reads 完成订单.
                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("完成订单");
                }
            }
        } else if (PaiApplication.userId.equals(TYPE_CAMERAMAN) || PaiApplication.userId.equals("3")) {
            ((TextView) findViewById(R.id.tv_model_name)).setText("摄影师：" + data.getModelName());

            // Only role "3" also gets the model name on the tv_cameraman_num line, which is made
            // visible here.
            if (PaiApplication.userId.equals("3")) {
                ((TextView) findViewById(R.id.tv_cameraman_num)).setText("模特：" + data.getModelName());
                findViewById(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }
            if (doStatus.isEmpty()) {
                tv_status_right_onmore.setVisibility(View.VISIBLE);
                tv_status_right_onmore.setText("再来一单");
                tv_status_left_complete.setVisibility(View.GONE);
                tv_status_left.setVisibility(View.GONE);
                tv_status_right.setVisibility(View.GONE);
            } else {
                hideStatusButtons();
                if (doStatus.contains(OrderStatus.CACEL.getStatus())) {
                    tv_status_left.setVisibility(View.VISIBLE);
                    tv_status_left.setText("取消订单");
                }
                if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    tv_status_right.setVisibility(View.VISIBLE);
                    tv_status_right.setText("确认订单");
                }
                if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    tv_status_left_complete.setText("已完成");
                    tv_status_left_complete.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    // Hides all order status buttons before the applicable ones are shown again
    private void hideStatusButtons() {
        tv_status_left.setVisibility(View.GONE);
        tv_status_left_complete.setVisibility(View.GONE);
        tv_status_right.setVisibility(View.GONE);
        tv_status_right_onmore.setVisibility(View.GONE);
    }


    /**
     * Needs orderDetail to be loaded. A click that arrives before onSuccess does nothing.
     */
    @OnClick({R.id.tv_status_right_onmore, R.id.userName, R.id.user_avater, R.id.tv_status_left, R.id.tv_status_left_complete, R.id.tv_status_right})
    public void onClick(View v) {
        if (orderDetail == null) return;
        String doStatus = orderDetail.getDoStatus();
        // tv_status_left_complete is routed here but has no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.user_avater:
            case R.id.userName:
                // Role "1" opens the model's details by modelId; any other role opens the homepage
                // of targetId.
                if (PaiApplication.userId.equals(TYPE_MODEL))
                    ModelDetailsActivity.start(activity, orderDetail.getModelId(), "");
                else
                    HomepageActivity.start(activity, orderDetail.getTargetId(), false);
                break;
            case R.id.tv_status_right_onmore:
                // Only role "1" places a repeat order; for other roles the visible 再来一单 button
                // does nothing.
                if (PaiApplication.userId.equals(TYPE_MODEL)) {
                    PlaceAnOrderActivity.start(OrderDetailActivity.this.activity, null, orderDetail.getModelId(), orderDetail.getBusinessType());
                }
                break;
            case R.id.tv_status_left:
                // Passes the whole doStatus string as an extra, together with the order number,
                // reasons and cancel tips.
                startActivity(new Intent(activity, CancelOrderActivity.class)
                        .putExtra("doStatus", orderDetail.getDoStatus())
                        .putExtra("orderNo", orderDetail.getOrderNo())
                        .putExtra("reason", orderDetail.getReasons())
                        .putExtra("cancelTips", orderDetail.getCancelTips()));
                break;
            case R.id.tv_status_right:
                // The result depends on both showType and role. An uncovered pair, or a doStatus
                // without the needed token, leaves the tap with no effect. Example: showType "0"
                // with role "2" and a CONFIRM token asks to confirm, while role "1" with a
                // COMPLETE token asks to complete.
                switch (showType) {
                    case TYPE_PLACE_ORDER:
                        if (PaiApplication.userId.equals(TYPE_MODEL)) {
                            PlaceAnOrderActivity.start(OrderDetailActivity.this.activity, null, orderDetail.getModelId(), orderDetail.getBusinessType());
                        }
                        break;
                    case TYPE_COMPLETED:
                        if (PaiApplication.userId.equals(TYPE_CAMERAMAN) || PaiApplication.userId.equals("3")) {
                            if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                confirmDialog = new ConfirmDialog(activity, "您确定要确认订单么？", "取消", "确认");
                                // Must run after the field is assigned, because it attaches its
                                // listener to confirmDialog itself.
                                bindCancelDialog(orderDetail, OrderStatus.CONFIRM.getStatus());
                                if (confirmDialog != null)
                                    confirmDialog.show();
                            }
                        } else {
                            if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                confirmDialog = new ConfirmDialog(activity, "您确定要完成订单么？", "取消", "确定");
                                bindCancelDialog(orderDetail, OrderStatus.COMPLETE.getStatus());
                                if (confirmDialog != null)
                                    confirmDialog.show();
                            }
                        }

                        break;
                    case TYPE_CAMERAMAN:
                        if (PaiApplication.userId.equals(TYPE_MODEL)) {
                            if (doStatus.contains(OrderStatus.COMPLETE.getStatus())) {
                                confirmDialog = new ConfirmDialog(activity, "您确定要完成订单么？", "取消", "确定");
                                bindCancelDialog(orderDetail, OrderStatus.COMPLETE.getStatus());
                                if (confirmDialog != null)
                                    confirmDialog.show();
                            }
                        }
                        break;
                    case TYPE_MODEL:
                        if (PaiApplication.userId.equals(TYPE_CAMERAMAN) || PaiApplication.userId.equals("3")) {
                            if (doStatus.contains(OrderStatus.CONFIRM.getStatus())) {
                                confirmDialog = new ConfirmDialog(activity, "您确定要确认订单么？", "取消", "确认");
                                bindCancelDialog(orderDetail, OrderStatus.CONFIRM.getStatus());
                                if (confirmDialog != null)
                                    confirmDialog.show();
                            }
                        }
                        break;

                }
                break;

        }
    }

    /**
     * The right button (确认/确定) dismisses the dialog and then sends the order on to status. The
     * left button (取消) only dismisses.
     */
    private void bindCancelDialog(OrderDetail orderDetail, String status) {
        // Both callbacks dismiss through the field, not through a captured dialog. Only onCancel
        // posts a status, using the orderDetail argument's order number and the token chosen in
        // onClick.
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                updateOrderStatus(orderDetail.getOrderNo(), status);
            }
        });
    }


    /**
     * Sends the order number with the chosen status token. Success finishes the activity instead
     * of reloading the detail; failure shows the server's message and leaves the screen open.
     */
    private void updateOrderStatus(String orederNo, String doStatus) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orederNo);
        paramsMap.put("doStatus", doStatus);
        HashMap<String, String> paramMap = paramsMap;
        httpManager.changeOrderStatus(paramMap, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {

                finish();
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));

    }

}
