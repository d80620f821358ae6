/*
 * Response bean for the classify left-hand data. It holds a time block, made of a list of day
 * values and a today field, and two channel lists, CCTV and satellite, whose entries are each a
 * title plus a code.
 */
package com.solsara.app.tvguide.app.bean;

import com.google.gson.annotations.SerializedName;
import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 分类左侧数据
 */
public class ClassifyLeftDataBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public TvBean tv;

        public static class TvBean {
            public TimeBean                    time;
            public List<CctvBean>      cctv;
            public List<SatelliteBean> satellite;

            public static class TimeBean {
                public List<Long>  day_list;
                public int today;
            }

            public static class CctvBean {
                public String title;
                /**
                 * Gson maps the JSON key code onto codeX.
                 */
                @SerializedName("code")
                public String codeX;
            }

            public static class SatelliteBean {
                public String title;
                /**
                 * As in CctvBean, the JSON key code is read into codeX.
                 */
                @SerializedName("code")
                public String codeX;
            }
        }
    }
}
