// Stand-in for the longsh PagerSlidingTabStrip (not served): a scrolling row of tab titles taken
// from a ViewPager's page titles, the selected one in its own colour with a line under it;
// tapping a title turns the pager to that page.
package com.longsh.longshlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int current;
    private float offset;
    private boolean indicatorFollowsText;
    private int indicatorHeight;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF000000;
    private int textSizePx;
    private int tabBackground;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        textSizePx = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                updateTabs();
                View tab = tabs.getChildAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        current = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
        }
        invalidate();
    }

    private float[] lineOf(int index) {
        TextView tab = (TextView) tabs.getChildAt(index);
        if (!indicatorFollowsText) return new float[]{tab.getLeft(), tab.getRight()};
        float text = tab.getPaint().measureText(tab.getText().toString());
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        return new float[]{center - text / 2, center + text / 2};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabs.getChildCount() == 0 || indicatorHeight <= 0 || current >= tabs.getChildCount()) return;
        float[] line = lineOf(current);
        if (offset > 0 && current + 1 < tabs.getChildCount()) {
            float[] next = lineOf(current + 1);
            line[0] += (next[0] - line[0]) * offset;
            line[1] += (next[1] - line[1]) * offset;
        }
        canvas.drawRect(line[0], getHeight() - indicatorHeight, line[1], getHeight(), paint);
    }

    public void setIndicatorinFollowerTv(boolean follow) {
        indicatorFollowsText = follow;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    /** This strip shows no message badges on its tabs. */
    public void setMsgToastPager(boolean show) {
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabs();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        paint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setTextSize(int px) {
        textSizePx = px;
        updateTabs();
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabs();
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
        if (pager != null) buildTabs();
    }
}
