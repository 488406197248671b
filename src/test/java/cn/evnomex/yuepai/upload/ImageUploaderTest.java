package cn.evnomex.yuepai.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    /** The result comes on the main thread, where the callers count their uploads and show toasts. */
    @Test
    public void uploadLandsOnTheEndpoint() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty(ImageUploader.ENDPOINT, server.url());
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        final StringBuilder result = new StringBuilder();
        try {
            ImageUploader.getInstance().upload(file.getPath(), "photo/1.jpg", new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result1) {
                    result.append("success on ").append(Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    result.append("failure ").append(clientException).append(serviceException);
                }
            });
            for (int wait = 0; wait < 200 && result.length() == 0; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("success on main", result.toString());
            assertArrayEquals(bytes, server.file("photo/1.jpg"));
        } finally {
            server.stop();
            System.clearProperty(ImageUploader.ENDPOINT);
            file.delete();
        }
    }
}
