package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.FilterActivity;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class FilterPresenter extends BasePresenter<FilterActivity> {

    public FilterPresenter(FilterActivity view) {
        super(view);
    }

    /**
     * The filter lists, under "getTvCommon".
     */
    public void loadTvCommon() {
        createRequestBuilder()
                .setLoadMode(BaseModel.LoadMode.FIRST)
                .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                .setIsShowNetWorkError(true)
                .setRequestTag("getTvCommon")
                .create()
                .postForm(ApiUrls.tvCommonUrl + AppCommon.getUrlSuffix(), TvCommonBean.class);
    }

    /**
     * One page of the shows matching the region, type and year (each an index into the common
     * lists, or "all"), under "filterTvList" with the page as request code. The first page loads
     * under a dialog, so the filter rows in the list header stay visible.
     */
    public void loadFilteredTvList(boolean showLoading, int page, String regionID, String typeID, String yearID) {
        createRequestBuilder()
                .setLoadMode(page > 1 ? BaseModel.LoadMode.MORE : showLoading ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.REFRESH)
                .setLoadStyle(page == 1 && showLoading ? BaseModel.LoadStyle.DIALOG : BaseModel.LoadStyle.NONE)
                .setIsShowNetWorkError(page == 1 && showLoading)
                .setRequestTag("filterTvList")
                .setRequestCode(page)
                .putParam("page", page)
                .putParam("region", regionID)
                .putParam("type", typeID)
                .putParam("year", yearID)
                .create()
                .postForm(ApiUrls.filterTvUrl + AppCommon.getUrlSuffix(), NowHotTvBean.class);
    }
}
