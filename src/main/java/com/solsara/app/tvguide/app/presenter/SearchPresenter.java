package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.SearchActivity;
import com.solsara.app.tvguide.app.bean.SearchTvBean;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchActivity> {

    public SearchPresenter(SearchActivity view) {
        super(view);
    }

    /**
     * The hot keywords, under "getTvCommon", quietly: without them the page only hides its hot
     * panel.
     */
    public void loadTvCommon() {
        createRequestBuilder()
                .setLoadMode(BaseModel.LoadMode.FIRST)
                .setRequestTag("getTvCommon")
                .create()
                .postForm(ApiUrls.tvCommonUrl + AppCommon.getUrlSuffix(), TvCommonBean.class);
    }

    /**
     * One page of the shows matching keyword, under "searchTvList" with the page as request code;
     * showLoading as in NowHotTvPresenter.
     */
    public void searchTvList(boolean showLoading, int page, String keyword) {
        createRequestBuilder()
                .setLoadMode(page > 1 ? BaseModel.LoadMode.MORE : showLoading ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.REFRESH)
                .setLoadStyle(page == 1 && showLoading ? BaseModel.LoadStyle.ROOT_VIEW : BaseModel.LoadStyle.NONE)
                .setIsShowNetWorkError(page == 1 && showLoading)
                .setRequestTag("searchTvList")
                .setRequestCode(page)
                .putParam("page", page)
                .putParam("keyword", keyword)
                .create()
                .postForm(ApiUrls.searchTvUrl + AppCommon.getUrlSuffix(), SearchTvBean.class);
    }
}
