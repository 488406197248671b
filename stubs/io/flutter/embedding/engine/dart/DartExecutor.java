// Stand-in for the Flutter engine's DartExecutor (the engine can't be had). The Dart side is
// played by whoever holds it: callFromDart runs a method call on a native channel, and
// sentToDart lists what native code invoked on a channel.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        sentToDart(channel).add(call);
    }

    /** Dart calls a method on the channel; with no handler it is not implemented, as in Flutter. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** The calls native code made on the channel, oldest first. */
    public List<MethodCall> sentToDart(String channel) {
        return sent.computeIfAbsent(channel, key -> new ArrayList<>());
    }
}
