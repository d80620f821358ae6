/*
 * Response bean that holds the hot-show list as CommonNowHotTvBean entries under data.tv.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 现在最热播出
 */
public class NowHotTvBean extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public List<CommonNowHotTvBean> tv;
    }
}
