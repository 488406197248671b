package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Shows an adapter's views as tags in wrapping rows, rebuilt whenever its data changes, and
 * reports the position of a tapped tag.
 */
public class TagCloudLayout extends WarpLinearLayout {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTags();
        }

        @Override
        public void onInvalidated() {
            showTags();
        }
    };

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        showTags();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position);
            });
            addView(tag);
        }
    }
}
