package cn.evnomex.yuepai.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows a pager's pages as a stack of cards: the next stackCount pages lie behind the current one,
 * each a little smaller and further right, and a page swiped away tilts as it leaves.
 */
public class HorizontalStackTransformerWithRotation implements ViewPager.PageTransformer {
    private final int stackCount;
    private final int offset;

    public HorizontalStackTransformerWithRotation(ViewPager pager, int stackCount) {
        this.stackCount = stackCount;
        this.offset = (int) (pager.getResources().getDisplayMetrics().density * 12);
        // The cards behind must exist to be drawn.
        pager.setOffscreenPageLimit(stackCount);
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotX(width / 2f);
        page.setPivotY(page.getHeight());
        if (position <= 0) {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setRotation(position * 20);
            page.setAlpha(1 + position);
        } else {
            float scale = width == 0 ? 1 : (width - offset * 2 * position) / width;
            page.setTranslationX(-width * position + offset * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotation(0);
            page.setAlpha(position < stackCount ? 1 : 0);
        }
    }
}
