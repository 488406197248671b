// Stand-in for MagicIndicator 1.6 (not served): the mark under the selected tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** The title views, laid out in the indicator's own coordinates. */
    void onPositionDataProvide(List<View> titleViews);
}
