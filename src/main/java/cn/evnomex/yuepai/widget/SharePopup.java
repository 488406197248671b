package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * The share sheet: one item per channel, reported to the listener by its code (2 WeChat, 3
 * Moments, 4 QQ, 6 QZone). The screen closes the sheet when it has handled the item; 取消 or a tap
 * outside closes it at once.
 */
public class SharePopup extends PopupWindow {
    public interface OnShareItemClickListener {
        void onItemClick(int itemPos);
    }

    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间"};
    private static final int[] CODES = {2, 3, 4, 6};
    private final LinearLayout itemsLayout;
    private OnShareItemClickListener listener;

    public SharePopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        itemsLayout = getContentView().findViewById(R.id.ll_share_items);
        getContentView().findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        resetItems();
    }

    /** Lays out every channel again, in code order. */
    public void resetItems() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < CODES.length; i++) {
            final int code = CODES[i];
            TextView item = new TextView(itemsLayout.getContext());
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(0xFF333333);
            item.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(code);
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }
}
