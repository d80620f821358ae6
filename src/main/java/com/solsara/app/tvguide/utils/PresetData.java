package com.solsara.app.tvguide.utils;

import com.solsara.app.tvguide.app.bean.SoonTvBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Upcoming shows of the next few days, kept in the app: the "即将播出" tab has no request.
 */
public class PresetData {

    private static final String[][] SHOWS = {
            {"海上明月", "青石巷", "逐浪者"},
            {"北国来信", "灯火人家"},
            {"南风知我意", "远山之约", "城市之光"},
    };

    /**
     * One entry per day from tomorrow on, labelled like "6月18日 周二".
     */
    public static List<SoonTvBean.DataBean.DataBeanX> getSoonTvs() {
        SimpleDateFormat format = new SimpleDateFormat("M月d日 E", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        List<SoonTvBean.DataBean.DataBeanX> days = new ArrayList<>();
        for (String[] titles : SHOWS) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            SoonTvBean.DataBean.DataBeanX dayBean = new SoonTvBean.DataBean.DataBeanX();
            dayBean.time = format.format(day.getTime());
            dayBean.list = new ArrayList<>();
            for (String title : titles) {
                SoonTvBean.DataBean.DataBeanX.ListBean show = new SoonTvBean.DataBean.DataBeanX.ListBean();
                show.title = title;
                dayBean.list.add(show);
            }
            days.add(dayBean);
        }
        return days;
    }
}
