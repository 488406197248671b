package cn.evnomex.yuepai;

import io.flutter.plugin.common.MethodChannel;

/** What native code answered to one call that the Dart side made. */
final class DartReply implements MethodChannel.Result {
    Object value;
    boolean answered;
    boolean notImplemented;

    @Override
    public void success(Object result) {
        value = result;
        answered = true;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        answered = true;
    }

    @Override
    public String toString() {
        return notImplemented ? "not implemented" : String.valueOf(value);
    }
}
