/*
 * Binds OrderBean rows into item_my_order, with labelled order fields and a Glide-loaded head
 * image. doStatus decides which action views get labels. It is handled in three forms: empty, a
 * "|"-separated list compared token by token against OrderStatus values, or a single value. Role
 * "1" (from PaiApplication.userId) can get the right and left actions. Roles "2" and "3" get only
 * the OrderStatus.CACEL action, and role "3" also shows the model name in tv_cameraman_num.
 */
package cn.evnomex.yuepai.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class MyOrderAlreadyConfirmAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderAlreadyConfirmAdapter( ) {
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

        String status = item.getDoStatus();
        // userId and doStatus must both be non-null, because equals and isEmpty are called on
        // them.
        if (PaiApplication.userId.equals("1")) {
            helper.a(R.id.tv_model_name, "模特：" + item.getModelName());
            if (status.isEmpty()) {
                // With an empty status, only the right-hand view is switched off.
                helper.b(R.id.tv_status_right, false);
            } else if (status.contains("|")) {
                // The pipe is escaped because split takes a regex, and a bare "|" would split
                // between every character.
                String[] split = status.split("\\|");
                // Each token is compared exactly against both OrderStatus values, so a list that
                // holds both sets up both the right and left actions.
                for (String s : split) {
                    if (OrderStatus.CACEL.getStatus().equals(s)) {
                        helper.a(R.id.tv_status_right,"完成订单").
                                b(R.id.tv_status_right, true)
                                .a(new int[]{R.id.tv_status_right});
                    }
                    if (OrderStatus.COMPLETE.getStatus().equals(s)) {
                        helper.a(R.id.tv_status_left,"取消订单")
                                .b(R.id.tv_status_left, true)
                                .a(new int[]{R.id.tv_status_left});
                    }
                }

            } else {

                // A single status is matched against the literals "5" and "-1". Any other value
                // configures no action view.
                switch (status) {
                    case "5":
                        helper.a(R.id.tv_status_right, "完成订单")
                                .b(R.id.tv_status_right, true)
                                .a(new int[]{R.id.tv_status_right});
                        break;
                    case "-1":
                       helper.a(R.id.tv_status_left, "取消订单")
                                .b(R.id.tv_status_left, true)
                                .b(R.id.tv_status_right, false)
                                .a(new int[]{R.id.tv_status_left});
                        break;
                    default:
                        break;
                }
            }
        } else if (PaiApplication.userId.equals("2") || PaiApplication.userId.equals("3")) {
            helper.a(R.id.tv_model_name, "摄影师：" + item.getNickName());
            if (PaiApplication.userId.equals("3")) {
                helper.a(R.id.tv_cameraman_num, "模特：" + item.getModelName());
                helper.b(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }
            // An empty status switches off tv_status_left_complete for roles "2" and "3".
            if (status.isEmpty()) {
                helper.b(R.id.tv_status_left_complete, false);
            } else if (status.contains("|")) {
                String[] split = status.split("\\|");
                for (String s : split) {
                    if (OrderStatus.CACEL.getStatus().equals(s)) {
                        // In the list form, a matching CACEL token uses the left view.
                        helper.a(R.id.tv_status_left,"取消订单").b(R.id.tv_status_left, true)
                                .a(new int[]{R.id.tv_status_left});
                    }
                }
            } else {
                // A single CACEL status uses the right view instead, with the same label.
                if (OrderStatus.CACEL.getStatus().equals(status)) {
                    helper.a(R.id.tv_status_right,"取消订单").b(R.id.tv_status_right, true)
                            .a(new int[]{R.id.tv_status_right});

                }
            }
        }

    }
}
