// Stand-in for the secure-TEE bridge's exception (native code that can't be had): a failure with
// the code the native side reports.
package com.alipay.edge.face;

public class EdgeException extends Exception {
    private final int errorCode;

    public EdgeException(int errorCode) {
        super("edge error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
