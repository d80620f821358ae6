/*
 * Response bean for the launch screen: an image, a URL and version info. The version info holds a
 * download address, update notes and an integer force-update flag, and Gson renames the JSON keys
 * name and code to versionName and versionCode.
 */
package com.solsara.app.tvguide.app.bean;

import com.google.gson.annotations.SerializedName;
import com.ralvatix.frame.mvp.bean.BaseBean;

/**
 * 启动页
 */
public class LaunchBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String img;
        public String url;
        public VersionBean version;

        public static class VersionBean {
            @SerializedName("name")
            public String versionName;
            @SerializedName("code")
            public int versionCode;
            public String down_url; //下载地址
            public String intro;   //更新信息
            public int force_update;    //强制更新

        }
    }
}
