// Stand-in for RxPermissions 0.9 (not served): answers each asked permission with the state the
// host has granted to the app; f is the app's name for requestEachCombined (one answer for all the
// permissions asked, granted when all are).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> answers = new ArrayList<>();
        for (String permission : permissions) {
            answers.add(new Permission(permission, ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED));
        }
        return Observable.fromIterable(answers);
    }

    public Observable<Permission> f(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted)
                .map(granted -> new Permission(TextUtils.join(", ", permissions), granted)).toObservable();
    }
}
