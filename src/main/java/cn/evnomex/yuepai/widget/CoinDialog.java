package cn.evnomex.yuepai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.evnomex.yuepai.R;

/**
 * Tells the user they lack coins: the first button gets coins for free, the second recharges, and
 * the close at the top cancels. The listener decides what each does, closing the dialog included.
 */
public class CoinDialog extends Dialog {
    public interface CoinListener {
        void onFreeGet();

        void onRecharge();

        void onCancel();
    }

    private CoinListener listener;

    public CoinDialog(Context context, String message, String freeGetText, String rechargeText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView freeGetView = findViewById(R.id.tv_dialog_confirm);
        freeGetView.setText(freeGetText);
        freeGetView.setOnClickListener(v -> {
            if (listener == null) dismiss(); else listener.onFreeGet();
        });
        TextView rechargeView = findViewById(R.id.tv_dialog_cancel);
        rechargeView.setText(rechargeText);
        rechargeView.setOnClickListener(v -> {
            if (listener == null) dismiss(); else listener.onRecharge();
        });
        View closeView = findViewById(R.id.tv_dialog_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(v -> {
            if (listener == null) dismiss(); else listener.onCancel();
        });
    }

    public void setCoinListener(CoinListener listener) {
        this.listener = listener;
    }
}
