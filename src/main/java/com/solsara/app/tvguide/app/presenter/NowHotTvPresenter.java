package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.app.fragment.NowHotTvFragment;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class NowHotTvPresenter extends BasePresenter<NowHotTvFragment> {

    public NowHotTvPresenter(NowHotTvFragment view) {
        super(view);
    }

    /**
     * One page of the hot shows, under "getTvHotList" with the page as request code. Page 1 with
     * showLoading is a first load over the root view; page 1 without it is a pull-to-refresh.
     */
    public void loadHotTvList(boolean showLoading, int page) {
        createRequestBuilder()
                .setLoadMode(page > 1 ? BaseModel.LoadMode.MORE : showLoading ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.REFRESH)
                .setLoadStyle(page == 1 && showLoading ? BaseModel.LoadStyle.ROOT_VIEW : BaseModel.LoadStyle.NONE)
                .setIsShowNetWorkError(page == 1 && showLoading)
                .setRequestTag("getTvHotList")
                .setRequestCode(page)
                .putParam("page", page)
                .create()
                .postForm(ApiUrls.tvHotListUrl + AppCommon.getUrlSuffix(), NowHotTvBean.class);
    }
}
