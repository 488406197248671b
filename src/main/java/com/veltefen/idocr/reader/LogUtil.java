/*
 * Routes the reader's log messages to a caller-registered EidLogCallBack and to logcat, each
 * behind its own static switch. logException forwards exceptions to the callback only. All
 * switches and the callback are shared static fields.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;
import android.util.Log;

import com.veltefen.idocr.sdk.listener.EidLogCallBack;

public abstract class LogUtil {

    /**
     * Messages logged at -1 never reach the callback, only logcat.
     */
    public static int defaultLevel=-1;
    /**
     * Messages logged at 0 also reach the callback when it is enabled.
     */
    public static int debugLevel=0;
    // Levels 0 and up also reach the caller's EidLogCallBack; the protocol and transport ones
    // (below 0) go to logcat only.
    public static final int DEBUG = 0;
    public static final int INFO = 0;
    public static final int ERROR = -1;
    public static final int HTTP_TAG = -1;
    public static final int NFC_TAG = -1;
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 0;
    public static final int LOG_DEBUG = 0;
    public static final int LOG_INFO = 0;
    public static final int LOG_IMPORTANT = 0;
    public static final int LOG_VERBOSE = -1;
    public static final int TAG_REQID = -1;
    public static final int TAG_TRAVEL = 0;
    public static boolean logcatEnabled;
    public static boolean callbackEnabled;
    public static EidLogCallBack callback;

    public static void log(final String msg, final int level) {
        if (TextUtils.isEmpty(msg)){
            return;
        }
        if (callbackEnabled&&callback!=null&&level>=0) {
            callback.onLog(msg);
        }

        if(logcatEnabled){
            // Logcat truncates long entries, so the text is printed in 1994-char pieces: a
            // 4000-char message becomes entries of 1994, 1994 and 12 chars.
            int packageSize = 1994; // 一个日志的最长长度，如果超过，就截取
            String s = msg;
            while (s.length() > packageSize){
                Log.e("veltefen",s.substring(0,packageSize));
                s=s.substring(packageSize);
            }
            Log.e("veltefen",s);//打印剩余的消息
            // The file hook runs only while ReaderSession.busy is set, and any exception it throws
            // is dropped, so logging never fails the caller.
            try {
                if (ReaderSession.busy){
               writeFile(s);
                }
            }catch (Exception e){
            }
        }

    }

    /**
     * Exceptions never reach logcat here; nothing happens unless the callback is enabled and set.
     */
    public static void logException(Exception exeception){
        if (callbackEnabled&&callback!=null) {
            callback.onException(exeception);
        }
    }

    public static void writeFile(String log){
    }

}
