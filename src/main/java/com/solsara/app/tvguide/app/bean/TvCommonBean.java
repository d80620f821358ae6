/*
 * Shared TV-data response: hot searches and a slider, both made of title, image and id entries,
 * plus string lists of times, countries and genres.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

public class TvCommonBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<SliderBean> hot_search;
        public List<SliderBean> slider;
        public List<String>     time_list;
        public List<String>     country;
        public List<String>     genre_list;

        public static class SliderBean {
            public String title;
            public String img;
            public int id;
        }

    }
}
