/*
 * Gives fragments a shared title bar: its widgets are looked up by id once the view is created,
 * and small setters then configure them. onViewCreated fills the public fields, and any field
 * stays null when the layout lacks that id, so the setters check those fields before use. The left
 * and right slots each show either an image button or a text label, and showing one hides the
 * other.
 */
package cn.evnomex.yuepai.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.util.StatusBarUtil;

public abstract class BaseToolbarFragment extends BaseFragment {
    public TextView leftTextView;
    public Toolbar toolbar;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public TextView titleView;
    public TextView rightTextView;
    public View dividerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lookup may return null, so layouts without a title bar still work. The setters rely
        // on this super call having filled these fields.
        toolbar = (Toolbar) view.findViewById(R.id.tb);
        leftButton = (ImageButton) view.findViewById(R.id.ib_left);
        rightButton = (ImageButton) view.findViewById(R.id.ib_right);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        leftTextView = (TextView) view.findViewById(R.id.tv_left);
        rightTextView = (TextView) view.findViewById(R.id.tv_right);
        dividerView = view.findViewById(R.id.view_line);
        // The status-bar fit and the hiding of the left button happen only when the layout has a
        // toolbar. The left button then stays hidden until setLeftImage shows it.
        if (toolbar != null) {
            StatusBarUtil.fitStatusBar(context, toolbar);
            if (leftButton != null) {
                leftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制工具栏是否显示
     */
    protected void setToolbarVisible(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (dividerView != null) {
            dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTitleText(String title) {
        // A null or empty title leaves the current text as it is.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    protected void setLeftImage(int resId, View.OnClickListener listener) {
        // A resource id of 0 makes the call do nothing. A null listener keeps whatever click
        // listener was set before.
        if (resId == 0 || leftButton == null)
            return;
        leftButton.setImageResource(resId);
        if (listener != null) {
            leftButton.setOnClickListener(listener);
        }
        leftButton.setVisibility(View.VISIBLE);
    }

    protected void setRightImage(int resId, View.OnClickListener listener) {
        // Both right views are required, because showing the image also hides the right text.
        if (resId == 0 || rightButton == null || rightTextView == null)
            return;
        rightButton.setImageResource(resId);
        if (listener != null) {
            rightButton.setOnClickListener(listener);
        }
        rightButton.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
    }

    /**
     * 设置右侧文字
     */
    protected void setRightText(String text, View.OnClickListener listener) {
        // This mirrors setRightImage: the label is shown and the image button hidden, so whichever
        // right-side setter runs last decides what shows.
        if (TextUtils.isEmpty(text) || rightButton == null || rightTextView == null) {
            return;
        }
        rightTextView.setText(text);
        if (listener != null) {
            rightTextView.setOnClickListener(listener);
        }
        rightTextView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * 设置左侧文字
     */
    protected void setLeftText(String text, View.OnClickListener listener) {
        // The left button is also required, because it is hidden here and only the text stays
        // visible on the left.
        if (TextUtils.isEmpty(text) || leftButton == null || leftTextView == null) {
            return;
        }
        leftTextView.setText(text);
        if (listener != null) {
            leftTextView.setOnClickListener(listener);
        }
        leftTextView.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
    }
}
