// Stand-in for the secure-TEE native bridge (native code that can't be had). This machine has no
// trusted environment: the availability event answers false unless a run sets `available`, and
// core init then answers 0. Any other event fails with an EdgeException.
package com.alipay.edge.impl;

import com.alipay.edge.face.EdgeException;

public class EdgeNativeImplBridge {
    /** Event that asks whether the trusted environment is there. */
    public static final int EVENT_AVAILABLE = 804497118;
    /** Event that starts the core trusted application. */
    public static final int EVENT_CORE_INIT = -365867877;
    /** Code the core init fails with while the environment is absent. */
    public static final int ERROR_UNAVAILABLE = 101;

    public static boolean available = false;

    public static Object scpInvokeEvent(int event) throws EdgeException {
        if (event == EVENT_AVAILABLE) {
            return available;
        }
        if (event == EVENT_CORE_INIT) {
            if (!available) {
                throw new EdgeException(ERROR_UNAVAILABLE);
            }
            return 0;
        }
        throw new EdgeException(-1);
    }
}
