/*
 * Binds OrderBean rows into item_my_order. The order's fields are shown with Chinese labels and
 * its head image is loaded through Glide. PaiApplication.userId selects the role: for "1", the
 * model name goes to tv_model_name; for "2" or "3", the nickname does, and "3" also shows the
 * model name in tv_cameraman_num. The status view is touched only when doStatus is empty.
 */
package cn.evnomex.yuepai.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class MyOrderAlreadyCompleteAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public MyOrderAlreadyCompleteAdapter( ) {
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
        // The first argument here is 4, whereas the other order adapters pass 0.
        qmuiLinearLayout.a(4, com.qmuiteam.qmui.a.f.a(p, 1), 0.2F);

        String status = item.getDoStatus();
        // userId is compared as a string, so it must be non-null. Any value other than "1", "2" or
        // "3" leaves the role fields unbound.
        if (PaiApplication.userId.equals("1")) {
            helper.a(R.id.tv_model_name, "模特：" + item.getModelName());
            // doStatus must be non-null. An empty status marks the row for the "再来一单" label on the
            // right-hand view, which is also passed as an int array to helper.a.
            if (status.isEmpty()) {
                helper.b(R.id.tv_status_right, true)
                        .a(R.id.tv_status_right, "再来一单")
                        .a(new int[]{R.id.tv_status_right});
            }
        } else if (PaiApplication.userId.equals("2") || PaiApplication.userId.equals("3")) {
            helper.a(R.id.tv_model_name, "摄影师：" + item.getNickName());
            // Only role "3" fills tv_cameraman_num and makes it visible; the other roles leave it
            // as is.
            if (PaiApplication.userId.equals("3")) {
                helper.a(R.id.tv_cameraman_num, "模特：" + item.getModelName());
                helper.b(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }
            // For roles "2" and "3", an empty status enables tv_status_left_complete with the text
            // "已完成".
            if (status.isEmpty()) {
                helper.b(R.id.tv_status_left_complete, true)
                        .a(R.id.tv_status_left_complete, "已完成");
            }
        }

    }
}
