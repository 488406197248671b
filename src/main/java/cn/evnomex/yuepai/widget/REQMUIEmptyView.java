package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evnomex.yuepai.util.DensityUtil;

/**
 * What a screen shows in place of its content: a spinner while loading, or a title, a message
 * and an action button (e.g. reload) when loading failed.
 */
public class REQMUIEmptyView extends LinearLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button actionButton;

    public REQMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(24);
        setPadding(padding, padding, padding, padding);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(16);
        detailView = new TextView(context);
        detailView.setTextColor(0xFF999999);
        detailView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        addView(loadingView);
        addView(titleView);
        addView(detailView);
        addView(actionButton);
    }

    public void showError(String title, String detail, String buttonText, OnClickListener listener) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        show(titleView, title);
        show(detailView, detail);
        show(actionButton, buttonText);
        actionButton.setOnClickListener(listener);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
        detailView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
