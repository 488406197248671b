// Stand-in for the security SDK's component interface (vendor code that can't be had).
package com.alipay.alipaysecuritysdk.modules.common;

public interface InitializableComponent {
    int initialize();
}
