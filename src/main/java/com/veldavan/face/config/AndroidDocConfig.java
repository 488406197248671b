package com.veldavan.face.config;

/** The server's config for the document step. */
public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
