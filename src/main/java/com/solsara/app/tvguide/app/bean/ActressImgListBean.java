/*
 * Response bean for actor image sets grouped under titles, where each group holds a list of images
 * with a name, a type and a URL. Every level implements Serializable, which lets the whole tree be
 * written through Java serialization, for example into a Bundle.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 演员图集
 */
public class ActressImgListBean extends BaseBean implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String title;
        public List<SubDataBean> subData;

        public static class SubDataBean implements Serializable {
            public String name;
            public String type;
            public String url;
        }
    }
}
