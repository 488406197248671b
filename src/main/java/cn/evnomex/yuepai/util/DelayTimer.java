package cn.evnomex.yuepai.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback once on the main thread after a delay; a new start or cancel drops the one
 * pending.
 */
public class DelayTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void start(final long delay, final TimerCallback callback) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onFinish(delay);
            }
        };
        handler.postDelayed(pending, delay);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public interface TimerCallback {
        /** Called with the delay that has passed. */
        void onFinish(long delay);
    }
}
