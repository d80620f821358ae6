/*
 * Response bean listing programmes for the classify right side, each with a title, code, mark,
 * pcode, a numeric ptime and a timeType.
 */
package com.solsara.app.tvguide.app.bean;

import com.google.gson.annotations.SerializedName;
import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 分类右侧节目列表
 */
public class ClassifyRightDataBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String  title;
        /**
         * Gson reads the JSON key code into codeX.
         */
        @SerializedName("code")
        public String  codeX;
        public String  mark;
        public String  pcode;
        public long ptime;
        public String  timeType;
    }
}
