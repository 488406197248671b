package com.veldavan.face.config;

/** The caller's wish-mode config. */
public class WishConfig {
}
