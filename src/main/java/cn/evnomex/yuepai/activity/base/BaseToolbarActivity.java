/*
 * Base for activities whose layout has a toolbar header. initView, called by BaseActivity.onCreate
 * after initParams, looks up the toolbar, back button, title and right-side buttons by fixed ids,
 * wires the back button to onBackClick and colours the toolbar to match isLightStatusBar. Any of
 * these views may be missing from a layout, and most setters skip their work when a view they need
 * is null. The right text shares space with the image buttons: showing the text hides the first
 * image, and showing either image hides the text.
 */
package cn.evnomex.yuepai.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.a.m;

/**
 * 带头部标题栏的Activity
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    /**
     * Each view field is null when the subclass's layout lacks the matching id.
     */
    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton rightImageButton;
    protected ImageButton rightImageButton2;
    protected TextView rightTextView;

    protected Toolbar toolbar;

    /**
     * 初始化布局元素
     */
    @Override
    protected void initView() {
        // Subclasses that override initView must call super to get these lookups and the back
        // button wiring.
        toolbar = (Toolbar) findViewById(R.id.tb);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        rightImageButton = (ImageButton) findViewById(R.id.ib_right);
        rightImageButton2 = (ImageButton) findViewById(R.id.ib_right2);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
        if (toolbar != null) {
            m.a(this);
            // Repeats the status-bar choice made in onCreate, pairing it with the toolbar colour:
            // white for the light style, color_FFC004 otherwise.
            if (isLightStatusBar()) {
                m.b(activity);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                toolbar.setBackgroundColor(getResources().getColor(R.color.color_FFC004));
                m.c(activity);
            }
            StatusBarUtil.fitStatusBar(activity, toolbar);//状态栏
        }
    }

    /**
     * 返回按钮的点击事件处理
     *
     */
    protected void onBackClick(View view) {
        // Default back action closes the screen; override to intercept it.
        finish();
    }

    /**
     * 设置Toolbar是否可视
     *
     */
    protected void setToolbarVisible(boolean visible) {
        if (toolbar !=null) {
            // GONE removes the toolbar from layout rather than leaving empty space.
            toolbar.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 显示Title
     */
    protected void setToolbarTitle(String title) {
        // A null or empty title leaves the existing text unchanged.
        if (!isEmpty2(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置右边ImageView显示的图片和事件处理
     */
    protected void setRightImage(int resId, View.OnClickListener listener) {
        // Resource id 0 is ignored, and rightTextView must exist because it is hidden here; a null
        // listener keeps any listener set before.
        if (resId != 0 && rightTextView != null && rightImageButton != null) {
            rightImageButton.setImageDrawable(getResources().getDrawable(resId));
            if (listener != null) {
                rightImageButton.setOnClickListener(listener);
            }
            rightImageButton.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 第二张图片
     * @param resId
     * @param listener
     */
    protected void setRightImage2(int resId, View.OnClickListener listener) {
        // Works like setRightImage for the second button and leaves the first image button as it
        // was.
        if (resId != 0 && rightTextView != null && rightImageButton2 != null) {
            rightImageButton2.setImageDrawable(getResources().getDrawable(resId));
            if (listener != null) {
                rightImageButton2.setOnClickListener(listener);
            }
            rightImageButton2.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边TextView的显示文本和事件处理
     */
    protected void setRightText(String info, View.OnClickListener listener) {
        // Hides the first image button only; the second keeps its visibility.
        if (!isEmpty2(info) && rightTextView != null && rightImageButton != null) {
            rightTextView.setText(info);
            if (listener != null) {
                rightTextView.setOnClickListener(listener);
            }
            rightTextView.setVisibility(View.VISIBLE);
            rightImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏右边TextView
     */
    protected void hideRightText() {
        // Unlike the setters, this does not check for null, so the layout must contain tv_right.
        rightTextView.setVisibility(View.GONE);
    }


}
