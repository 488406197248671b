/*
 * Lays out a page carousel in which pages shrink and fade as they move away from the centre.
 * ViewPager calls transformPage for each page with its offset, where 0 is centred and ±1 is one
 * page away. Pages at or right of centre are also shifted left so that their neighbours show.
 */
package cn.evnomex.yuepai.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {

    private float pageWidth;
    private int pageCount;

    /**
     * These are public statics, so changing them affects every instance. They set the floor values
     * used for pages beyond one position.
     */
    public static float minAlpha = 0.5f;
    public static float minScale = 0.8f;

    /**
     * The fraction of the page width that counts as the item.
     */
    private static final float widthRatio = 0.75f;
    private static final float translationOffset = 35f;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        /**
         * Item占ViewPager宽度的百分比,可通过该变量设置Item与ViewPager的大小关系
         */

        float pageWidth = view.getWidth();
        float itemWidth = pageWidth * widthRatio * 1f;
        // 获取每页空余宽度
        float itemSpaceWidth = (pageWidth - itemWidth) / pageCount;
        float goneSpaceWidth = itemSpaceWidth + 15f;

        if (position >= 0) {
            view.setTranslationX((goneSpaceWidth - view.getWidth()) * position - translationOffset);
        }

        // Pages more than one position away take the floor alpha and scale.
        if (position < -1 || position > 1) {
            view.setAlpha(minAlpha);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) {
            // Clamped to [minScale, 1]. It feeds only the alpha calculation below.
            float currentScale = Math.max(minScale, (1 - Math.abs(position)));
            if (position < 0) {
                // The scale drops 0.2 per unit of offset, for example 0.98 at ±0.1.
                view.setScaleX(1 + position * 0.2f);
                view.setScaleY(1 + position * 0.2f);
            } else {
                view.setScaleX(1 - position * 0.2f);
                view.setScaleY(1 - position * 0.2f);
            }
            // Maps currentScale from [minScale, 1] linearly onto [minAlpha, 1]. For example, at
            // position 0.1 the scale is 0.9, which gives an alpha of 0.5 + 0.5·0.5 = 0.75. At 0.2
            // or more it bottoms out at 0.5.
            float currentAlpha = minAlpha + (currentScale - minScale) / (1 - minScale) * (1 - minAlpha);
            view.setAlpha(currentAlpha);
        }

    }
}
