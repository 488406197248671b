package cn.evnomex.yuepai.upload;

import cn.evnomex.yuepai.PaiApplication;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads a local picture to the app's OSS bucket under the given object key, and reports
 * success or failure to the callback on the main thread, one result at a time: the callers count
 * their successes in plain lists and show toasts there. The endpoint, bucket and access key are
 * settings (system properties).
 */
public class ImageUploader {
    public static final String ENDPOINT = "yuepai.oss.endpoint";
    public static final String BUCKET = "yuepai.oss.bucket";
    public static final String ACCESS_KEY_ID = "yuepai.oss.accessKeyId";
    public static final String ACCESS_KEY_SECRET = "yuepai.oss.accessKeySecret";

    private static ImageUploader instance;

    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void upload(String localPath, String objectKey, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String endpoint = System.getProperty(ENDPOINT, "http://127.0.0.1:8080");
        ClientConfiguration conf = new ClientConfiguration();
        // The Host header the SDK sends when the endpoint is an IP address.
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
        OSS oss = new OSSClient(PaiApplication.getContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(System.getProperty(ACCESS_KEY_ID, "YOUR_OSS_ACCESS_KEY_ID"),
                        System.getProperty(ACCESS_KEY_SECRET, "YOUR_OSS_ACCESS_KEY_SECRET")), conf);
        final Handler main = new Handler(Looper.getMainLooper());
        oss.asyncPutObject(new PutObjectRequest(System.getProperty(BUCKET, "yuepai"), objectKey, localPath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, result);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        });
    }
}
