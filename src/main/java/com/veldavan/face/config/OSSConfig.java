package com.veldavan.face.config;

/** Where uploads go in object storage. */
public class OSSConfig {
    public String BucketName;
    public boolean useOSSAsPossible;
}
