package com.veldavan.face.config;

/** The protocol's content: the client, document, OSS and solution configs and the token. */
public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public OSSConfig dtOSSConfig;
    public SolutionConfig solutionConfig;
    public String token;
}
