/*
 * Serializable pair of a photo id and URL. PreviewPhotoAdapter loads url into each page and passes
 * the bean to its listeners.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.io.Serializable;

public class PreviewPhotoBean extends BaseBean implements Serializable {
    public String id;
    public String url;

    public PreviewPhotoBean(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
