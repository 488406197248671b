package cn.evnomex.yuepai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * A message, with an optional title, and two buttons: the first text's button confirms, the second
 * cancels (none shows for a null second text). The listener decides what each does, closing the
 * dialog included; without one a button just closes it.
 */
public class ConfirmDialog extends Dialog {
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String message, String confirmText, String cancelText) {
        this(context, null, message, confirmText, cancelText);
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView titleView = findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView confirmView = findViewById(R.id.tv_dialog_confirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(v -> {
            if (listener == null) dismiss(); else listener.onConfirm();
        });
        TextView cancelView = findViewById(R.id.tv_dialog_cancel);
        cancelView.setText(cancelText);
        cancelView.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(v -> {
            if (listener == null) dismiss(); else listener.onCancel();
        });
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
