package com.solsara.app.tvguide.api;

/**
 * Addresses of the backend. All of them start with one base address, read from the system
 * property "tvguide.api.base" when this class loads (default: this machine's port 8090).
 */
public class ApiUrls {

    public static String BASE = System.getProperty("tvguide.api.base", "http://127.0.0.1:8090/");

    public static String tvCommonUrl = BASE + "api/tv/common";
    public static String tvHotListUrl = BASE + "api/tv/hot";
    public static String filterTvUrl = BASE + "api/tv/filter";
    public static String searchTvUrl = BASE + "api/tv/search";
    public static String tvDetailUrl = BASE + "api/tv/detail";
    public static String collectUrl = BASE + "api/tv/collect";
    public static String collectListUrl = BASE + "api/tv/collect/list";
    public static String actressListUrl = BASE + "api/tv/actors";
    public static String actressImgListUrl = BASE + "api/tv/images";
    public static String tvProgramListUrl = BASE + "api/program/channels";
    public static String tvProgramUrl = BASE + "api/program/list";
    public static String hotNewsUrl = BASE + "api/news/hot";
    public static String feedbackUrl = BASE + "api/feedback";
    public static String loginUrl = BASE + "api/user/login";
    public static String launchUrl = BASE + "api/app/launch";

    /**
     * Pages opened in the web view.
     */
    public static class WebUrls {
        public static String helpUrl = BASE + "page/help";
        public static String agreementUrl = BASE + "page/agreement";
    }
}
