/*
 * Upcoming-shows response. data.data is a list of time groups, each with a time string and a list
 * of titled entries. SoonTvSectionBean wraps these entries for SoonTvAdapter.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

public class SoonTvBean extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public List<DataBeanX> data;

        public static class DataBeanX {

            public String        time;
            public List<ListBean> list;

            public static class ListBean {
                public String title;
            }
        }
    }
}
