/*
 * Issues the two program list requests for TvShowListFragment as form POSTs to their endpoint URL
 * plus AppCommon.getUrlSuffix(), with cancelable dialogs and network errors shown. Unlike
 * TvDetailPresenter, neither request waits for a login check, and neither sets a load mode.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.ClassifyLeftDataBean;
import com.solsara.app.tvguide.app.bean.ClassifyRightDataBean;
import com.solsara.app.tvguide.app.fragment.TvShowListFragment;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class TvShowListPresenter extends BasePresenter<TvShowListFragment> {

    public TvShowListPresenter(TvShowListFragment view) {
        super(view);
    }

    /**
     * The left list takes no parameters, uses the ROOT_VIEW style and is parsed into
     * ClassifyLeftDataBean under the tag getTvShowListLeft.
     */
    public void loadTvShowListLeft() {
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                .setDialogCancelable(true)
                .setIsShowNetWorkError(true)
                .setRequestTag("getTvShowListLeft")
                .create()
                .postForm(ApiUrls.tvProgramListUrl + AppCommon.getUrlSuffix(), ClassifyLeftDataBean.class);
    }

    /**
     * The right list is filtered by the given code and time, uses the DIALOG style and is parsed
     * into ClassifyRightDataBean under the tag getTvShowListRight.
     */
    public void loadTvShowListRight(String code, long time) {
        createRequestBuilder()
                .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                .setDialogCancelable(true)
                .setIsShowNetWorkError(true)
                .setRequestTag("getTvShowListRight")
                .putParam("code", code)
                .putParam("time", time)
                .create()
                .postForm(ApiUrls.tvProgramUrl + AppCommon.getUrlSuffix(), ClassifyRightDataBean.class);
    }


}
