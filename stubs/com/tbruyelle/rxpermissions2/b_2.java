// Stand-in for RxPermissions 0.9 (not served): the Permission type under the name one caller
// uses; b = granted.
package com.tbruyelle.rxpermissions2;

public class b_2 {
    public final String a;
    public final boolean b;

    public b_2(String name, boolean granted) {
        this.a = name;
        this.b = granted;
    }
}
