// Stand-in for the security SDK's device info helper (vendor code that can't be had), reading the
// device through Android's own APIs: a() airplane mode, b() battery status, i() RAM, j() SD card
// and m() internal storage sizes in bytes, l() time since boot in ms.
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

public class c_2 {
    public static final c_2 a = new c_2();

    public static String a(Context context) {
        return String.valueOf(Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
    }

    public static String b(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return String.valueOf(status);
    }

    public static long i() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D", "")) * 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    public static long j() {
        return totalBytes(Environment.getExternalStorageDirectory().getPath());
    }

    public static long l() {
        return SystemClock.elapsedRealtime();
    }

    public static long m() {
        return totalBytes(Environment.getDataDirectory().getPath());
    }

    private static long totalBytes(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }
}
