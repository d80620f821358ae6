package com.solsara.app.tvguide.app.bean;

/**
 * A video the player dialog plays: its title, thumbnail and address.
 */
public class VideoInfoBean {

    public String videoTitle;
    public String videoThumbUrl;
    public String videoPlayUrl;

    public VideoInfoBean(String videoTitle, String videoThumbUrl, String videoPlayUrl) {
        this.videoTitle = videoTitle;
        this.videoThumbUrl = videoThumbUrl;
        this.videoPlayUrl = videoPlayUrl;
    }
}
