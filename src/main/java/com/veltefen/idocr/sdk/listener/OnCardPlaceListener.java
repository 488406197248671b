package com.veltefen.idocr.sdk.listener;

/**
 * Where this phone model takes the card, as the server tells it.
 */
public interface OnCardPlaceListener {
    void onSuccess(String place);

    void onFailed(int code);
}
