/*
 * Immutable holder: the constructor sets all four final fields once and each getter only returns
 * one of them. A built instance therefore never changes and can be handed between threads.
 */
package com.syrovan.model;

/**
 * The promotion banner offered by the web API: whether one is on (result), its title (name), its
 * text (content) and the page it opens (url, "#" for none).
 */
public final class ActivityInfo {
    private final boolean result;
    private final String name;
    private final String content;
    private final String url;

    public ActivityInfo(boolean result, String name, String content, String url) {
        this.result = result;
        this.name = name;
        this.content = content;
        this.url = url;
    }

    public boolean isResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
