// Stand-in for Flutter's BinaryMessenger (the engine can't be had): method calls cross it as
// objects rather than encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
