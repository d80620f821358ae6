/*
 * Search response bean whose data is a list of CommonNowHotTvBean shows.
 */
package com.solsara.app.tvguide.app.bean;

import com.ralvatix.frame.mvp.bean.BaseBean;

import java.util.List;

/**
 * 搜索到的Tv
 */
public class SearchTvBean extends BaseBean {

    public List<CommonNowHotTvBean> data;

}
