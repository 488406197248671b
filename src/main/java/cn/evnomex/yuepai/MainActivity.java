package cn.evnomex.yuepai;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import org.jetbrains.annotations.NotNull;

/**
 * Flutter host activity that attaches PushBridge to the engine and forwards both the launch Intent
 * and later Intents to it.
 */
public final class MainActivity extends FlutterActivity {
  @Override
  public void configureFlutterEngine(@NotNull FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    PushBridge.INSTANCE.attach(flutterEngine, this);
    // 启动时带的 Intent 在引擎挂桥之后再下发
    PushBridge.INSTANCE.deliverPendingIntent(getIntent());
  }

  @Override
  public void onNewIntent(@NotNull Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls return this Intent instead of the launch one.
    setIntent(intent);
    PushBridge.INSTANCE.deliverPendingIntent(intent);
  }
}
