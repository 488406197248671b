package cn.evnomex.yuepai.upload;

import cn.evnomex.yuepai.PaiApplication;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads a local picture to the app's OSS bucket under the given object key, and reports
 * success or failure to the callback (on the SDK's thread). The endpoint, bucket and access key
 * are settings (system properties).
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

    public void upload(String localPath, String objectKey, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String endpoint = System.getProperty(ENDPOINT, "http://127.0.0.1:8080");
        ClientConfiguration conf = new ClientConfiguration();
        // The Host header the SDK sends when the endpoint is an IP address.
        conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
        OSS oss = new OSSClient(PaiApplication.getContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(System.getProperty(ACCESS_KEY_ID, "YOUR_OSS_ACCESS_KEY_ID"),
                        System.getProperty(ACCESS_KEY_SECRET, "YOUR_OSS_ACCESS_KEY_SECRET")), conf);
        oss.asyncPutObject(new PutObjectRequest(System.getProperty(BUCKET, "yuepai"), objectKey, localPath), callback);
    }
}
