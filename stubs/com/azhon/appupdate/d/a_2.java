// Stand-in for AppUpdate 2.x (not served), under the name the app calls: the listener of the
// update dialog's buttons; a(0) = update pressed, a(1) = cancel pressed.
package com.azhon.appupdate.d;

public interface a_2 {
    void a(int id);
}
