// Stand-in for RxPermissions 0.9 (not served): the RxPermissions type under the name one caller
// uses; f = requestEachCombined, answering with b_2.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class c_2 {
    private final RxPermissions permissions;

    public c_2(Activity activity) {
        permissions = new RxPermissions(activity);
    }

    public Observable<b_2> f(String... names) {
        return permissions.f(names).map(new Function<Permission, b_2>() {
            @Override
            public b_2 apply(Permission permission) {
                return new b_2(permission.name, permission.granted);
            }
        });
    }
}
