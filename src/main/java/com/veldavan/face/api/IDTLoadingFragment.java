package com.veldavan.face.api;

/** A caller's fragment that replaces the SDK's loading screen. */
public interface IDTLoadingFragment {
}
