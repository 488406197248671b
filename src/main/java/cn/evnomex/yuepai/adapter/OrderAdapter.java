/*
 * Binds one order to each list row: it loads the order image and a rounded avatar through Glide,
 * fills the order text fields, builds a row of label buttons from the pipe-separated statement,
 * and picks the status actions from the static PaiApplication.userId and the item's doStatus
 * string. The constructor builds two Glide option sets once, and convert reuses them for every row
 * it binds. In both role branches, hideStatusButtons runs before the status checks, so the calls
 * for a matched status come after it.
 */
package cn.evnomex.yuepai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Built once in the constructor and shared by every avatar load in convert.
     */
    private RequestOptions avatarOptions;
    /**
     * Built once in the constructor and shared by every order-image load; unlike the avatar
     * options it applies no corner transformation.
     */
    private RequestOptions imageOptions;


    public OrderAdapter() {
        super(R.layout.item_my_order);
        // A placeholder, rounded corners of dp2px(180) on all four corners with no margin,
        // automatic disk caching, and RGB_565 decoding, which uses two bytes per pixel and keeps
        // no alpha.
        avatarOptions = new RequestOptions().placeholder(R.drawable.image_loading_rounde).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(180.0F), 0, RoundedCornersTransformation.CornerType.ALL)))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565);
        imageOptions = new RequestOptions().placeholder(R.drawable.image_loading).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderBean item) {
        // into() on a recycled ImageView replaces any load still pending for it from the order the
        // row showed before.
        Glide.with(mContext).load(item.getImage()).apply(imageOptions).into(((ImageView) helper.getView(R.id.iv_head_image)));
        Glide.with(mContext).load(item.getAvatar()).apply(avatarOptions).into(((ImageView) helper.getView(R.id.user_avater)));


        // Each value is appended to a fixed label, so a null getter result shows as the label
        // followed by the text null.
        helper.setText(R.id.tv_type, "拍摄类型：" + item.getOrderName())
                .setText(R.id.tv_price, "价格：" + item.getOrderPrice())
                .setText(R.id.tv_pay_type, "支付方式：" + item.getPayMethod())
                .setText(R.id.tv_place, "约拍地点：" + item.getAddress())
                .setText(R.id.tv_time, "约拍时间：" + item.getBusinessTime());
        helper.a(new int[]{R.id.user_avater, R.id.userName});

        QMUILinearLayout qmuiLinearLayout = ((QMUILinearLayout) helper.getView(R.id.shape_layout));
        qmuiLinearLayout.a(0, com.qmuiteam.qmui.a.f.a(mContext, 1), 0.2f);
        WarpLinearLayout label = (WarpLinearLayout) helper.getView(R.id.label);
        // getStatement must be non-null. A statement with no pipe hides the whole label row, even
        // if it is a single non-empty word.
        if (item.getStatement().contains("|")) {
            label.setVisibility(View.VISIBLE);
            // Clears the buttons added for the order this recycled row showed before; without
            // this, labels would pile up across binds.
            label.removeAllViews();
            // split takes a regex, so the pipe is escaped; unescaped it would match the empty
            // string and split between every character. Example: "A|B" gives two buttons, "A|"
            // gives one because trailing empty strings are dropped, and "|A" gives an empty first
            // button.
            String labels[] = item.getStatement().split("\\|");
            for (String s : labels) {
                // Inflated with no parent, so the root layout_ attributes of button_repect are not
                // applied and addView gives the view the container's default layout params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.button_repect, null);
                QMUIRoundButton button = (QMUIRoundButton) view.findViewById(R.id.button);
                button.setText(s);
                label.addView(view);

            }
        } else {
            label.setVisibility(View.GONE);
        }

        helper.a(new int[]{R.id.titleLayout});
        // Must be non-null, since isEmpty and contains are called on it directly.
        String dostatus = item.getDoStatus();
        // Only the userId values "1", "2" and "3" are handled; for any other value the name, model
        // and status views keep whatever this recycled row last had.
        if (PaiApplication.userId.equals("1")) {
            helper.setText(R.id.tv_model_name, "模特：" + item.getModelName());
            helper.setText(R.id.userName, item.getModelName());
            // With an empty status, only the order-again text is set up, on
            // tv_status_right_onmore; the other three status ids are passed with false.
            if (dostatus.isEmpty()) {
                helper.a(R.id.tv_status_right_onmore, true)
                        .setText(R.id.tv_status_right_onmore, "再来一单")
                        .a(new int[]{R.id.tv_status_right_onmore});
                helper.a(R.id.tv_status_left_complete, false);
                helper.a(R.id.tv_status_left, false);
                helper.a(R.id.tv_status_right, false);
            } else {
                hideStatusButtons(helper);
                // Statuses are matched with contains, so one doStatus string can turn on several
                // actions at once; each check runs on its own.
                if (dostatus.contains(OrderStatus.CACEL.getStatus())) {
                    helper.a(R.id.tv_status_left, true)
                            .setText(R.id.tv_status_left, "取消订单")
                            .a(new int[]{R.id.tv_status_left});
                }
                // CONFIRM and COMPLETE both write tv_status_right; when both match, COMPLETE runs
                // last and its text wins.
                if (dostatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    helper.setText(R.id.tv_status_right, "确认订单")
                            .b(R.id.tv_status_right, true)
                            .a(new int[]{R.id.tv_status_right});
                }
                if (dostatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    helper.setText(R.id.tv_status_right, "完成订单")
                            .b(R.id.tv_status_right, true)
                            .a(new int[]{R.id.tv_status_right});
                }
            }

        } else if (PaiApplication.userId.equals("2") || PaiApplication.userId.equals("3")) {
            helper.setText(R.id.tv_model_name, "摄影师：" + item.getNickName());
            helper.setText(R.id.userName, item.getNickName());
            // For "3" only, a second line shows the model name next to the photographer name that
            // "2" and "3" both get.
            if (PaiApplication.userId.equals("3")) {
                helper.setText(R.id.tv_cameraman_num, "模特：" + item.getModelName());
                helper.getView(R.id.tv_cameraman_num).setVisibility(View.VISIBLE);
            }
            if (dostatus.isEmpty()) {
                helper.a(R.id.tv_status_right_onmore, true)
                        .setText(R.id.tv_status_right_onmore, "再来一单")
                        .a(new int[]{R.id.tv_status_right_onmore});
                helper.a(R.id.tv_status_left_complete, false);
                helper.a(R.id.tv_status_left, false);
                helper.a(R.id.tv_status_right, false);
            } else {
                hideStatusButtons(helper);
                if (dostatus.contains(OrderStatus.CACEL.getStatus())) {
                    helper.a(R.id.tv_status_left, true)
                            .setText(R.id.tv_status_left, "取消订单")
                            .a(new int[]{R.id.tv_status_left});
                }
                if (dostatus.contains(OrderStatus.CONFIRM.getStatus())) {
                    helper.setText(R.id.tv_status_right, "确认订单")
                            .b(R.id.tv_status_right, true)
                            .a(new int[]{R.id.tv_status_right});
                }
                // Here COMPLETE writes a completed label to the separate tv_status_left_complete
                // view instead of tv_status_right, so it does not overwrite the CONFIRM action.
                if (dostatus.contains(OrderStatus.COMPLETE.getStatus())) {
                    helper.a(R.id.tv_status_left_complete, true)
                            .setText(R.id.tv_status_left_complete, "已完成");
                }
            }
        }


    }

    /**
     * Passes false for all four status view ids; both role branches call it before their status
     * checks.
     */
    private void hideStatusButtons(BaseViewHolder helper) {
        helper.a(R.id.tv_status_left, false);
        helper.a(R.id.tv_status_right, false);
        helper.a(R.id.tv_status_left_complete, false);
        helper.a(R.id.tv_status_right_onmore, false);

    }


}
