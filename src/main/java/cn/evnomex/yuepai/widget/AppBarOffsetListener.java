package cn.evnomex.yuepai.widget;

import android.support.design.widget.AppBarLayout;

/**
 * Turns an AppBarLayout's offsets into its state, fully expanded, fully collapsed or in between,
 * and reports each change of state once.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public enum OffsetState {
        EXPANDED, COLLAPSED, IDLE
    }

    private OffsetState state = OffsetState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        OffsetState now = verticalOffset == 0 ? OffsetState.EXPANDED
                : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? OffsetState.COLLAPSED
                : OffsetState.IDLE;
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);
}
