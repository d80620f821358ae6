/*
 * Response bean for the classify left-hand list, a list of entries that each have a string id and
 * a title.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 分类左侧列表
 */
public class ClassifyLeftBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;

    }
}
