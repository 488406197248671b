/*
 * Completes the user's profile after a third-party login, starting from the LoginCompleteBean in
 * the "bean" extra. It shows the bean's avatar URL in ivHead through Glide and builds a mostly
 * blank UserInformationBean, holding only the nickname and that URL, for showCompleteFragment.
 * When the URL is non-empty, it is also downloaded on an RxJava io thread, turned into a file by
 * FileUtils and passed to uploadAvatar. Validation and the PaiApplication.userId routing after
 * completion work the same way as in the phone-registration screen, and no FormSubmitter is
 * supplied.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import rx.functions.Action1;
import rx.Observable;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.bean.LoginCompleteBean;
import cn.evnomex.yuepai.bean.MineCustomBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.Gender;
import cn.evnomex.yuepai.util.FileUtils;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class CompleteFromThirdPartyRegisterActivity extends BaseCompleteActivity {

    /**
     * A null bean just leaves the "bean" extra off the intent.
     */
    public static void start(Context context, LoginCompleteBean bean) {
        Intent intent = new Intent(context, CompleteFromThirdPartyRegisterActivity.class);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        backButton.setVisibility(View.GONE);

        LoginCompleteBean bean = (LoginCompleteBean) getIntent().getSerializableExtra("bean");
        // When the login result carries an avatar URL, that URL is passed down the chain to
        // call(), which downloads it, stores it as a file and uploads that through uploadAvatar.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            // observeOn(io) runs the subscriber on an io thread, so the blocking network read in
            // loadDrawable happens off the main thread while initView continues with the Glide
            // load and the form.
            Observable.just(bean.getUrl())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            loadAvatar((String) o);
                        }

                        public void loadAvatar(String iconUrl) {
                            // Steps in order: URL to Drawable via loadDrawable, Drawable to file
                            // via FileUtils.drawableToFile, then that file's path to uploadAvatar.
                            uploadAvatar(FileUtils.drawableToFile(activity, loadDrawable(iconUrl)).getPath());
                        }
                    });
        }

        // Glide loads the same URL separately for display. The drawable it places in ivHead is
        // what the first check in isFillRequired looks for.
        Glide.with(activity)
                .load(bean.getUrl())
                .into(ivHead);
        // The constructor is positional: the nickname is the 2nd argument and the avatar URL the
        // 8th. Every other string is empty, the list is a new empty ArrayList and MineCustomBean
        // is all blanks.
        UserInformationBean userInformation=new UserInformationBean("",bean.getNickname(),"","",
                "","","",bean.getUrl(),"","","","","","","","","","","",
                "",new ArrayList<>(),"","","","","","","","",
                new MineCustomBean("","","","","","",""));
        showCompleteFragment(userInformation);
    }

    /**
     * Opens the URL stream and decodes it with Drawable.createFromStream. On IOException it prints
     * the stack trace and returns null. The finally block closes the stream whenever it was opened
     * and ignores any error from close.
     */
    private Drawable loadDrawable(String iconUrl) {
        Drawable drawable = null;
        InputStream in = null;
        try {
            URL url = new URL(iconUrl);
            in = url.openStream();
            drawable = Drawable.createFromStream(in, "image.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return drawable;
    }

    @Override
    protected DataReceiver createDataReceiver() {
        return new DataReceiver() {
            @Override
            public void onDataReady(Gender gender) {
                // Same routing as the phone-registration screen: one of three target activities by
                // userId, and finish() below runs for every value.
                if (PaiApplication.userId.equals("2")) {
                    Intent intent = new Intent(activity, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", true);
                    startActivity(intent);
                } else if (PaiApplication.userId.equals("1")) {
                    startActivity(new Intent(CompleteFromThirdPartyRegisterActivity.this, InvitationActivity.class));
                } else if (PaiApplication.userId.equals("3")) {
                    Intent intent = new Intent(activity, ApplyMangerActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        };
    }

    @Override
    protected boolean isFillRequired() {
        // ivHead must hold a drawable and avatarUrl must pass isEmpty2. The Glide load in initView
        // can satisfy the first check before the upload has set avatarUrl.
        if (ivHead.getDrawable()==null) {
            showToast("请上传头像");
            return false;
        }
        if (isEmpty2(avatarUrl)){
            showToast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }

    @Override
    protected FormSubmitter createSubmitCallback() {
        // Returns null, so this screen supplies no FormSubmitter of its own.
        return null;
    }
}
