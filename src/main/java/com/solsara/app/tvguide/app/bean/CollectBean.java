/*
 * Response bean for a collect action, where data.collection holds the integer the server returns.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

/**
 * 节目收藏
 */
public class CollectBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public int collection;
    }
}
