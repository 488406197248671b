package com.veldavan.face.config;

/** The solution's config: the page to navigate to. */
public class SolutionConfig {
    public NavigatePage navi;
}
