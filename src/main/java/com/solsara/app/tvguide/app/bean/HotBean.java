/*
 * Response bean for the hot feed: a slider list and a news list of articles, plus paging and URL
 * strings such as lastNid, iUrl and nUrl, and an image style block. Slider and news entries have a
 * similar shape but are separate nested classes, with different numeric widths for their view,
 * like and download counts. NewsBean.getReleaseTime turns its pt field into a relative time-since
 * text, measured against the time returned by SPInfoUtil.getCurrentTimeMill.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.util.SPInfoUtil;
import com.ralvatix.util.TimeUtil;

import java.util.List;

/**
 * 最热
 */
public class HotBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public List<SliderBean>   slider;
        public List<NewsBean>     news;
        public String             lastNid;
        public String             iUrl;
        public String             nUrl;
        public String             newsC;
        public ImgStyleBean imgStyle;

        public static class ImgStyleBean {
            public String o;
            public String s;
            public String t;
        }

        public static class SliderBean {

            public String               nid;
            /**
             * These counts are long here, whereas NewsBean uses int for the same fields.
             */
            public long                 view;
            public ImageBean      image;
            public String               title;
            public int                  type;
            public long                 like;
            public SourceBean     source;
            public long                 download;
            public long                 pt;
            public int                  has_liked;
            public CategoryBean   category;
            public List<String> imgs;

            public static class ImageBean {
                public String pid;
                public int width;
                public int height;
            }

            public static class SourceBean {
                public String url;
                public String name;
                public String author_name;
            }

            public static class CategoryBean {
                public String cid;
                public String name;
            }
        }

        public static class NewsBean{

            public String nid;
            public int view;
            public ImageBean image;
            public String title;
            public int type;
            public int like;
            public SourceBean source;
            public int download;
            public long pt;
            public int has_liked;
            public CategoryBean category;
            public String author_name;
            public List<String> imgs;

            public static class ImageBean{
                public String pid;
                public int width;
                public int height;
            }

            public static class SourceBean{
                public String url;
                public String name;
            }

            public static class CategoryBean{
                public String cid;
                public String name;
            }

            public String getReleaseTime() {
                // pt is in seconds, and the long product with 1000 gives milliseconds, so pt 60
                // becomes 60000. The reference time comes from SPInfoUtil rather than a direct
                // system clock call.
                return TimeUtil.formatTimeSince(pt * 1000, SPInfoUtil.getCurrentTimeMill());
            }
        }
    }
}
