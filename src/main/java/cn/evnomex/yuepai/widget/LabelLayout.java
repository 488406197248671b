package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evnomex.yuepai.util.DensityUtil;

/**
 * Labels in wrapping rows that a tap checks or unchecks; no more than the maximum may be checked.
 */
public class LabelLayout extends WarpLinearLayout {
    public interface OnCheckChangedListener {
        void onCheckChanged(LabelItem labelItem, boolean isCheckedNow);

        void onBeyondMaxCheckCount();
    }

    private final List<String> checkedIds = new ArrayList<>();
    private int maxCheckCount = Integer.MAX_VALUE;
    private OnCheckChangedListener listener;

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<LabelItem> labels) {
        removeAllViews();
        checkedIds.clear();
        for (final LabelItem label : labels) {
            final TextView view = new TextView(getContext());
            int padding = DensityUtil.dp2px(10);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setText(label.getName());
            showChecked(view, false);
            view.setOnClickListener(v -> toggle(view, label));
            addView(view);
        }
    }

    private void toggle(TextView view, LabelItem label) {
        boolean checked = checkedIds.contains(label.getId());
        if (!checked && checkedIds.size() >= maxCheckCount) {
            if (listener != null) listener.onBeyondMaxCheckCount();
            return;
        }
        if (checked) {
            checkedIds.remove(label.getId());
        } else {
            checkedIds.add(label.getId());
        }
        showChecked(view, !checked);
        if (listener != null) listener.onCheckChanged(label, !checked);
    }

    private void showChecked(TextView view, boolean checked) {
        view.setBackgroundColor(checked ? 0xFFFFC004 : 0xFFF2F2F2);
        view.setTextColor(checked ? 0xFFFFFFFF : 0xFF666666);
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    /** The ids of the checked labels, in the order they were checked. */
    public List<String> getCheckedLabelIds() {
        return new ArrayList<>(checkedIds);
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }
}
