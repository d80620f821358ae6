/*
 * Loads pages of hot news for HotFragment. Each page is requested only after the login check
 * succeeds, and the result is parsed as HotBean.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.HotBean;
import com.solsara.app.tvguide.app.fragment.HotFragment;
import com.solsara.app.tvguide.callback.ActionCallback;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.StartupChecker;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class HotPresenter extends BasePresenter<HotFragment> {

    public HotPresenter(HotFragment view) {
        super(view);
    }

    /**
     * One page of the news after the login check, under "getTvHotNews" with the page as request
     * code; showLoading as in NowHotTvPresenter.
     */
    public void loadHotNews(final boolean showLoading, final int page) {
        // showLoading is passed to the login check too, so a silent refresh checks the login with
        // the same flag.
        StartupChecker.ensureLogin(mV.getActivity(), mV, showLoading, new ActionCallback() {
            @Override
            public void onSuccess() {
                // The modes follow from page and showLoading. Page 3 gives MORE with no load
                // style. Page 1 with showLoading gives FIRST, ROOT_VIEW and the network error
                // shown. Page 1 without it gives a silent REFRESH. The page travels as the request
                // code.
                createRequestBuilder()
                        .setLoadMode(page > 1 ? BaseModel.LoadMode.MORE : showLoading ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.REFRESH)
                        .setLoadStyle(page == 1 && showLoading ? BaseModel.LoadStyle.ROOT_VIEW : BaseModel.LoadStyle.NONE)
                        .setIsShowNetWorkError(page == 1 && showLoading)
                        .setRequestTag("getTvHotNews")
                        .setRequestCode(page)
                        .putParam("page", page)
                        .create()
                        .postForm(ApiUrls.hotNewsUrl + AppCommon.getUrlSuffix(), HotBean.class);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
