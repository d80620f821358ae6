/*
 * Response bean listing actors. Each entry carries ids, a name, a cover image and the job, player
 * and gname text fields as the server sends them.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 演员信息
 */
public class ActressListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        public int person_id;
        public String cover;
        public String player;
        public String job;
        public String gname;
    }

}
