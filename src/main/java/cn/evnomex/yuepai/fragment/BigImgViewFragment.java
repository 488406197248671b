/*
 * Shows one image full screen in a zoomable view and lets the user save it or react to taps.
 * onViewCreated reads the image URL and a flag from the arguments. It starts a Glide load that
 * hides the progress bar when the image arrives, and it wires two listeners: a long press opens a
 * save confirmation, and a tap either toggles the host activity's bottom bar or finishes the
 * activity. Saving runs as a background task that downloads through Glide, copies the file into
 * the public Pictures folder and asks the media scanner to index it, then reports the result on
 * the main thread.
 */
package cn.evnomex.yuepai.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseFragment;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @类功能说明 图片详情页
 */

public class BigImgViewFragment extends BaseFragment {

    PhotoView photoView;
    ProgressBar progressBar;
    String imgUrl;

    /**
     * Comes from the "flag" argument, and getBoolean yields false when the key is absent, so the
     * field is never null once onViewCreated has run. When true, taps toggle the activity's bottom
     * bar instead of closing it.
     */
    Boolean bottomBarEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's parameters are not resolved against
        // the container, and the view is not attached here.
        return inflater.inflate(R.layout.fragment_big_img_viewer, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = (PhotoView) view.findViewById(R.id.photo_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Only onResourceReady changes the bar, by hiding it; no code in this class moves its
        // progress past zero.
        progressBar.setProgress(0);

        // getArguments must be non-null here, so the fragment has to be created with a bundle
        // carrying "imgUrl" and "flag".
        imgUrl = getArguments().getString("imgUrl");
        bottomBarEnabled = getArguments().getBoolean("flag");
        Glide
                .with(context)
                .load(imgUrl)

                .listener(new RequestListener<Drawable>() {

                    // Returning false hands the failure to Glide's default handling; the progress
                    // bar stays visible in this case.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false below lets Glide still set the drawable into photoView
                        // itself.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(photoView);


        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context, "是否保存图片", "保存", "取消");

                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        saveImage(imgUrl);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only while the host activity exists and is not finishing,
                // and only if it is not already showing.
                if (getActivity() != null && !getActivity().isFinishing())
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (bottomBarEnabled) {
                    // The bar must exist in the host activity's layout with id bottomView and be a
                    // RelativeLayout, or the cast fails. INVISIBLE, unlike GONE, keeps its space
                    // reserved in the layout.
                    RelativeLayout bottomView = (RelativeLayout) getActivity().findViewById(R.id.bottomView);
                    if (bottomView.getVisibility() == View.VISIBLE) {
                        bottomView.setVisibility(View.INVISIBLE);
                    } else {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                } else {
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Downloads and copies off the main thread, then shows the result toast on the main thread.
     * The annotation silences the lint warning about the anonymous AsyncTask holding a reference
     * to the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public void saveImage(final String url) {
        new AsyncTask<Void, Integer, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File file = null;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value. get()
                    // blocks this background thread until the downloaded file in Glide's cache is
                    // ready.
                    file = Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    File storageRoot = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File dstSubFolder = new File(storageRoot, "Beauty");
                    if (!dstSubFolder.exists()) {
                        // mkdirs also creates missing parent folders. Its result is not checked,
                        // so a failure here surfaces when copyFile opens the destination.
                        dstSubFolder.mkdirs();
                    }
                    // A millisecond timestamp gives each save a distinct name, unless two saves
                    // start in the same millisecond.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    final File copyFileName = new File(dstSubFolder, fileName);
                    copyFile(file, copyFileName);
                    // The broadcast asks the media scanner to index the new copy so gallery apps
                    // can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(copyFileName.getPath()));
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    // Any failure in download, folder creation or copying ends with null, which
                    // onPostExecute turns into the failure toast.
                    file = null;
                }
                // What is returned is the downloaded cache file, not the copy; onPostExecute only
                // checks it for null.
                return file;
            }

            @Override
            protected void onPostExecute(File result) {
                if (result == null) {
                    showToast("保存失败");
                    return;
                }
                showToast("保存成功");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Streams source into dest in 1024-byte chunks, creating or truncating dest; for example, a
     * 2500-byte file is read as 1024, 1024 and 452 bytes, then -1 ends the loop. Read and write
     * errors propagate to the caller. Close errors are only logged, and each stream is closed in
     * its own try, so a failing close on one does not skip the other.
     */
    public void copyFile(File source, File dest) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            int length = -1;
            byte[] buffer = new byte[1024];
            while ((length = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "", e);
                }
            }
        }
    }
}
