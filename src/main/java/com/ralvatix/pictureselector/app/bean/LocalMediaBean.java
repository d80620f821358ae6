package com.ralvatix.pictureselector.app.bean;

/**
 * A picked picture, by the path of its file.
 */
public class LocalMediaBean {

    private final String path;

    public LocalMediaBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
