/*
 * Confirms and pays for a booking order. Order details come either from the launching Intent or
 * from the server, and are shown once `orderConfirm` is set, since nearly every method reads that
 * field. The user then picks time, place, quantity, requirements, coupon and payment method. The
 * order is posted and the returned payment string goes to the base class's payment handling.
 * Shared fields (`captureTime`, `price`, `selectedCoupon` and the selector's position) feed
 * `refreshPrice`, which recomputes the total and the amount to pay and re-filters coupons. Results
 * from the address, coupon and requirements screens return through `onActivityResult` and update
 * those fields before the next refresh.
 */
package cn.evnomex.yuepai.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.PoiSearchActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.bean.OrderConfirmBean;
import cn.evnomex.yuepai.bean.OrderRefreshEventBean;
import cn.evnomex.yuepai.bean.OttoOrderCompleteBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.enums.CouponType;
import cn.evnomex.yuepai.util.ClickThrottleListener;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.LocationHelper;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.PickerState;
import cn.evnomex.yuepai.widget.SelectPayView;
import cn.evnomex.yuepai.widget.WheelPickerState;
import cn.evnomex.yuepai.widget.KeyboardUtil;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认下单
 */
public class PlaceAnOrderActivity extends BasePayActivity implements View.OnClickListener {

    @BindView(R.id.iv_round_image)
    QMUIRadiusImageView ivRoundImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.tv_pat_type)
    TextView tvPatType;
    @BindView(R.id.ll_pat_type)
    LinearLayout llPatType;
    @BindView(R.id.tv_pat_time)
    TextView tvPatTime;
    @BindView(R.id.ll_pat_time)
    LinearLayout llPatTime;
    @BindView(R.id.tv_pat_place)
    TextView tvPatPlace;
    @BindView(R.id.ll_pat_place)
    LinearLayout llPatPlace;
    @BindView(R.id.tv_pat_capture_time)
    TextView tvPatCaptureTime;
    @BindView(R.id.ll_pat_capture_time)
    LinearLayout llPatCaptureTime;
    @BindView(R.id.tv_pat_price)
    TextView tvPatPrice;
    @BindView(R.id.ll_pat_price)
    LinearLayout llPatPrice;
    @BindView(R.id.tv_pat_coupon)
    TextView tvPatCoupon;
    @BindView(R.id.ll_pat_coupon)
    LinearLayout llPatCoupon;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_place_ans)
    TextView tv_place_ans;
    @BindView(R.id.ll_pat_diy_layout)
    LinearLayout ll_pat_diy_layout;
    @BindView(R.id.cb_user_protocol)
    CheckBox cb_user_protocol;

    /**
     * Request code for the phone-state and storage permission request made before Alipay payment;
     * `onRequestPermissionsResult` reacts only to this code.
     */
    private static final int REQUEST_PERMISSIONS = 1002;

    /**
     * `loadOrderConfirm` sends `targetId` when it is non-empty and `modelId` otherwise; `initView`
     * turns a missing extra into "" so the checks there can compare against "".
     */
    String modelId;
    String businessType;
    String targetId;
    /**
     * Filled from the address picker result and sent unchanged with the order, so it stays ""
     * until an address has been picked there.
     */
    private String cityId = "";
    /**
     * Overwritten by the location callback; it stays 0 until a fix arrives, and the place click
     * handler treats 0 as "no location yet".
     */
    double latitude;
    double longitude;
    /**
     * Null means no coupon is applied; it is cleared whenever the quantity changes, and replaced
     * by the coupon list screen's result.
     */
    CouponBean selectedCoupon;
    OrderConfirmBean orderConfirm;
    /**
     * Chosen quantity as text; `refreshPrice` parses it as a number and multiplies it by `price`,
     * and it is sent as orderNum.
     */
    String captureTime;
    String price;
    /**
     * Service requirement text from the requirements screen; the pay button refuses to proceed
     * while it is empty or null.
     */
    String statement;
    List<String> timeOptions = new ArrayList<>();
    /**
     * `orderTotal` is quantity times unit price, and `payAmount` is that minus any applicable
     * coupon. For example, quantity "2", price "150" and an applicable coupon of "30" give 300 and
     * 270.
     */
    double orderTotal = 0;
    double payAmount = 0;
    private ArrayList<SelectPayView.SelectorItemView> selectorItems;
    @BindView(R.id.select_pay_view)
    SelectPayView selectPayView;

    /**
     * First quantity option; used only for the "from" price label, so that label does not move
     * when the quantity changes.
     */
    String unitCaptureTime;

    /**
     * Launches without a target id, so `initView` reads it as "". If `confirmBean` is null,
     * `initView` fetches the order details instead.
     */
    public static void start(Context context, OrderConfirmBean confirmBean, String modelId,
                             String businessType) {
        Intent intent = new Intent(context, PlaceAnOrderActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("response", confirmBean);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes `targetId`, which `loadOrderConfirm` prefers
     * over `modelId`.
     */
    public static void start(Context context, OrderConfirmBean confirmBean, String modelId,
                             String businessType, String targetId) {
        Intent intent = new Intent(context, PlaceAnOrderActivity.class);
        intent.putExtra("modelId", modelId);
        intent.putExtra("response", confirmBean);
        intent.putExtra("businessType", businessType);
        intent.putExtra("targetId", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_place_order);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        modelId = StringUtils.nullToEmpty(getIntent().getStringExtra("modelId"));
        businessType = StringUtils.nullToEmpty(getIntent().getStringExtra("businessType"));
        targetId = StringUtils.nullToEmpty(getIntent().getStringExtra("targetId"));
        // Reads back the bean put under "response" by `start`; a null bean sends the flow to the
        // network request below.
        orderConfirm = (OrderConfirmBean) getIntent().getExtras().get("response");
        setToolbarTitle("确认下单");

        if (orderConfirm == null) {
            loadOrderConfirm();
        } else {
            showOrderInfo();
        }
    }

    /**
     * Once set, `showOrderInfo` rebuilds only the payment selector and returns early, so the time,
     * place and quantity already chosen on screen survive the reload.
     */
    boolean restarted = false;

    /**
     * Returning to this screen (for example after a wallet recharge) resets the payment selector
     * and re-fetches the order details, so the wallet balance shown and checked is current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
        selectPayView.reset();
        loadOrderConfirm();
    }

    /**
     * Needs at least one of `modelId` or `targetId`; with both empty it closes the screen instead
     * of sending a request.
     */
    private void loadOrderConfirm() {
        HashMap<String, String> params = new HashMap<>();
        if ("".equals(modelId) && targetId.equals("")) {
            showToast("数据出错 请重试");
            finish();
            return;
        }
        if (!"".equals(targetId)) {
            params.put("targetId", targetId);
        } else {
            params.put("modelId", modelId);
        }
        params.put("businessType", businessType);
        httpManager.orderConfirm(params, new ApiCallbackWrapper<>(new ApiCallback<OrderConfirmBean>() {
            @Override
            public void onSuccess(OrderConfirmBean data) {
                orderConfirm = data;
                showOrderInfo();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                // Only this exact server message closes the screen; any other error leaves it open
                // after the toast.
                if (msg.equals("该模特已下架")) {
                    finish();
                }
            }
        }, activity, true));
    }

    /**
     * Runs after each successful load. The first run fills every view; later runs after a restart
     * refresh only the payment items.
     */
    private void showOrderInfo() {
        requestLocation();

        // Item order fixes the positions used everywhere else: 0 is wallet, 1 is WeChat, 2 is
        // Alipay, matching `submitPayment` and `getPayMethodType`.
        selectorItems = new ArrayList<>();
        selectorItems.clear();
        selectorItems.add(new SelectPayView.SelectorItemView(
                activity, R.drawable.place_order_balance,
                "钱包支付", "(可用" + orderConfirm.getBalance() + "元)",
                "充值送现金",
                new SelectPayView.SelectorItemView.OnSelectorItemClickListener() {


                    @Override
                    public void onActionClick() {
                        MyWalletRechargeActivity.start(activity, "placeFlag");
                    }
                }));
        selectorItems.add(new SelectPayView.SelectorItemView(
                activity, R.drawable.place_order_wx,
                "微信支付"));
        selectorItems.add(new SelectPayView.SelectorItemView(
                activity, R.drawable.place_order_alipay,
                "支付宝支付"));
        selectPayView.removeAllViews();
        selectPayView.setSelectorItemViews(selectorItems);
        // Restores the last used method from the cache, defaulting to position 0; the stored value
        // must parse as an int.
        selectPayView.setSelectedPosition(Integer.parseInt(dataCache.getString("always_pay_method", "0")));
        // Saves the new choice and refreshes the price, because coupon eligibility depends on the
        // pay method.
        selectPayView.setOnPositionChangeListener(new SelectPayView.OnPositionChangeListener() {
            @Override
            public void onPositionChange(int position) {
                dataCache.put("always_pay_method", String.valueOf(position));
                refreshPrice();
            }
        });
        if (restarted) {
            return;
        }
        Glide.with(activity).load(orderConfirm.getAvatar()).into(ivRoundImage);
        tvName.setText(orderConfirm.getNickName());

        tvPatType.setText(orderConfirm.getCategory());

        typeTv.setText(orderConfirm.getCategory());

        tvPatTime.setText("请选择约拍时间");

        tvPatPlace.setText("请输入地址");

        // 数量
        timeOptions.clear();
        // With a timeStr such as "1,2,3", the options become [1, 2, 3] and the first one becomes
        // both the current and the unit quantity. An empty timeStr leaves both unset here.
        if (orderConfirm.getTimeStr() != null && !"".equals(orderConfirm.getTimeStr())) {
            // 接口返回的时间
            String[] times = orderConfirm.getTimeStr().split(",");
            timeOptions.addAll(Arrays.asList(times));
            captureTime = timeOptions.get(0);
            unitCaptureTime = timeOptions.get(0);
            tvPatCaptureTime.setText(captureTime + orderConfirm.getPer());
        }

        // 价格
        price = orderConfirm.getPrice();

        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        llPatTime.setOnClickListener(this);
        llPatPlace.setOnClickListener(this);
        llPatCaptureTime.setOnClickListener(this);
        llPatCoupon.setOnClickListener(this);
        ll_pat_diy_layout.setOnClickListener(this);

        // Checks run in order: protocol box, time, place, requirements, then the model's schedule.
        // The first failing check shows a toast and stops.
        tvGoPay.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_user_protocol.isChecked()) {
                    showToast("请勾选示例约拍服务协议");
                    return;
                }
                if (isEmpty2(tvPatTime.getText().toString()) || tvPatTime.getText().toString().equals("请选择约拍时间")) {
                    showToast("请设置约拍时间");
                    return;
                }
                if (isEmpty2(tvPatPlace.getText().toString()) || tvPatPlace.getText().toString().equals("请输入地址")) {
                    showToast("请填写约拍地址");
                    return;
                }
                if ("".equals(StringUtils.nullToEmpty(statement))) {
                    showToast("请设置服务要求");
                    return;
                }
                // The shown date is converted with `DateUtils.toScheduleDate` and looked up in the
                // schedule text. On a conflict, the dialog's confirm callback still continues to
                // `submitPayment`, while cancel only dismisses it.
                String selectedTimeStr = DateUtils.toScheduleDate(tvPatTime.getText().toString());
                if (!orderConfirm.getSchedule().contains(selectedTimeStr)) {
                    final ConfirmDialog dialog = new ConfirmDialog(activity,
                            "您选择的约拍时间与模特设置的可接单时间冲突，模特不一定有时间约，当然，我们客服依然会联系模特具体确认的。",
                            "不改时间", "去改时间");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            submitPayment();
                        }
                    });
                    dialog.show();
                    return;
                }
                submitPayment();
            }
        }));
        refreshPrice();
    }

    /**
     * Maps the selector position to a payment path; the codes passed to `createOrder` (10, 3, 5)
     * are the same ones `getPayMethodType` returns.
     */
    private void submitPayment() {
        switch (selectPayView.getLastPosition()) {
            case 0:
                // 钱包支付
                if (payAmount > Double.parseDouble(StringUtils.nullToEmpty(orderConfirm.getBalance()))) {
                    MyWalletRechargeActivity.start(activity);
                } else {
                    showConfirmDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            createOrder(10);
                        }
                    });
                }
                break;
            case 1:
                // 微信支付
                createOrder(3);
                break;
            case 2:
                // 支付宝支付
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
                } else {
                    createOrder(5);
                }
                break;
        }
    }

    /**
     * Coupons are filtered against the current pay method and `orderTotal`, so `orderTotal` must
     * already be updated. An empty result hides the coupon row entirely.
     */
    private void refreshCoupon() {
        final ArrayList<CouponBean> coupons = filterCoupons(getPayMethodType(), orderConfirm.getRecharge(),
                orderTotal, businessType, orderConfirm.getCouponList());
        if (coupons.isEmpty()) {
            tvPatCoupon.setEnabled(true);
            tvPatCoupon.setText("没有可用优惠劵");
            tvPatCoupon.setTextColor(getResources().getColor(R.color.color_999999));
            llPatCoupon.setVisibility(View.GONE);
        } else {
            llPatCoupon.setVisibility(View.VISIBLE);
            // Without a selection the count of usable coupons is shown; with one its amount is
            // shown, and that amount must be an integer string for `Integer.decode`.
            if (selectedCoupon == null) {
                tvPatCoupon.setEnabled(true);
                tvPatCoupon.setTextColor(getResources().getColor(R.color.color_FFC004));
                tvPatCoupon.setText(getString(R.string.pat_coupon_number, coupons.size()));
            } else {
                tvPatCoupon.setTextColor(getResources().getColor(R.color.color_FFC004));
                tvPatCoupon.setText(getString(R.string.pat_coupon_price, Integer.decode(selectedCoupon.getAmount())));
            }
            // Replaces any earlier listener on each refresh, so the coupon list screen always
            // receives the latest filtered list and the current selection.
            llPatCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponListActivity.start(activity, coupons, selectedCoupon, orderConfirm.getCouponTips());
                }
            });
        }
    }

    /**
     * Keeps only the applicable coupons, in their original order; a null or empty input list
     * yields an empty list.
     */
    private ArrayList<CouponBean> filterCoupons(
            int payType,
            String recharge,
            Double price,
            String businessType,
            List<CouponBean> couponBeans) {
        ArrayList<CouponBean> respondCouponBeans = new ArrayList<>();
        if (couponBeans != null && !couponBeans.isEmpty()) {
            for (CouponBean couponBean : couponBeans) {
                if (isCouponApplicable(payType, recharge, price, businessType, couponBean)) {
                    respondCouponBeans.add(couponBean);
                }
            }
        }
        return respondCouponBeans;
    }

    /**
     * Wallet payment with a recharge value of "0" or "0.00" rules out full-reduction coupons. A
     * free coupon needs price ≤ quota and a full-reduction coupon needs price ≥ quota, and both
     * then need an empty business or one containing `businessType`. For example, a full-reduction
     * coupon with quota "200" qualifies at 300 but not at 150. Cash coupons and unknown types
     * never qualify.
     */
    private boolean isCouponApplicable(int payType,
                                       String recharge,
                                       Double price,
                                       String businessType,
                                       CouponBean couponBean) {
        if (couponBean == null) {
            return false;
        }
        if (payType == 10) {
            if ("0.00".equals(recharge) || "0".equals(recharge)) {
                if (couponBean.getTypes().equals(CouponType.FULL_REDUCTION.getValue())) {
                    return false;
                }
            }
        }
        if (CouponType.FREE.getValue().equals(couponBean.getTypes())) {
            if (price <= Float.parseFloat(couponBean.getQuota())) {
                return couponBean.getBusiness().equals("") || couponBean.getBusiness().contains(businessType);
            }
        } else if (CouponType.FULL_REDUCTION.getValue().equals(couponBean.getTypes())) {
            if (price >= Float.parseFloat(couponBean.getQuota())) {
                return couponBean.getBusiness().equals("") || couponBean.getBusiness().contains(businessType);
            }
        } else if (CouponType.CASH_COUPONS.getValue().equals(couponBean.getTypes())) {
            StringUtils.log("a", "a");
            return false;
        }
        return false;
    }

    /**
     * Returns 0 for any position other than 0, 1 or 2.
     */
    private int getPayMethodType() {
        int payType = 0;
        switch (selectPayView.getLastPosition()) {
            case 0:
                // 钱包支付
                payType = 10;
                break;
            case 1:
                // 微信支付
                payType = 3;
                break;
            case 2:
                // 支付宝支付
                payType = 5;
                break;
        }
        return payType;
    }

    /**
     * The order of steps matters: the total is computed first, then the discount, then
     * `refreshCoupon`, which reads the new `orderTotal`.
     */
    private void refreshPrice() {
        double price = Double.valueOf(captureTime) * Double.valueOf(this.price);
        double deduit = 0;
        if (selectedCoupon != null) {
            // The selected coupon is re-checked against the current method and total. Switching to
            // wallet can therefore drop a full-reduction discount while the coupon stays selected.
            if (isCouponApplicable(getPayMethodType(), orderConfirm.getRecharge(), price, businessType, selectedCoupon)) {
                deduit = Double.parseDouble(selectedCoupon.getAmount());
            }
        }
        orderTotal = price;
        payAmount = orderTotal - deduit;
        tvNum.setText(String.valueOf("￥" + payAmount));
        // Uses the first quantity option, so with unit "1" and price "150" this label reads
        // "150.0元起".
        double price2 = Double.valueOf(unitCaptureTime) * Double.valueOf(this.price);
        tvPatPrice.setText(String.valueOf(price2 + "元起"));
        refreshCoupon();
        requestLocation();
    }

    /**
     * For each Permission the subscription delivers that is granted, a location fix is started,
     * and its result overwrites the stored coordinates. A denied permission is ignored without any
     * message.
     */
    @SuppressLint("CheckResult")
    private void requestLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.f(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            LocationHelper.getInstance().startLocation(
                                    new LocationHelper.LocationCallback() {
                                        @Override
                                        public void onLocated(LocationCacheBean bean) {
                                            latitude = bean.getLatitude();
                                            longitude = bean.getLongitude();
                                        }

                                        @Override
                                        public void onFailed() {
                                            showToast("获取定位失败 请重试");
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pat_time:
                // The date picker writes the chosen date straight into `tvPatTime`, which later
                // feeds the validation, the schedule check and orderTime.
                KeyboardUtil.showDatePicker(activity, orderConfirm.getBeginTime(), tvPatTime);
                break;
            case R.id.ll_pat_place:
                // A latitude of 0 means no fix has arrived yet, so fixed coordinates are passed to
                // the search screen instead.
                if (latitude == 0) {
                    latitude = 39.39;
                    longitude = 39.39;
                }
                // The result comes back under request code 10087 in `onActivityResult`, carrying
                // the address text and the city id.
                startActivityForResult(new Intent(activity, PoiSearchActivity.class).putExtra("wd", latitude).
                        putExtra("jd", longitude), 10087);
                break;
            case R.id.ll_pat_capture_time:
                //当前选中的数量
                String capTureNum=tvPatCaptureTime.getText().toString();
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(capTureNum);
                m.find();
                captureTime=m.group();
                // The parsed quantity is passed to the picker as its starting value. A pick
                // updates the label, drops the coupon and recomputes the price.
                KeyboardUtil.showWheelPicker(activity, timeOptions, Integer.parseInt(captureTime), new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, int position) {
                        captureTime = time;
                        tvPatCaptureTime.setText(time + orderConfirm.getPer());
                        // The total changes with the quantity, so a coupon chosen for the old
                        // total may no longer qualify.
                        selectedCoupon = null;
                        refreshPrice();
                    }
                });
                break;
            case R.id.tv_user_protocol: //约拍协议
                WebActivity.startWithTitle(activity, "http://terms.example/appointment", "约拍协议");
                break;
            case R.id.ll_pat_diy_layout: //约拍要求
                // The requirements screen gets the server's statement data and the current text;
                // its result returns under 10101.
                startActivityForResult(new Intent(activity, ExecutorServiceActivity.class).putExtra("statement",
                        (Serializable) orderConfirm.getStatement()).putExtra("statementStr", statement), 10101);
                break;
        }
    }

    /**
     * Only reports a cancel or a denial; it never resumes the Alipay order, even when everything
     * is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length == 0) {
                // 取消或许可可被拒绝
                showToast("用户取消了权限弹窗");
                return;
            }
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    showToast("用户拒绝了权限申请");
                    return;
                }
            }
        }
    }

    /**
     * Rechecks the address because the wallet path reaches here later, from a confirmation dialog.
     */
    private void createOrder(int payType) {
        if ("".equals(tvPatPlace.getText().toString()) || tvPatPlace.getText().toString().equals("请输入地址")) {
            showToast("请填写约拍地址");
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("modelId", modelId);
            hashMap.put("cityId", cityId);
            hashMap.put("businessType", businessType);
            hashMap.put("orderTime", tvPatTime.getText().toString());
            hashMap.put("orderNum", captureTime);
            hashMap.put("address", tvPatPlace.getText().toString());
            hashMap.put("payMethod", "" + payType);
            // The requirement text is left out of the request when it is exactly "".
            if (!"".equals(statement)) {
                hashMap.put("statement", statement);
            }
            if (selectedCoupon != null) {
                hashMap.put("couponNo", selectedCoupon.getCouponNo());
            }
            httpManager.placeOrder(hashMap, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean responseBean) {
                     if (responseBean.success()) {
                        // 成功后发起支付
                        try {
                            // The response data is re-serialized with Gson so that orderStr and
                            // orderNo can be read as JSON fields. A parse failure is only printed,
                            // with no message to the user.
                            JSONObject object = new JSONObject((new Gson()).toJson(responseBean.getData()));
                            String orderStr = object.getString("orderStr");
                            // For Alipay (code 5) every double quote is stripped from the payment
                            // string before it is handed on.
                            if (5 == payType) {
                                orderStr = orderStr.replaceAll("\"", "");
                            }
                            // Navigation to the completion screen happens only from the payment
                            // success callback, using the order number from the same response.
                            handlePayResult(payType, orderStr, new PayListener() {
                                @Override
                                public void onPaySuccess() {
                                    try {
                                        navigateToComplete(object.getString("orderNo"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 失败时提示返回的描述
                        showToast(responseBean.getMsg());
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(int code, String msg) {
                    showToast(msg);
                }
            }, activity, true));
        }
    }

    /**
     * Posts the refresh and completion events before closing, so that other screens can react. It
     * then opens the completion screen with the order number under "bean" and finishes the
     * remaining activities.
     */
    private void navigateToComplete(String orderNo) {
        // 通知订单页面刷新列表
        EventBusUtil.getInstance().post(new OrderRefreshEventBean("from_place_order"));
        EventBusUtil.getInstance().post(new OttoOrderCompleteBean("finish"));
        // 跳转订单完成页面
        Intent intent = new Intent(activity, PlaceAnOrderCompleteActivity.class);
        intent.putExtra("bean", orderNo);
        finish();
        startActivity(intent);
        finishAllActivities();
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling a picker leaves the current values
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1010:
                    tvPatPlace.setText(data.getStringExtra("input"));
                    break;
                // A null coupon means the user chose no coupon; the label turns grey and disabled
                // before the price is recomputed without a discount.
                case 132:
                    // 重新选择优惠券
                    selectedCoupon = (CouponBean) data.getSerializableExtra("coupon_bean_select");
                    if (selectedCoupon == null) {
                        tvPatCoupon.setEnabled(false);
                        tvPatCoupon.setText("不使用优惠券");
                        tvPatCoupon.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                    refreshPrice();
                    break;
                // Both the address text and the city id are updated together, so the order sends a
                // city that matches the shown address.
                case 10087:
                    // 选择地址
                    String address = StringUtils.nullToEmpty(data.getStringExtra("data"));
                    cityId = StringUtils.nullToEmpty(data.getStringExtra("cityId"));
                    tvPatPlace.setText(address);
                    break;
                case 10101:
                    // An empty result clears `statement`, which blocks payment, but leaves the
                    // previously shown text in place.
                    statement = StringUtils.nullToEmpty(data.getStringExtra("statement"));
                    if (!"".equals(statement)) {
                        tv_place_ans.setText(statement);
                    }
                    break;
            }
        }
    }
    /**
     * Resets static picker state shared with the widget classes so the next picker opened anywhere
     * starts fresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            PickerState.isShowing = false;
            WheelPickerState.selectedIndex=0;
        }catch (Exception e){
            Log.e("Exception", "TimePickerViews,WheelTimew:PlaceAnOnacT");
        }

    }

}
