package com.veldavan.face.config;

/** A page the flow navigates to. */
public class NavigatePage {
}
