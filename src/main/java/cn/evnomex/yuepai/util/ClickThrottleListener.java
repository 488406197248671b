package cn.evnomex.yuepai.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only if the last one passed was at least a second ago.
 */
public class ClickThrottleListener implements View.OnClickListener {

    private static final long INTERVAL = 1000;
    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL;

    public ClickThrottleListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            listener.onClick(v);
        }
    }
}
