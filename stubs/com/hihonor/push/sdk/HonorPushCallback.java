// Stand-in for the Honor push SDK's callback (a vendor service that can't be had).
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
