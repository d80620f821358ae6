/*
 * Loads the shared common info (banner and the lists used by search and filter) for HomeFragment
 * in one form post, parsed as TvCommonBean.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.app.fragment.HomeFragment;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class HomePresenter extends BasePresenter<HomeFragment> {

    public HomePresenter(HomeFragment view) {
        super(view);
    }

    /**
     * The banner and the lists shared by search and filter, under the tag "getTvCommon".
     */
    public void loadTvCommon() {
        // Uses the same tag, "getTvCommon", as FilterPresenter's loadTvCommon. It is a first load
        // over the root view, with the network error enabled.
        createRequestBuilder()
                .setLoadMode(BaseModel.LoadMode.FIRST)
                .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                .setIsShowNetWorkError(true)
                .setRequestTag("getTvCommon")
                .create()
                .postForm(ApiUrls.tvCommonUrl + AppCommon.getUrlSuffix(), TvCommonBean.class);
    }
}
