package cn.evnomex.yuepai.widget;

import android.app.Dialog;
import android.content.Context;

import cn.evnomex.yuepai.R;

/**
 * The chat's refund-and-complaint menu: 投诉 reports, 取消 or a tap beside the menu cancels; either
 * closes it.
 */
public class FullscreenDialog extends Dialog {
    public interface OnReportListener {
        void onReport();

        void onCancel();
    }

    private OnReportListener listener;

    public FullscreenDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.fullscreen_dialog);
        findViewById(R.id.tv_report).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onReport();
        });
        findViewById(R.id.tv_report_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.fl_fullscreen).setOnClickListener(v -> cancel());
        setOnCancelListener(d -> {
            if (listener != null) listener.onCancel();
        });
    }

    public void setOnReportListener(OnReportListener listener) {
        this.listener = listener;
    }
}
