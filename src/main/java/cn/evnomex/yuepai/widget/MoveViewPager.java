package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The find screen's pager.
 */
public class MoveViewPager extends ViewPager {
    public MoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
