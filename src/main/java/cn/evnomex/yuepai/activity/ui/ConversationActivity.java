/*
 * Runs the chat screen for one conversation partner, whose id and title come from the launching
 * intent's data URI. Three fixed target ids mark the system, order and 客服 conversations. For any
 * other id, each resume fetches the order shared with that partner and the partner's IM settings;
 * the order then sets the toolbar action, the top order bar and the role its buttons act for.
 * Order changes go out through changeOrderStatus and postOrderAction, and on success both reload
 * the order and record the outcome of the last clicked custom message. Events arrive on two buses:
 * Otto handlers for message clicks, notifications and order completion, and an EventBus handler,
 * registered in initView and unregistered in onDestroy, that closes the screen on blacklist
 * events.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import rx.Observable;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.CustomMessageBean;
import cn.evnomex.yuepai.bean.ImInfoBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OrderInforBean;
import cn.evnomex.yuepai.bean.OttoOrderCompleteBean;
import cn.evnomex.yuepai.enums.BusinessType;
import cn.evnomex.yuepai.enums.MessageClickHandler;
import cn.evnomex.yuepai.enums.ApplyActionType;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.enums.OrderDoStatus;
import cn.evnomex.yuepai.enums.OrderState;
import cn.evnomex.yuepai.fragment.ConversationFragmentEx;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.widget.TopOrderView;
import cn.evnomex.yuepai.widget.FullscreenDialog;

import com.squareup.otto.Subscribe;

import io.rong.imkit.InputBar;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ConversationActivity extends BaseToolbarActivity {

    /**
     * onActivityResult records the stored message's result only when a result comes back with this
     * code and RESULT_OK.
     */
    private static final int REQUEST_CODE = 1009;
    /**
     * Target id of the system-message conversation, which gets a fixed title and no input panel.
     */
    private static final String SYSTEM_TARGET_ID = "-1";
    /**
     * Target id of the order-message conversation, which is handled like the system one.
     */
    private static final String ORDER_TARGET_ID = "-2";
    @BindView(R.id.top_order_view)
    TopOrderView topOrderView;
    @BindView(R.id.tv_yuepai)
    TextView yuepaiTv;
    /**
     * The embedded chat fragment, looked up in initView. Its extension is the input panel, which
     * is hidden or restyled depending on the kind of conversation.
     */
    ConversationFragmentEx fragment;
    /**
     * Last custom message clicked. It is set in custmMessageEvent and read by every request
     * callback that records a click result, and it is never cleared.
     */
    CustomMessageBean customMessage;
    /**
     * Id of the other party, or empty when the URI has no targetId. It is compared against the
     * fixed ids to decide the kind of conversation.
     */
    public String targetId;
    String title = "";
    /**
     * Stays USER until loadOrderInfo succeeds and sets it from the order.
     */
    public ConversationRole role = ConversationRole.USER;
    /**
     * Null until the first order load succeeds. The top bar, the report listener and
     * changeOrderStatus all read it.
     */
    private OrderInforBean orderInfo;
    /**
     * Cached from orderInfo on each load so that the top bar click handler can switch on it.
     */
    private OrderState orderStatus;
    /**
     * Created only for normal conversations in setupToolbar. updateOrderButtons shows it and
     * attaches its report listener, so it has to exist before an order loads.
     */
    private FullscreenDialog fullscreenDialog;
    @BindView(R.id.dialogue_tv)
    TextView dialogueTv;
    private List<String> pendingNames = new ArrayList<>();

    /**
     * Set from orderInfo.getMyRole(targetId). MASTER clicks on the top bar send state changes
     * straight away, while USER clicks confirm a cancel or completion in a dialog first; only USER
     * can see the toolbar report text.
     */
    public enum ConversationRole {
        MASTER, USER
    }

    @Override
    protected void initParams() {
        // The layout must be set here so that the findViewById calls and the fragment lookup in
        // initView find their views.
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in onDestroy, so inBlackEvent receives blacklist events
        // only while this screen exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Toolbar views are looked up by hand and assigned to the base class fields, so that
        // setToolbarTitle and setRightText act on this layout's views.
        toolbar = (Toolbar) findViewById(R.id.tb);
        rightImageButton = (ImageButton) findViewById(R.id.ib_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        // The back arrow goes through onBackClick, which may open NavigationActivity first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });

        // The intent must carry a data URI. A missing targetId or title parameter becomes an empty
        // string, and an empty targetId counts as a normal conversation.
        Intent intent = getIntent();
        // 获取 targetId
        targetId = intent.getData().getQueryParameter("targetId") == null ? "" : intent.getData().getQueryParameter("targetId");
        //获取title
        title = intent.getData().getQueryParameter("title") == null ? "" : intent.getData().getQueryParameter("title");

        // Caches the partner's blacklist state under the "inBlack" preference key. It is true only
        // for IN_BLACK_LIST, and false for any other status and on error.
        RongIM.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBlacklistStatus((RongIMClient.BlacklistStatus) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                SpUtil.put("inBlack", false);
            }

            public void handleBlacklistStatus(RongIMClient.BlacklistStatus status) {
                if (status == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    SpUtil.put("inBlack", true);
                } else {
                    SpUtil.put("inBlack", false);
                }
            }
        });

        // The fragment is declared in the layout, so it exists once setContentView has run;
        // setTitle and setupToolbar below depend on it.
        fragment = (ConversationFragmentEx) getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        fragment.setTitle(targetId);
        setupToolbar();
    }

    private void setupToolbar() {

        if (isNormalConversation()) {
            //聊天界面
            PaiApplication.isDebug = true;
            setToolbarTitle(title);
            rightImageButton.setVisibility(View.GONE);
            fullscreenDialog = new FullscreenDialog(activity, R.style.dialog_fullscreen);
            fullscreenDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
            //以下两句代码可以吧Dialog移动到屏幕右上角，x和y的值可以用来设置dialog偏移量
            Window window = fullscreenDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // With RIGHT|TOP gravity, x counts inward from the right edge and y downward from the
            // top. The dialog therefore sits 40dp below the top and 3dp from the right.
            params.y = DensityUtil.dp2px(40f);
            params.x = DensityUtil.dp2px(3f);
            window.setAttributes(params);
            // Normal chats and the third fixed id add the header to the fragment; the system and
            // order conversations do not.
            fragment.addModelHeader();
        } else {
            PaiApplication.isDebug = false;
            //系统消息，订单消息
            if (targetId.equals(SYSTEM_TARGET_ID)) {
                setToolbarTitle("系统消息");
            } else if (targetId.equals(ORDER_TARGET_ID)) {
                setToolbarTitle("订单消息");
            } else if (targetId.equals("KEFU154166482530058")) {
                setToolbarTitle("客服");
                fragment.addModelHeader();
            }
        }
    }

    /**
     * Fetches the partner's IM settings by targetId. A failure shows its message and closes the
     * chat, and a null body is ignored.
     */
    private void loadImInfo() {
        Map<String, String> imInfoMap = new HashMap<>();
        imInfoMap.put("targetId", targetId);
        httpManager.getImInfo(imInfoMap, new ApiCallbackWrapper<>(new ApiCallback<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean imInfo) {
                if (null != imInfo) {
                    applyImInfo(imInfo);
                }
            }

            @Override
            public void onError(int error, String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    private void applyImInfo(ImInfoBean imInfo) {
        // A yuepai value of "1" shows a button that opens the partner's details. Any other value,
        // or an empty or null one, hides it.
        if (!TextUtils.isEmpty(imInfo.getYuepai()) && imInfo.getYuepai().equals("1")) {
            yuepaiTv.setVisibility(View.VISIBLE);
            yuepaiTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModelDetailsActivity.startByTarget(activity, targetId);
                }
            });
        } else {
            yuepaiTv.setVisibility(View.GONE);
        }

        // dialogue decides whether chatting is allowed. "-1" closes the screen, "0" hides the
        // input panel and shows the hint, and "1" only hides the hint. Other values and an empty
        // value leave the views as an earlier load set them.
        if (!TextUtils.isEmpty(imInfo.getDialogue())) {
            switch (imInfo.getDialogue()) {
                case "-1":
                    finish();
                    break;
                case "0":
                    showDialogueHint(imInfo.getIdentity());
                    dialogueTv.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    dialogueTv.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Hides the fragment's input panel when it is available, then picks the hint text for identity
     * "1", "2" or "3". Any other identity keeps the text already in dialogueTv.
     */
    private void showDialogueHint(String identity) {
        if (fragment != null && fragment.extension != null) {
            fragment.extension.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(identity)) {
            switch (identity) {
                case "1":
                    dialogueTv.setText("与摄影师达成订单后才可聊天哦~");
                    break;
                case "2":
                    dialogueTv.setText("模特成功接单后才可聊天哦~");
                    break;
                case "3":
                    dialogueTv.setText("成功接单后才可聊天哦~");
                    break;
            }
        }
    }

    /**
     * True for every target except the three fixed ids. For example, "-1" gives false and "" gives
     * true.
     */
    private boolean isNormalConversation() {
        return !targetId.equals(SYSTEM_TARGET_ID) && !targetId.equals("KEFU154166482530058") && !targetId.equals(ORDER_TARGET_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Order and IM info are fetched again on every resume, so changes made while the screen
        // was in the background show up when it returns.
        if (isNormalConversation()) {
            loadOrderInfo();
            loadImInfo();
        } else {
            //系统消息
            if (fragment != null && (targetId.equals(SYSTEM_TARGET_ID) || targetId.equals(ORDER_TARGET_ID))) {
                if (fragment.extension != null) {
                    fragment.extension.setVisibility(View.GONE);
                }
            } else {
                fragment.extension.setMenuVisibility(View.VISIBLE);
                fragment.extension.setInputBarStyle(InputBar.Style.STYLE_EXTENSION_CONTAINER);
            }
        }
    }

    /**
     * Loads the order between this user and targetId. It runs on resume, after each successful
     * order request and after order notifications; errors are ignored, which keeps the previous
     * order state.
     */
    private void loadOrderInfo() {
        HashMap<String, String> orderParams = new HashMap<>();
        orderParams.put("oppositeId", targetId);
        httpManager.getOrderInfo(orderParams, new ApiCallbackWrapper<>(new ApiCallback<OrderInforBean>() {
            @Override
            public void onSuccess(OrderInforBean orderInforBean) {
                // orderInfo, orderStatus and role must be set before the calls below, because
                // those calls read the fields rather than the argument.
                orderInfo = orderInforBean;
                orderStatus = orderInfo.getEnumOrderStatus();
                role = orderInfo.getMyRole(targetId);
                updateOrderButtons();
                initTopOrderView();
                applyOrderStyle(orderInforBean);
            }

            @Override
            public void onError(int error, String msg) {

            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

    private void applyOrderStyle(OrderInforBean orderInforBean) {

        // Copies the order's level and style into application-wide values, then redraws the
        // message list.
        PaiApplication.screenWidth = orderInforBean.getILevel();

        // Style must have exactly two parts around a literal "|". For example, "2|5" sets
        // vipStatus to 2 and vipLevel to 5. "1|2|3" and "1|" (split drops the trailing empty part)
        // change nothing and skip the refresh. "2|x" sets vipStatus to 2 before the second parse
        // fails, and the list is still refreshed.
        String[] splits = orderInforBean.getStyle().split("\\|");
        if (splits.length == 2) {
            try {
                PaiApplication.vipStatus = Integer.parseInt(splits[0]);
                PaiApplication.vipLevel = Integer.parseInt(splits[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            fragment.refreshWrappedAdapter();
        }
    }


    private void updateOrderButtons() {

        // The right text appears only when the order is IN_SERVICE and this user is USER, and it
        // opens the report dialog. The report listener is attached on every load either way.
        if (orderInfo.getOrderStatus().equals(OrderState.IN_SERVICE.getStatus())
                && role == ConversationRole.USER) {
            rightTextView.setVisibility(View.VISIBLE);
            setRightText("退款与投诉", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fullscreenDialog.show();
                }
            });
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        fullscreenDialog.setOnReportListener(new FullscreenDialog.OnReportListener() {
            @Override
            public void onReport() {
                // With an order number the report is tied to that order; otherwise it names only
                // the partner.
                if (orderInfo != null && !orderInfo.getOrderNo().isEmpty()) {
                    ReportActivity.startWithOrder(activity, targetId, orderInfo.getOrderNo());
                } else {
                    ReportActivity.start(activity, targetId);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe
    public void finishEvent(OttoOrderCompleteBean orderCompleteBean) {
        finish();
    }

    @Subscribe
    public void ottoNotify(NotificationBean notificationBean) {
        switch (notificationBean.getType()) {
            case BUBBLE_STYLE:
                if (fragment == null)
                    return;
                fragment.refreshWrappedAdapter();
                break;
        }
    }

    /**
     * The message is stored first because the request callbacks and onActivityResult read
     * customMessage later to record the click result. MASTER_GRAB and MASTER_NO_TIME send nothing.
     */
    @Subscribe
    public void custmMessageEvent(CustomMessageBean customMessage) {
        this.customMessage = customMessage;
        switch (customMessage.getMessageClick()) {
            // These four click types send their own enum value as doStatus. changeOrderStatus
            // drops them while no order has loaded.
            case USER_AGREE_SERVICE:
                changeOrderStatus(MessageClickHandler.USER_AGREE_SERVICE.getValue(), customMessage.getOrderNo());
                break;
            case USER_AGREE_COMPLETE:
                changeOrderStatus(MessageClickHandler.USER_AGREE_COMPLETE.getValue(), customMessage.getOrderNo());
                break;
            case MASTER_AGREE_REFUNDS:
                changeOrderStatus(MessageClickHandler.MASTER_AGREE_REFUNDS.getValue(), customMessage.getOrderNo());
                break;
            case MASTER_REJECT_REFUNDS:
                changeOrderStatus(MessageClickHandler.MASTER_REJECT_REFUNDS.getValue(), customMessage.getOrderNo());
                break;
            case MASTER_GRAB:
            case MASTER_NO_TIME:
                break;
            case REFUND:
                // A refund goes through the order action endpoint with fixed parameters instead of
                // changeOrderStatus.
                requestRefund(customMessage);
                break;
            case INCREASE_SERVICE_CLICK:
                // Opens a new order with the partner for the message's business type; nothing is
                // recorded here.
                PlaceAnOrderActivity.start(activity, null, targetId, customMessage.getBusinessType());
                break;
            case CONTINUE_ORDER:
                // Continuing is posted as an order action, and its success records the
                // CONTINUE_ORDER label.
                postOrderAction(ApplyActionType.USER_APPLY_CONTINUE.getValue(), customMessage.getOrderNo());
                break;
            case MODEL_CLICK:
                this.handleCustomMessage(customMessage);
                // Opens the details for the uid carried by the message, which need not be
                // targetId.
                ModelDetailsActivity.startByTarget(activity, customMessage.getUid());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on customMessage already being set, because a matching result reads its click
        // type.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            showMessageClickResult(customMessage.getMessageClick());
        }
    }

    private void handleCustomMessage(CustomMessageBean customMessage) {
    }


    /**
     * Sends a refund action for the message's order with the fixed values doStatus "-2" and
     * refundNum "1". Success records the REFUND label, and errors appear as a toast.
     */
    private void requestRefund(final CustomMessageBean customMessage) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", customMessage.getOrderNo());
        params.put("doStatus", "-2");
        params.put("refundNum", "1");
        httpManager.applyOrderAction(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean refundResponseBean) {
                showMessageClickResult(customMessage.getMessageClick());
            }

            @Override
            public void onError(int error, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    @Subscribe
    public void notificationEvent(NotificationBean notificationBean) {
        // Only the two order-related types trigger a reload. It runs after a 300 ms timer that is
        // observed on the main thread, so the callbacks can touch views.
        if (notificationBean.getType() == NotificationType.IM_ORDER || notificationBean.getType() == NotificationType.PLAY_ORDER_MESSAGE) {
            Observable.timer(300L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            loadOrderInfo();
                        }
                    });
        }
    }

    /**
     * Installs the top bar click handling and binds the current order to the bar. It runs after
     * each successful order load, so the listener is replaced each time, and it reads orderInfo
     * and orderStatus when clicked.
     */
    private void initTopOrderView() {
        topOrderView.setClick(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        orderInfo.oppositeIsMaster();
                        break;
                    case R.id.tv_order:
                        // A MASTER acts at once. TO_BE_CONFIRMED sends MASTER_DO as a status
                        // change, while TO_BE_SERVED and IN_SERVICE post the apply-service and
                        // apply-complete actions. NO_COMMENT opens a new order only when the
                        // partner is a master whose service is OnLine_Play_King.
                        if (role == ConversationRole.MASTER) {
                            switch (orderStatus) {
                                case TO_BE_CONFIRMED:
                                    changeOrderStatus(OrderDoStatus.MASTER_DO.getValue(), orderInfo.getOrderNo());
                                    break;
                                case TO_BE_SERVED:
                                    postOrderAction(ApplyActionType.MASTER_APPLY_SERVICE.getValue(), orderInfo.getOrderNo());
                                    break;
                                case IN_SERVICE:
                                    postOrderAction(ApplyActionType.MASTER_APPLY_COMPLETE.getValue(), orderInfo.getOrderNo());
                                    break;
                                case NO_COMMENT:
                                    if (orderInfo.oppositeIsMaster()) {
                                        switch (orderInfo.opendService()) {
                                            case OnLine_Play_King:
                                                PlaceAnOrderActivity.start(activity, null, targetId, BusinessType.OnLine_Play_King.getValue());
                                                break;

                                        }
                                    }
                                    break;
                            }
                        } else {
                            if (isEmpty2(orderInfo.getOrderStatus())) {
                                switch (orderInfo.opendService()) {
                                    default:
                                        break;
                                }
                            } else {
                                // A USER has to confirm first. Before service the positive button
                                // cancels the order, and during service it confirms completion;
                                // the negative buttons do nothing.
                                switch (orderStatus) {
                                    case TO_BE_CONFIRMED:
                                    case TO_BE_SERVED:
                                        new AlertDialog.Builder(ConversationActivity.this.activity)
                                                .setMessage(getString(R.string.cancel_title))
                                                .setNegativeButton(getString(R.string.cancel_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                }).setPositiveButton(getString(R.string.cancel_sure), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        changeOrderStatus(OrderDoStatus.ORDER_CANCEL.getValue(), orderInfo.getOrderNo());
                                                    }
                                                }).show();
                                        break;
                                    case IN_SERVICE:
                                        new AlertDialog.Builder(ConversationActivity.this.activity)
                                                .setMessage(getString(R.string.complete_title))
                                                .setNegativeButton(getString(R.string.complete_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                    }
                                                }).setPositiveButton(getString(R.string.complete_sure), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        confirmOrderComplete();
                                                    }
                                                }).show();
                                        break;
                                }
                            }
                        }
                        break;
                    case R.id.tv_refuse:
                        // The button's own label picks the action. "补星/退款" asks for confirmation
                        // first, and any other label refuses the order at once.
                        if (((TextView) view).getText().equals("补星/退款")) {
                            showContinueOrRefundDialog();
                        } else {
                            changeOrderStatus(OrderDoStatus.MASTER_REFUSE.getValue(), orderInfo.getOrderNo());
                        }
                        break;
                }
            }
        });

        // Without an order only the listener is set, and the title and bar keep their earlier
        // content.
        if (orderInfo != null) {
            setToolbarTitle(orderInfo.getNickName());
            topOrderView.bindOrder(orderInfo, targetId);
        }
    }

    /**
     * Asks for confirmation, then posts MASTER_APPLY_CONTINUE_OR_REFUND for the current order. The
     * negative button does nothing.
     */
    private void showContinueOrRefundDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("此选项用于订单过程中存在输场的情况，点击确认后将由客户选择对输场进行补星或者退款")
                .setNegativeButton("点错了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setPositiveButton("发起询问", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        postOrderAction(ApplyActionType.MASTER_APPLY_CONTINUE_OR_REFUND.getValue(), orderInfo.getOrderNo());
                    }
                }).show();
    }

    /**
     * Sends a status change through updateOrderStatus and does nothing while no order is loaded.
     * On success it reloads the order and, if any custom message has been clicked, records that
     * message's result; errors show a toast.
     */
    private void changeOrderStatus(String doStatus, String orderNo) {
        if (orderInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("doStatus", doStatus);
            params.put("orderNo", orderNo);
            httpManager.updateOrderStatus(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
                @Override
                public void onSuccess(NoDataResponseBean result) {
                    loadOrderInfo();
                    if (customMessage != null) {
                        showMessageClickResult(customMessage.getMessageClick());
                    }
                }

                @Override
                public void onError(int error, String msg) {

                    showToast(msg);
                }

                @Override
                public void onCancel() {

                }
            }, activity, true));
        }
    }

    /**
     * Saves a label under the stored message's uid in preferences, then redraws the message list.
     * The three agree types save "已同意" and MASTER_REJECT_REFUNDS saves "已拒绝"; other click types
     * change nothing. The uid comes from the customMessage field, not from the argument.
     */
    private void showMessageClickResult(MessageClickHandler messageClick) {
        switch (messageClick) {
            case USER_AGREE_SERVICE:
                SpUtil.putString(activity, customMessage.getUid(), "已同意");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case USER_AGREE_COMPLETE:
                SpUtil.putString(activity, customMessage.getUid(), "已同意");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_AGREE_REFUNDS:
                SpUtil.putString(activity, customMessage.getUid(), "已同意");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_REJECT_REFUNDS:
                SpUtil.putString(activity, customMessage.getUid(), "已拒绝");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_GRAB:
                SpUtil.putString(activity, customMessage.getUid(), "已参加");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case MASTER_NO_TIME:
                SpUtil.putString(activity, customMessage.getUid(), "没空");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case CONTINUE_ORDER:
                SpUtil.putString(activity, customMessage.getUid(), "已选择补星");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
            case REFUND:
                SpUtil.putString(activity, customMessage.getUid(), "已选择退款");
                fragment.getMessageAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Works like changeOrderStatus but goes through applyOrderAction and has no loaded-order
     * check, so it also runs before any order has loaded.
     */
    private void postOrderAction(String doStatus, String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doStatus", doStatus);
        params.put("orderNo", orderNo);
        httpManager.applyOrderAction(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean result) {
                loadOrderInfo();
                if (customMessage != null) {
                    showMessageClickResult(customMessage.getMessageClick());
                }
            }

            @Override
            public void onError(int error, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }

    /**
     * Confirms completion using the USER_AGREE_COMPLETE value as doStatus. Unlike
     * changeOrderStatus it neither reloads the order nor records a click result, and on success it
     * hands over to the fragment.
     */
    private void confirmOrderComplete() {
        if (orderInfo != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("doStatus", MessageClickHandler.USER_AGREE_COMPLETE.getValue());
            params.put("orderNo", orderInfo.getOrderNo());
            httpManager.updateOrderStatus(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
                @Override
                public void onSuccess(NoDataResponseBean result) {
                    fragment.acceptPlayOrders();
                }

                @Override
                public void onError(int error, String msg) {
                    showToast(msg);
                }

                @Override
                public void onCancel() {
                }
            }, activity, true));
        }
    }

    @Override
    protected void onBackClick(View v) {
        // Unless isFirstLaunch is set, NavigationActivity is started before this screen closes.
        if (!PaiApplication.isFirstLaunch) {
            startActivity(new Intent(activity, NavigationActivity.class));
        }
        super.onBackClick(v);
    }

    @Override
    public void onBackPressed() {
        if (!PaiApplication.isFirstLaunch) {
            startActivity(new Intent(activity, NavigationActivity.class));
        }
        // The fragment gets the back press first, and the activity closes only when the fragment
        // does not consume it.
        if (!((ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation)).onBackPressed()) {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Returns null until the first order load succeeds.
     */
    public OrderInforBean getOrderInfo() {
        return this.orderInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void inBlackEvent(EventMessage event) {
        if (event.key.equals("inBlack")) {
            finish();
        }
    }
}
