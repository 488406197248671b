package cn.evnomex.yuepai.util;

import com.squareup.otto.Bus;

/**
 * The app's own event bus (otto): screens register and receive events in methods marked
 * {@code @Subscribe}.
 */
public class EventBusUtil {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
