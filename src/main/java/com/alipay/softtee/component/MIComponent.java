/*
 * Runs a native core initialisation once per instance and reports how long it took. initialize
 * checks a per-instance flag without locking, then checks it again under a static lock shared by
 * every instance, and asks the native bridge for a gate value. Only when that value is true does
 * it call runCoreInit, which invokes a second native event and reports the elapsed time, the
 * result and the TA name through EventReporter. The flag is set only after a zero result, so a
 * gated or failed run is attempted again by the next call.
 */
package com.alipay.softtee.component;

import com.alipay.alipaysecuritysdk.modules.common.EventReporter;
import com.alipay.alipaysecuritysdk.modules.common.InitializableComponent;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.util.HashMap;

public class MIComponent implements InitializableComponent {
    public static final Object LOCK = new Object();
    public boolean initialized = false;

    @Override
    public int initialize() {
        // Fast path without the lock; the check is repeated inside LOCK so that two threads racing
        // past here cannot both run the core init.
        if (this.initialized) {
            return 0;
        }
        synchronized (LOCK) {
            if (this.initialized) {
                return 0;
            }
            try {
                // Core init only runs when the native side reports true; otherwise 2 is returned
                if (((Boolean) EdgeNativeImplBridge.scpInvokeEvent(804497118)).booleanValue()) {
                    int runCoreInit = runCoreInit();
                    if (runCoreInit != 0) {
                        return runCoreInit;
                    }
                    this.initialized = true;
                    return runCoreInit;
                }
                return 2;
            } catch (EdgeException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Returns the native result, or the EdgeException's error code in its place, and reports the
     * event either way.
     */
    public final int runCoreInit() {
        long currentTimeMillis = System.currentTimeMillis();
        int result;
        try {
            try {
                result = ((Integer) EdgeNativeImplBridge.scpInvokeEvent(-365867877)).intValue();
            } catch (EdgeException e) {
                result = e.getErrorCode();
            }
        } catch (Throwable th) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
            hashMap.put("stee_rtv", String.valueOf(0));
            hashMap.put("stee_ta_name", "dynamic_base_ta");
            EventReporter.report("stee", "core_init", hashMap);
            throw th;
        }
        // Reports the elapsed time and either the native result or the error code
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("stee_use_time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
        hashMap.put("stee_rtv", String.valueOf(result));
        hashMap.put("stee_ta_name", "dynamic_base_ta");
        EventReporter.report("stee", "core_init", hashMap);
        return result;
    }
}
