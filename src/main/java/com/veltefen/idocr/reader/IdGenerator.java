/*
 * Builds short random identifiers by hashing the current time joined with a random UUID, and pads
 * them through HexUtils2; the two getters always return null.
 */
package com.veltefen.idocr.reader;

import android.text.TextUtils;

import java.util.UUID;

public abstract class IdGenerator {

    public static String getDefaultId() {
        return null;
    }

    public static String generateId() {
        String timestamp = "" + System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String seed = (timestamp + uuid).trim();
        // Keeps the 17 characters at indexes 8 through 24 of the hex hash, lowercased.
        return Sm3Util.hashToHex(seed.getBytes()).substring(8, 25).toLowerCase();
    }

    public static String generatePaddedId() {
        StringBuilder stringBuilder = new StringBuilder();
        String id = generateId();
        if (TextUtils.isEmpty(id)) {
            // The fallback is a 32-character hex UUID with its hyphens removed.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        String fabLower = HexUtils2.repeatFabLower(17 - id.length());
        stringBuilder.append(id);
        stringBuilder.append(fabLower);
        return stringBuilder.toString();
    }

    public static String getExternalId() {
        return null;
    }
}
