/*
 * Binds OrderBean rows into item_my_order, with labelled order fields and a Glide-loaded head
 * image. It also builds a row of label chips from a "|"-separated statement. doStatus and
 * PaiApplication.userId choose which action views get the "取消订单" and "确认订单" labels. Role "1" gets
 * only the cancel label when the status is not empty. Roles "2" and "3" start with both actions
 * hidden, then look for OrderStatus values by substring.
 */
package cn.evnomex.yuepai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MyOrderWaitConfirmAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderWaitConfirmAdapter( ) {
        super(R.layout.item_my_order);
    }

    @Override
    protected void a(BaseViewHolder helper, OrderBean item) {
        Glide.with(p).load(item.getImage()).into((ImageView) helper.b(R.id.iv_head_image));
        helper.a(R.id.tv_type, "拍摄类型：" + item.getOrderName())
                .a(R.id.tv_price, "价格：" + item.getOrderPrice())
                .a(R.id.tv_pay_type, "支付方式：" + item.getPayMethod())
                .a(R.id.tv_place, "约拍地点：" + item.getAddress())
                .a(R.id.tv_time, "约拍时间：" + item.getBusinessTime());
        QMUILinearLayout qmuiLinearLayout = helper.b(R.id.shape_layout);
        qmuiLinearLayout.a(0, com.qmuiteam.qmui.a.f.a(p, 1), 0.2F);
        WarpLinearLayout warpLinearLayout = helper.b(R.id.label);

        // getStatement must be non-null. The chips are cleared before rebuilding because bound
        // views can be reused for another row. A statement without "|" clears the chips but leaves
        // their visibility as it was.
        if (item.getStatement().contains("|")) {
            warpLinearLayout.setVisibility(View.VISIBLE);
            warpLinearLayout.removeAllViews();
            // For example, "A|B|C" gives three chips, one button_repect view each, in statement
            // order.
            String[] statement = item.getStatement().split("\\|");
            for (String s : statement) {
                // Each chip is inflated without a parent and then added to the wrap layout.
                View view = LayoutInflater.from(p).inflate(R.layout.button_repect, null);
                QMUIRoundButton qmuiRoundButton = view.findViewById(R.id.button);
                qmuiRoundButton.setText(s);
                warpLinearLayout.addView(view);
            }
        } else {
            warpLinearLayout.removeAllViews();
        }

        String status = item.getDoStatus();
        if (PaiApplication.userId.equals("1")) {
            helper.a(R.id.tv_model_name, "模特：" + item.getModelName());
            if (status.isEmpty()) {
                // With an empty status, both action views are switched off for role "1".
                helper.b(R.id.tv_status_right, false).b(R.id.tv_status_left, false);
            } else {
                helper.a(R.id.tv_status_left,"取消订单")
                       .b(R.id.tv_status_left, true)
                        .a(new int[]{R.id.tv_status_left});
            }
        } else if (PaiApplication.userId.equals("2") || PaiApplication.userId.equals("3")) {
            helper.a(R.id.tv_model_name, "摄影师：" + item.getNickName());
            if (PaiApplication.userId.equals("3")) {
                helper.a(R.id.tv_cameraman_num, "模特：" + item.getModelName());
                helper.b(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }

            // Both action views start switched off for roles "2" and "3", so the checks below
            // switch on only what applies to this row.
            helper.b(R.id.tv_status_left, false).b(R.id.tv_status_right, false);
            if (status.isEmpty()) {
                helper.b(R.id.tv_status_left_complete, false);
            } else {
                // The CACEL and CONFIRM checks use substring matching, not token equality. Both
                // can match the same status, enabling both views.
                if (status.contains(OrderStatus.CACEL.getStatus())) {
                    helper.a(R.id.tv_status_left,"取消订单")
                            .b(R.id.tv_status_left, true)
                            .a(new int[]{R.id.tv_status_left});
                }
                // Any status that contains "2" also enables the confirm action, whatever CONFIRM
                // holds. For example, "1|2" matches here.
                if (status.contains(OrderStatus.CONFIRM.getStatus())||status.contains("2")) {
                    helper.a(R.id.tv_status_right,"确认订单")
                            .b(R.id.tv_status_right, true)
                            .a(new int[]{R.id.tv_status_right});

                }
            }
        }

    }
}
