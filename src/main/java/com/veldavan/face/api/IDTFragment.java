package com.veldavan.face.api;

/** A caller's fragment that replaces one of the SDK's verify screens. */
public interface IDTFragment {
}
