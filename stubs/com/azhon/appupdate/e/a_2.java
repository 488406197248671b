// Stand-in for AppUpdate 2.x's DownloadManager (not served), under the names the app calls:
// a(Context) instance, b(String) apk name, a(String) url, b(int) icon, a(boolean) toast when
// already newest, a(b.a_2) configuration, c(String) download folder, a(int) version code,
// f(String) version name, g(String) authority, e(String) description, m() start.
// m(): with a version code newer than the app's, it asks in a dialog first; with none, it
// downloads at once. The download is a plain HTTP GET to the folder; when done it opens the
// installer if so configured.
package com.azhon.appupdate.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private com.azhon.appupdate.b.a_2 configuration = new com.azhon.appupdate.b.a_2();
    private String downloadPath;
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String authorities;
    private String apkDescription = "";

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public a_2 b(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public a_2 a(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public a_2 b(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public a_2 a(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public a_2 a(com.azhon.appupdate.b.a_2 configuration) {
        this.configuration = configuration;
        return this;
    }

    public a_2 c(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public a_2 a(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public a_2 f(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public a_2 g(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public a_2 e(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void m() {
        if (apkVersionCode == Integer.MIN_VALUE) {
            download();
        } else if (apkVersionCode > currentVersionCode()) {
            showDialog();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private long currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showDialog() {
        final com.azhon.appupdate.b.a_2 config = configuration;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!config.forcedUpgrade)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (config.buttonClickListener != null) config.buttonClickListener.a(0);
                        download();
                    }
                });
        if (config.dialogImage != 0) builder.setIcon(config.dialogImage);
        if (!config.forcedUpgrade) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (config.buttonClickListener != null) config.buttonClickListener.a(1);
                }
            });
        }
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (config.dialogButtonColor != 0) update.setBackgroundColor(config.dialogButtonColor);
        if (config.dialogButtonTextColor != 0) update.setTextColor(config.dialogButtonTextColor);
    }

    private void download() {
        if (configuration.showBgdToast) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        final File apk = new File(downloadPath == null ? context.getExternalCacheDir().getPath() : downloadPath, apkName);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(apk);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (configuration.jumpInstallPage) install(apk);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "下载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch(File apk) throws IOException {
        apk.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
