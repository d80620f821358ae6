/*
 * Login response bean carrying the user's uid, avatar and nickname together with a uToken string.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

/**
 * 登录
 */
public class LoginBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public UserBean user;
        public String uToken;

        public static class UserBean {
            public String uid;
            public String avatar;
            public String nickname;
        }
    }

}
