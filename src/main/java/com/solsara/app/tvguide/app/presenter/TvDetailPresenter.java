/*
 * Sends the detail and collect requests for TvDetailActivity, each only after
 * StartupChecker.ensureLogin reports success through its ActionCallback. On success, a form POST
 * goes to the endpoint URL plus AppCommon.getUrlSuffix(), carrying the id and a request tag that
 * lets the view tell the responses apart. Both failure branches are empty, so a failed login check
 * sends nothing.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.bean.CollectBean;
import com.solsara.app.tvguide.app.bean.TvDetailBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.StartupChecker;
import com.solsara.app.tvguide.callback.ActionCallback;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

@SuppressWarnings("WeakerAccess")
public class TvDetailPresenter extends BasePresenter<TvDetailActivity> {

    public TvDetailPresenter(TvDetailActivity view) {
        super(view);
    }

    public void loadTvDetail(final int id) {
        StartupChecker.ensureLogin(mV, null, true, new ActionCallback() {
            @Override
            public void onSuccess() {
                // Details load as a FIRST load in the ROOT_VIEW style, with network errors shown,
                // and the response is parsed into TvDetailBean.
                createRequestBuilder()
                        .setLoadMode(BaseModel.LoadMode.FIRST)
                        .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                        .setIsShowNetWorkError(true)
                        .setRequestTag("getTvDetail")
                        .putParam("id", id)
                        .create()
                        .postForm(ApiUrls.tvDetailUrl + AppCommon.getUrlSuffix(), TvDetailBean.class);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void collect(final String id) {
        StartupChecker.ensureLogin(mV, null, true, new ActionCallback() {
            @Override
            public void onSuccess() {
                // Collecting uses the DIALOG style instead and parses the response into
                // CollectBean. The id is a String here, unlike the int used for details.
                createRequestBuilder()
                        .setLoadMode(BaseModel.LoadMode.FIRST)
                        .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                        .setIsShowNetWorkError(true)
                        .setRequestTag("postCollect")
                        .putParam("id", id)
                        .create()
                        .postForm(ApiUrls.collectUrl + AppCommon.getUrlSuffix(), CollectBean.class);
            }

            @Override
            public void onFailure() {

            }
        });
    }

}
