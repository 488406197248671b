package com.veldavan.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's event log. Each event is one line, "level name k=v k=v"; lines wait in a buffer until
 * flush() writes them out. An odd key without a value is written as it is.
 */
public class RecordService {
    public static final String TAG = "RecordService";
    /** When true the log goes to a file, which needs no flush before the flow ends. */
    public static boolean NEED_FILE_LOG = false;

    private static RecordService instance;

    private final List<String> pending = new ArrayList<>();

    public static synchronized RecordService getInstance() {
        if (instance == null) {
            instance = new RecordService();
        }
        return instance;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public synchronized void recordEvent(int level, String name, String... keyValues) {
        StringBuilder line = new StringBuilder().append(level).append(' ').append(name);
        for (int i = 0; i < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]);
            if (i + 1 < keyValues.length) {
                line.append('=').append(keyValues[i + 1]);
            }
        }
        pending.add(line.toString());
    }

    public void recordException(Throwable t) {
        recordEvent(4, "exception", "msg", getStackTraceString(t));
    }

    /** Writes the buffered events to the log; force also writes when only a few are waiting. */
    public synchronized void flush(boolean force) {
        if (!force && pending.size() < 10) {
            return;
        }
        for (String line : pending) {
            Log.i(TAG, line);
        }
        pending.clear();
    }
}
