package com.veldavan.face.config;

/** The server's protocol for one verification. */
public class Protocol {
    public ProtocolContent protocolContent;
}
