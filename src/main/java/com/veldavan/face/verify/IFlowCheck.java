package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

/** Lets the caller go on to a next flow after an action; true if it did. */
public interface IFlowCheck {
    boolean gotoNextFlow(Context context, String action, String userId, Map<String, Object> result);
}
