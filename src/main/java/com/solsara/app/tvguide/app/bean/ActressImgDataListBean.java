/*
 * Response bean whose data holds a flat list of actor images, each with a name, a type and a URL.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 演员相关图集
 */
public class ActressImgDataListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String type;
        public String url;
    }
}
