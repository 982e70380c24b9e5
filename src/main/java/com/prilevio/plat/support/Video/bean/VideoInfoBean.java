/*
 * A video's title and url, read-only here; HotVideoAdapter shows the title.
 */
package com.prilevio.plat.support.Video.bean;

public class VideoInfoBean {

    private String title;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
