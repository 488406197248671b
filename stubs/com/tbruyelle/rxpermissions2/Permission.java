// Stand-in for RxPermissions 0.9 (not served): one permission and whether the host holds it;
// b is the app's other name for granted.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean b;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
        this.b = granted;
    }
}
