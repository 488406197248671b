package com.veltefen.idocr.reader;

import android.text.TextUtils;
import android.util.Log;

import com.veltefen.idocr.sdk.listener.EidLogCallBack;

public abstract class LogUtil {

    public static int defaultLevel=-1;
    public static int debugLevel=0;
    public static boolean logcatEnabled;
    public static boolean callbackEnabled;
    public static EidLogCallBack callback;

    public static void log(final String msg, final int level) {
        if (TextUtils.isEmpty(msg)){
            return;
        }
        // Only messages with a level of 0 or higher reach the callback. defaultLevel messages (-1)
        // go to logcat only.
        if (callbackEnabled&&callback!=null&&level>=0) {
            callback.onLog(msg);
        }

        if(logcatEnabled){
            // Logcat truncates long entries, so the message is split. 4000 characters print as
            // 1994, 1994 and 12.
            int packageSize = 1994; // 一个日志的最长长度，如果超过，就截取
            String s = msg;
            while (s.length() > packageSize){
                Log.e("veltefen",s.substring(0,packageSize));
                s=s.substring(packageSize);
            }
            Log.e("veltefen",s);//打印剩余的消息
            try {
                if (ReaderSession.busy){
               writeFile(s);
                }
            }catch (Exception e){
            }
        }

    }

    public static void logException(Exception exeception){
        // Exceptions go only to the callback, never to logcat.
        if (callbackEnabled&&callback!=null) {
            callback.onException(exeception);
        }
    }

    public static void writeFile(String log){
    }

}
