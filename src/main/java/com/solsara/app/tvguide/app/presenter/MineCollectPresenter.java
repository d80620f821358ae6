/*
 * Requests the signed-in user's collection list and toggles shows in or out of the collection,
 * each only after StartupChecker.ensureLogin has a token. Both methods build their request inside
 * the login callback. When a token is already stored, the request goes out at once. Otherwise it
 * goes out after the device login succeeds, and nothing is sent if that login fails. The
 * collection list is parsed as NowHotTvBean, the same response type as the hot list.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.MineCollectActivity;
import com.solsara.app.tvguide.app.bean.CollectBean;
import com.solsara.app.tvguide.app.bean.NowHotTvBean;
import com.solsara.app.tvguide.callback.ActionCallback;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.StartupChecker;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class MineCollectPresenter extends BasePresenter<MineCollectActivity> {

    public MineCollectPresenter(MineCollectActivity view) {
        super(view);
    }

    /**
     * One page of the collection after the login check, under "getTvCollectList" with the page as
     * request code; showLoading as in NowHotTvPresenter.
     */
    public void loadCollectList(final boolean showLoading, final int page) {
        // showLoading is also passed as showTips, so a quiet refresh never toasts a failed login.
        // The fragment is null, so the login request is bound to the activity.
        StartupChecker.ensureLogin(mV, null, showLoading, new ActionCallback() {
            @Override
            public void onSuccess() {
                // For example, page 3 gives MORE with no load style. Page 1 with showLoading gives
                // FIRST over the root view with the network error shown. Page 1 without
                // showLoading gives REFRESH with no style.
                createRequestBuilder()
                        .setLoadMode(page > 1 ? BaseModel.LoadMode.MORE : showLoading ? BaseModel.LoadMode.FIRST : BaseModel.LoadMode.REFRESH)
                        .setLoadStyle(page == 1 && showLoading ? BaseModel.LoadStyle.ROOT_VIEW : BaseModel.LoadStyle.NONE)
                        .setIsShowNetWorkError(page == 1 && showLoading)
                        .setRequestTag("getTvCollectList")
                        .setRequestCode(page)
                        .putParam("page", page)
                        .create()
                        .postForm(ApiUrls.collectListUrl + AppCommon.getUrlSuffix(), NowHotTvBean.class);
            }

            // When the login fails no list request is made. The toast from ensureLogin, shown only
            // when showLoading is true, is then the sole feedback.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Toggles the collection state of each id in ids ("3,7,9"), under "postCollect"; the page uses
     * it to remove collected shows.
     */
    public void addCollect(final String ids) {
        // Tips are always on here, so a failed login before a toggle is always toasted.
        StartupChecker.ensureLogin(mV, null, true, new ActionCallback() {
            @Override
            public void onSuccess() {
                // All ids travel in one "id" form parameter as a single comma-separated string.
                createRequestBuilder()
                        .setLoadMode(BaseModel.LoadMode.FIRST)
                        .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                        .setRequestTag("postCollect")
                        .putParam("id", ids)
                        .create()
                        .postForm(ApiUrls.collectUrl + AppCommon.getUrlSuffix(), CollectBean.class);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
