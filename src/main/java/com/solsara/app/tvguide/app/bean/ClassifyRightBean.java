/*
 * Response bean for the classify right-hand list: groups tagged with a timeType, each holding
 * subnav entries with an id, a ptime and a title. ClassRightSectionBean wraps these entries for
 * the section list.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

public class ClassifyRightBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String                 timeType;
        public List<SubnavBean> subnav;

        public static class SubnavBean {
            public String id;
            public String ptime;
            public String title;
        }
    }
}
