package com.veldavan.face.network.model;

/** The network environment the caller chose for the verification. */
public class NetworkEnv {
}
