// Stand-in for the vivo push SDK's listener (a vendor service that can't be had).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
