/*
 * Response bean for a show's detail page. It carries the title, cover, episode count, rating,
 * flags, country, language, duration and summary, along with episode sources, images, directors,
 * actors, and genre and alternate-title lists. Three helpers build display labels, each from at
 * most the first three non-empty names, joined with 、 for directors and actors and with / for
 * genres. getDirector differs from the other two on a null or empty list, where it returns 导演：未知
 * instead of the bare prefix.
 */
package com.solsara.app.tvguide.app.bean;

import android.text.TextUtils;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 电视详情
 */

public class TvDetailBean extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public String                title;
        public String                cover;
        public int                   episodes;
        public int                   collection;
        public long                  p_time;
        public double                rate;
        public boolean               is_new;
        public boolean               playable;
        public String                country;
        public String                language;
        public int                   duration;
        public String                summary;
        public int                   actorC;
        public int                   imageC;

        /**
         * Each entry pairs a playback URL with a platform name.
         */
        public List<SourceBean>   ep;
        public List<ImagesBean>   images;

        public List<DirectorBean> director;
        public List<ActorBean>    actor;
        public List<String>       genre;
        public List<String>       oTitle;

        public static class SourceBean {
            public String url;
            public String platform;
        }

        public static class ImagesBean {
            public String url;
            public String type;
        }

        public static class DirectorBean {
            public String name;
            public int    person_id;
            public int    id;
            public String gname;
            public String cover;
        }

        public static class ActorBean {
            public String name;
            public int    person_id;
            public int    id;
            public String gname;
            public String cover;
            public String player;
        }

        /**
         * 导演：最多三位，以、分隔；没有导演时为“导演：未知”
         */
        public String getDirector() {
            StringBuffer sb = new StringBuffer();
            sb.append("导演：");
            String directors = "";
            if (director != null && director.size() > 0) {
                for (int i = 0; i < director.size(); i++) {
                    // Only directors 0 to 2 are read. An entry with an empty name is skipped, not
                    // replaced, so with three directors of which the first is unnamed, the label
                    // gets two names.
                    if (i >= 3) {
                        break;
                    }
                    if (!TextUtils.isEmpty(director.get(i).name)) {
                        sb.append(director.get(i).name);
                        sb.append("、");
                    }

                }
                // The prefix has no 、, so the index is above zero only when a name was appended. A
                // non-empty list whose directors all lack names therefore yields the bare 导演：, not
                // 导演：未知.
                int indexLastDot = sb.toString().lastIndexOf("、");
                directors = indexLastDot > 0 ? sb.toString().substring(0, indexLastDot) : sb.toString();
            } else {
                directors = "导演：未知";
            }

            return directors;
        }
        /**
         * 主演：白百合、徐锦江
         */
        public String getActor() {
            StringBuffer actorStr = new StringBuffer();
            actorStr.append("主演：");

            if (actor != null && actor.size() > 0) {
                for (int i = 0; i < actor.size(); i++) {
                    // Actor names get the same three-entry cap, so ["A", "B", "C", "D"] gives
                    // 主演：A、B、C.
                    if (i >= 3) {
                        break;
                    }
                    if (!TextUtils.isEmpty(actor.get(i).name)) {
                        actorStr.append(actor.get(i).name);
                        actorStr.append("、");
                    }

                }
                // If no actor had a name, the index is -1 and the bare 主演： prefix is returned.
                int lastIndex = actorStr.toString().lastIndexOf("、");
                return lastIndex > 0 ? actorStr.toString().substring(0, lastIndex) : actorStr.toString();
            } else {
                return actorStr.toString();
            }
        }

        /**
         * 类型：爱情/武侠/历史
         */
        public String getGenre() {
            StringBuffer genreStr = new StringBuffer();
            genreStr.append("类型：");
            if (genre != null && genre.size() > 0) {
                for (int i = 0; i < genre.size(); i++) {
                    // Genres are capped at three the same way and joined with /.
                    if (i >= 3) {
                        break;
                    }
                    if (!TextUtils.isEmpty(genre.get(i))) {
                        genreStr.append(genre.get(i));
                        genreStr.append("/");
                    }
                }
                // Drops the trailing slash. A list of only empty strings leaves just 类型：.
                int index = genreStr.toString().lastIndexOf("/");
                return index > 0 ? genreStr.toString().substring(0, index) : genreStr.toString();
            } else {
                return genreStr.toString();
            }
        }

    }
}
