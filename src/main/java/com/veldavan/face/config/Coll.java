package com.veldavan.face.config;

/** How a step collects: its operation type ("NFC" for a chip read) and its frame limit. */
public class Coll {
    public String opType;
    public int captureFrameLimit;

    public int getCaptureFrameLimit() {
        return captureFrameLimit;
    }
}
