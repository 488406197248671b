// Stand-in for MagicIndicator 1.6 (not served): a tab title that follows the pager's selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The page at index is being scrolled away from, leavePercent of the way. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The page at index is being scrolled to, enterPercent of the way. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
