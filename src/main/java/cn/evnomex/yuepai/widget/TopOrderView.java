/*
 * A compound LinearLayout that inflates its layout into itself and shows an order header for a
 * conversation: avatar, title text, time, an optional upgrade title and up to two action buttons.
 * Construction finds the child views and makes the refuse button, order button and avatar forward
 * every tap to one listener supplied later through setClick. bindOrder fills the views from an
 * OrderInforBean, pushes the other party's name and avatar into RongIM's user info cache, and
 * picks button labels and visibility from the order status and the viewer's role.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.ConversationActivity;
import cn.evnomex.yuepai.bean.OrderInforBean;
import cn.evnomex.yuepai.enums.BusinessType;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class TopOrderView extends LinearLayout{
    ImageView avatarView;
    TextView priceView;
    TextView timeView;
    TextView refuseButton;
    TextView orderButton;
    TextView upgradeTitleView;

    /**
     * Shared by all three forwarding wrappers; null until setClick is called, so earlier taps do
     * nothing.
     */
    View.OnClickListener clickListener;

    public TopOrderView(Context context) {
        super(context);
        init();
    }

    public TopOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        findViews();
        bindClickListeners();
    }

    private void findViews() {
        // With attachToRoot true the returned root is this layout itself, so the lookups below
        // search the children just added to it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.top_order_view, this, true);
        avatarView = (ImageView) root.findViewById(R.id.iv_avatar);
        priceView = (TextView) root.findViewById(R.id.tv_price);
        timeView = (TextView) root.findViewById(R.id.tv_time);
        orderButton = (TextView) root.findViewById(R.id.tv_order);
        refuseButton = (TextView) root.findViewById(R.id.tv_refuse);
        upgradeTitleView = (TextView) root.findViewById(R.id.tv_upgrade_title);
    }

    /**
     * The wrappers read clickListener at tap time instead of capturing it, so a listener set or
     * replaced after construction takes effect without rebinding; the listener gets the tapped
     * child, which lets it tell the buttons apart.
     */
    private void bindClickListeners() {
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    /**
     * txid serves both as the user id for the Rong cache entry and to work out the viewer's role;
     * a null order leaves every view as a previous bind left it.
     */
    public void bindOrder(OrderInforBean order, String txid) {
        if (order != null) {
            // Refreshes the cached name and avatar under txid on each bind, so the chat UI can
            // show the latest values for that user.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(txid, order.getNickName(), Uri.parse(order.getAvatar())));
            Glide.with(getContext()).load(order.getAvatar()).into(avatarView);

            // Both conditions are needed, so an upgrade order with an empty name still hides the
            // title.
            if(order.isUpgradeOrder() && !TextUtils.isEmpty(order.getOrderName())) {
                //是升级约拍
                upgradeTitleView.setVisibility(VISIBLE);
                upgradeTitleView.setText(order.getOrderName());
            } else {
                upgradeTitleView.setVisibility(GONE);
            }

            if (TextUtils.isEmpty(order.getOrderTime())) {
                timeView.setVisibility(GONE);
            } else {
                timeView.setVisibility(VISIBLE);
                timeView.setText(order.getOrderTime());
            }
            // The price view shows the order's title string, not a number formatted here.
            priceView.setText(order.getTitle());

            // The labels name what ConversationActivity does on a tap for this role and state, and a
            // button shows only where that tap acts: never with no order; on a done order only the
            // master's 下单, when the other side is a master offering OnLine_Play_King. The refuse
            // button is the master's, to refuse a pending order or ask for 补星/退款.
            boolean master = order.getMyRole(txid) == ConversationActivity.ConversationRole.MASTER;
            // Hidden first because only the TO_BE_CONFIRMED and IN_SERVICE cases can show it
            // again, so a rebind from one of those states does not leave it visible.
            refuseButton.setVisibility(GONE);
            // The switch can override this; NO_COMMENT narrows it further below.
            orderButton.setVisibility(TextUtils.isEmpty(order.getOrderStatus()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(order.getOrderStatus())) {
                switch (order.getEnumOrderStatus()) {
                    case TO_BE_CONFIRMED:
                        orderButton.setText(master ? CONFIRM_ACCEPT : CANCEL_ORDER);
                        refuseButton.setText(REFUSE_SERVICE);
                        refuseButton.setVisibility(master ? VISIBLE : GONE);
                        break;
                    case TO_BE_SERVED:
                        orderButton.setText(master ? START_SERVICE : CANCEL_ORDER);
                        break;
                    case IN_SERVICE:
                        orderButton.setText(master ? FINISH_SERVICE : CONFIRM_FINISH);
                        refuseButton.setText(SUPPLEMENT_REFUND);
                        refuseButton.setVisibility(master ? VISIBLE : GONE);
                        break;
                    case NO_COMMENT:
                        orderButton.setText(PLACE_ORDER);
                        // For example, a master whose opposite is also a master offering
                        // OnLine_Play_King sees 下单; any other combination hides the button.
                        orderButton.setVisibility(master && order.oppositeIsMaster()
                                && order.opendService() == BusinessType.OnLine_Play_King ? VISIBLE : GONE);
                        break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setClick(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Label texts that bindOrder sets on the buttons; public so a listener can compare a tapped
     * button's text against them.
     */
    public static final String CANCEL_ORDER = "取消订单";
    public static final String PLACE_ORDER = "下单";
    public static final String FINISH_SERVICE = "完成服务";
    public static final String CONFIRM_FINISH = "确认完成";
    public static final String REVIEW = "评价";
    public static final String SUPPLEMENT_REFUND = "补星/退款";
    public static final String REFUSE_SERVICE = "拒绝服务";
    public static final String START_SERVICE = "开始服务";
    public static final String CONFIRM_ACCEPT = "确认接单";
}
