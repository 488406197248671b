package cn.evnomex.yuepai.widget.dialog;

import android.content.Context;

import cn.evnomex.yuepai.widget.CoinDialog;

/**
 * The sign-in and coin prompts, shown as a ConfirmDialog or CoinDialog that closes itself once a
 * button is tapped and then tells the listener.
 */
public class SignDialog {
    public interface SignListener {
        void onConfirm();
    }

    public interface SignDialogListener {
        void onRecharge();

        void onFreeGet();
    }

    /** The notice that the model's contact is already bought and on its way. */
    public static void show(Context context) {
        confirm(context, "系统提示", "你已经购买了此模特闪联服务，模特同意后系统将把对方电话发送给您，如48小时模特未同意，系统将退还萌币到您的账户",
                "我知道了", null, null);
    }

    /** Today's sign-in, after day days signed in a row. */
    public static void show(Context context, String day, SignListener listener) {
        confirm(context, "每日签到", "您已连续签到" + day + "天，今天还没有签到哦", "立即签到", "取消", listener);
    }

    public static void showConfirm(Context context, String message, String cancelText, String confirmText, SignListener listener) {
        confirm(context, null, message, confirmText, cancelText, listener);
    }

    public static void showCost(Context context, String message, SignListener listener) {
        confirm(context, null, message, "确认", "取消", listener);
    }

    public static void showChoice(Context context, String message, String freeGetText, String rechargeText,
                                  final SignDialogListener listener) {
        final CoinDialog dialog = new CoinDialog(context, message, freeGetText, rechargeText);
        dialog.setCoinListener(new CoinDialog.CoinListener() {
            @Override
            public void onFreeGet() {
                dialog.dismiss();
                listener.onFreeGet();
            }

            @Override
            public void onRecharge() {
                dialog.dismiss();
                listener.onRecharge();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void confirm(Context context, String title, String message, String confirmText, String cancelText,
                                final SignListener listener) {
        final ConfirmDialog dialog = new ConfirmDialog(context, title, message, confirmText, cancelText);
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if (listener != null) listener.onConfirm();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
