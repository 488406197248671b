package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evnomex.yuepai.util.DensityUtil;

/**
 * A column of choices of which one at a time is selected (e.g. pay methods); a tap selects a row
 * and tells the listener its position.
 */
public class SelectPayView extends LinearLayout {
    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    private final List<SelectorItemView> items = new ArrayList<>();
    private int lastPosition = -1;
    private OnPositionChangeListener listener;

    public SelectPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSelectorItemViews(List<? extends SelectorItemView> itemViews) {
        items.clear();
        items.addAll(itemViews);
        for (int i = 0; i < itemViews.size(); i++) {
            final int position = i;
            SelectorItemView item = itemViews.get(i);
            if (item.getParent() != null) ((ViewGroup) item.getParent()).removeView(item);
            item.setOnClickListener(v -> {
                setSelectedPosition(position);
                if (listener != null) listener.onPositionChange(position);
            });
            addView(item);
        }
    }

    public void setSelectedPosition(int position) {
        lastPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).check.setChecked(i == position);
        }
    }

    /** The selected position, -1 while none is. */
    public int getLastPosition() {
        return lastPosition;
    }

    /** Takes all rows away and selects none. */
    public void reset() {
        removeAllViews();
        items.clear();
        lastPosition = -1;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * One row: an icon (none for 0), a title, optional grey detail text and an optional action
     * link, and the mark that shows it selected.
     */
    public static class SelectorItemView extends LinearLayout {
        public interface OnSelectorItemClickListener {
            void onActionClick();
        }

        private final RadioButton check;

        public SelectorItemView(Context context, int icon, String title) {
            this(context, icon, title, null, null, null);
        }

        public SelectorItemView(Context context, int icon, String title, String detail, String action,
                                final OnSelectorItemClickListener listener) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dp2px(12);
            setPadding(padding, padding / 2, padding / 2, padding / 2);
            if (icon != 0) {
                ImageView iconView = new ImageView(context);
                iconView.setImageResource(icon);
                LayoutParams params = new LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24));
                params.rightMargin = padding;
                addView(iconView, params);
            }
            addView(text(context, title, 0xFF333333));
            if (detail != null) addView(text(context, detail, 0xFF999999));
            addView(new View(context), new LayoutParams(0, 1, 1));
            if (action != null) {
                TextView actionView = text(context, action, 0xFFFFC004);
                actionView.setOnClickListener(v -> listener.onActionClick());
                addView(actionView);
            }
            check = new RadioButton(context);
            check.setClickable(false);
            check.setFocusable(false);
            addView(check);
        }

        private static TextView text(Context context, String text, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(color);
            view.setTextSize(15);
            return view;
        }
    }
}
