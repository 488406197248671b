// Stand-in for the vivo push SDK's query listener (a vendor service that can't be had).
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
