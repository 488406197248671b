package cn.evnomex.yuepai.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontalSpace pixels between
 * columns, verticalSpace pixels between rows, none at the outer edges.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int spanCount;
    private final int verticalSpace;

    public ItemDecoration(int horizontalSpace, int spanCount, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.spanCount = spanCount;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up the same width in total, so the cells stay equally wide.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
