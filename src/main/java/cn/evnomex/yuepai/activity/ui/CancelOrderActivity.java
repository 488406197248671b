/*
 * Lets the user cancel an order. initView reads the order number, a pipe-separated reason list and
 * optional warning text from the intent, then fills a SelectPayView with one row per reason and
 * tracks the chosen one in selectedReason. Tapping commit either shows a ConfirmDialog with the
 * warning or goes straight to submitCancel. submitCancel sends the order number, the fixed
 * doStatus "-1" and a reason, with typed text taking precedence over the selected row. The screen
 * closes after a successful response.
 */
package cn.evnomex.yuepai.activity.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.SelectPayView;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * des:进入取消订单页面
 */
public class CancelOrderActivity extends BaseToolbarActivity {


    @BindView(R.id.select_pay_view)
    SelectPayView selectPayView;
    @BindView(R.id.cancleContent)
    EditText cancleContent;
    @BindView(R.id.commitBtn)
    QMUIRoundButton commitBtn;

    private ArrayList<SelectPayView.SelectorItemView> selectorItems;
    private String orderNo, reason;

    private String selectedReason;
    private int selectedIndex = 0;
    private List<String> reasons = new ArrayList<>();
    private String doStatus, cancelTips;
    private String[] presetReasons = {"因我的原因，无法正常约拍", "约拍地点不合适", "临时有事，我时间来不及了"};

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_cancel_order);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("取消订单");
        // Fixed status value sent with every cancel request.
        doStatus = "-1";
        orderNo = StringUtils.nullToEmpty(getIntent().getStringExtra("orderNo"));
        reason = StringUtils.nullToEmpty(getIntent().getStringExtra("reason"));
        cancelTips = StringUtils.nullToEmpty(getIntent().getStringExtra("cancelTips"));

        // turn escaped "\n" sequences into real line breaks
        if (cancelTips.contains("\\n")) {
            cancelTips = cancelTips.replace("\\n", "\n");
        }

        if (!"".equals(StringUtils.nullToEmpty(reason))) {
            // The pipe is escaped because split takes a regex; for example, "A|B|C" gives three
            // reasons in that order. An empty extra skips this step and leaves the list empty.
            String[] reasonArray = reason.split("\\|");
            Collections.addAll(reasons, reasonArray);
        }
        initReasons();

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no warning text, the cancel is submitted at once without a dialog.
                if (!"".equals(cancelTips)) {
                    final ConfirmDialog dialog = new ConfirmDialog(activity, cancelTips, "我再想想", "残忍取消");
                    // Only the onCancel path submits; onConfirm just closes the dialog and leaves
                    // the order as it is.
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            submitCancel();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    submitCancel();
                }


            }
        });


    }

    /**
     * 提交取消订单
     */
    private void submitCancel() {

        HashMap<String, String> params = new HashMap<>();
        params.put("doStatus", doStatus);
        params.put("orderNo", orderNo);
        String content = cancleContent.getText().toString().trim();
        // Non-empty typed text, after trimming, overrides the selected preset reason.
        if (!"".equals(content)) {
            params.put("reason", content);
        } else {
            params.put("reason", selectedReason);
        }
        httpManager.updateOrderStatus(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    private void buildReasonSelector() {

        selectorItems = new ArrayList<>();
        selectorItems.clear();
        // Rows are added in list order, so a selector position is also the index into reasons used
        // by the listener below.
        if (reasons.size() != 0) {
            for (int i = 0; i < reasons.size(); i++) {
                selectorItems.add(new SelectPayView.SelectorItemView(activity, 0, reasons.get(i)));
            }
        }
        // The first reason is the default choice, matching setSelectedPosition(0).
        if (reasons.size() > 0) {
            selectedReason = reasons.get(0);
        }
        selectPayView.setSelectorItemViews(selectorItems);
        selectPayView.setSelectedPosition(0);
        selectPayView.setOnPositionChangeListener(new SelectPayView.OnPositionChangeListener() {
            @Override
            public void onPositionChange(int position) {
                selectedReason = reasons.get(position);
            }
        });
    }

    private void initReasons() {
        buildReasonSelector();
    }


}
