package com.veltefen.idocr.reader;

import android.content.Context;

/**
 * Keeps the device id (DID) the server handed out, sealed, in the app's preferences.
 */
public abstract class DidRecordStore {
    private static final String FILE = "eid_did";
    private static final String KEY = "did";

    public static void save(String did) {
        if (ReaderSession.appContext != null) {
            ReaderSession.appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, did).apply();
        }
    }

    public static String load() {
        if (ReaderSession.appContext == null) {
            return null;
        }
        return ReaderSession.appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
