// Stand-in for AppUpdate 2.x's UpdateConfiguration (not served), under the names the app calls:
// b(boolean) log, c(boolean) open the installer when done, a(boolean) notification, d(boolean)
// toast when downloading in the background, e(boolean) forced update; b(int) dialog picture,
// c(int) button colour, d(int) button text colour, a(d.a_2) button listener.
package com.azhon.appupdate.b;

public class a_2 {
    public boolean enableLog;
    public boolean jumpInstallPage = true;
    public boolean showNotification = true;
    public boolean showBgdToast = true;
    public boolean forcedUpgrade;
    public int dialogImage;
    public int dialogButtonColor;
    public int dialogButtonTextColor;
    public com.azhon.appupdate.d.a_2 buttonClickListener;

    public a_2 b(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public a_2 c(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public a_2 a(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public a_2 d(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public a_2 e(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public a_2 b(int drawableRes) {
        dialogImage = drawableRes;
        return this;
    }

    public a_2 c(int color) {
        dialogButtonColor = color;
        return this;
    }

    public a_2 d(int color) {
        dialogButtonTextColor = color;
        return this;
    }

    public a_2 a(com.azhon.appupdate.d.a_2 listener) {
        buttonClickListener = listener;
        return this;
    }
}
