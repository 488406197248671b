// Stand-in for the security SDK's event reporter (a vendor report service that can't be had): it
// keeps each event in memory, as "category/name {fields}", and writes it to the log.
package com.alipay.alipaysecuritysdk.modules.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventReporter {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void report(String category, String name, HashMap<String, String> fields) {
        String event = category + "/" + name + " " + fields;
        events.add(event);
        Log.i("EventReporter", event);
    }
}
