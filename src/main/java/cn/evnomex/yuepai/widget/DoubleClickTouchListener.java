package cn.evnomex.yuepai.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports two taps on a view within 300 ms as a double click. It consumes no touch.
 */
public class DoubleClickTouchListener implements View.OnTouchListener {
    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    private static final long INTERVAL = 300;
    private final OnDoubleClickListener listener;
    private long lastDown;

    public DoubleClickTouchListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getEventTime() - lastDown < INTERVAL) {
                lastDown = 0;
                listener.onDoubleClick();
            } else {
                lastDown = event.getEventTime();
            }
        }
        return false;
    }
}
