package cn.evnomex.yuepai.net;

/**
 * What a screen gets back from an API call, on the main thread: the payload bean T on success,
 * the server's state and msg (or a network failure) on error, or a cancel when the screen went
 * away first.
 */
public interface ApiCallback<T> {
    void onSuccess(T bean);

    void onError(int code, String msg);

    void onCancel();
}
