/*
 * Show entry shared by the hot and search responses. getGenre and getActor build display labels
 * from the first three non-empty entries of the genre and actor lists.
 */
package com.solsara.app.tvguide.app.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 公共信息
 */
public class CommonNowHotTvBean {
    public String       title;
    public String       country;
    public long         p_time;
    public int          id;
    public String       cover;
    public List<String> genre;
    public List<String> actor;

    /**
     * 类型：爱情/武侠/历史
     */
    public String getGenre() {
        StringBuffer genreStr = new StringBuffer();
        genreStr.append("类型：");
        if (genre != null && genre.size() > 0) {
            for (int i = 0; i < genre.size(); i++) {
                // Only indexes 0 to 2 are read. Empty strings among them are skipped, not replaced
                // by later entries, so ["", "a", "b", "c"] yields 类型：a/b.
                if (i >= 3) {
                    break;
                }
                if (!TextUtils.isEmpty(genre.get(i))) {
                    genreStr.append(genre.get(i));
                    genreStr.append("/");
                }
            }
            // Trims the trailing slash. The prefix has no slash, so when nothing was appended the
            // index is -1 and the bare prefix 类型： is returned.
            int index = genreStr.toString().lastIndexOf("/");
            return index > 0 ? genreStr.toString().substring(0, index) : genreStr.toString();
        } else {
            return genreStr.toString();
        }
    }

    /**
     * 主演：白百合、徐锦江
     */
    public String getActor() {
        StringBuffer actorStr = new StringBuffer();
        actorStr.append("主演：");

        if (actor != null && actor.size() > 0) {
            for (int i = 0; i < actor.size(); i++) {
                // Uses the same three-entry cap as getGenre, joined with 、, so ["A", "B"] gives
                // 主演：A、B.
                if (i >= 3) {
                    break;
                }
                if (!TextUtils.isEmpty(actor.get(i))) {
                    actorStr.append(actor.get(i));
                    actorStr.append("、");
                }

            }
            // The prefix contains no 、, so if no actor was appended the index is -1 and 主演： alone
            // is returned.
            int lastIndex = actorStr.toString().lastIndexOf("、");
            return lastIndex > 0 ? actorStr.toString().substring(0, lastIndex) : actorStr.toString();
        } else {
            return actorStr.toString();
        }
    }

}
