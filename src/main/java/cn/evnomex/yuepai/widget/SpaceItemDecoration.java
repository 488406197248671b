package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.util.DensityUtil;

/**
 * Space around every item of a list or grid: the first number (dp) on its left and right, the
 * second (dp) below it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = DensityUtil.dp2px(horizontal);
        this.vertical = DensityUtil.dp2px(vertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, 0, horizontal, vertical);
    }
}
