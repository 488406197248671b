// Stand-in for the OPPO (Heytap) push SDK's callback (a vendor service that can't be had).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
