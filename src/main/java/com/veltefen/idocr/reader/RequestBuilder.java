/*
 * Holds request settings in one shared builder. Each setter stores a value and returns the static
 * instance for chaining. execute wraps the current url, bizTag, sessionId and listener in an
 * HttpTask and runs it on the pool. The values persist, so a later request reuses any that were
 * not set again.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 构建并在线程池中执行 HTTP 请求。
 */
public class RequestBuilder {

    public String url, sessionId, bizTag;

    public TaskListener listener;

    /**
     * Runs 3 core threads. Up to 5 start only once 100 tasks are queued, and extra threads end
     * after 1 second idle. Past that limit, execute throws RejectedExecutionException.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
    public static volatile RequestBuilder instance;

    public static RequestBuilder getInstance() {
        if (instance == null) {
            synchronized (RequestBuilder.class) {
                if (instance == null) {
                    instance = new RequestBuilder();
                }
            }
        }
        return instance;
    }

    public RequestBuilder setBizTag(String tag) {
        // A null or empty tag becomes "eidtag".
        this.bizTag = TextUtils.isEmpty(tag) ? "eidtag" : tag;
        // This returns the static instance rather than this, so chaining works as expected only on
        // the object from getInstance.
        return instance;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        LogUtil.log("Http URL  " + url, LogUtil.HTTP_TAG);
        return instance;
    }

    public void execute() {
        HttpTask httpTask = new HttpTask(url, bizTag, sessionId, listener);
        executor.execute(httpTask);
    }

    public RequestBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return instance;
    }


    public RequestBuilder setListener(TaskListener listener) {
        this.listener = listener;
        return instance;
    }
}
