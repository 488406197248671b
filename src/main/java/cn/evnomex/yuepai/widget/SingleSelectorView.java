package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SelectPayView of plain text rows, e.g. the reasons for a report.
 */
public class SingleSelectorView extends SelectPayView {
    public SingleSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SelectorItemView extends SelectPayView.SelectorItemView {
        public final String text;

        public SelectorItemView(Context context, String text) {
            super(context, 0, text);
            this.text = text;
        }
    }
}
