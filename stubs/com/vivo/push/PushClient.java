// Stand-in for the vivo push SDK (a vendor service that can't be had): push turns on once the
// app has agreed to the privacy statement, and the regId is made from the package.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushClient {
    /** State the listener gets when push is turned on before the privacy statement is agreed. */
    private static final int STATE_NO_PRIVACY_AGREEMENT = 1;
    /** Code the query listener gets when push is off. */
    private static final int ERROR_PUSH_OFF = 1;

    private final Context context;
    private boolean privacyAgreed;
    private boolean turnedOn;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize(PushConfig config) {
        privacyAgreed = config.privacyAgreed;
    }

    public void turnOnPush(IPushActionListener listener) {
        turnedOn = privacyAgreed;
        listener.onStateChanged(turnedOn ? 0 : STATE_NO_PRIVACY_AGREEMENT);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!turnedOn) {
            listener.onFail(ERROR_PUSH_OFF);
            return;
        }
        String seed = context.getPackageName();
        listener.onSuccess("vivo-" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)));
    }
}
