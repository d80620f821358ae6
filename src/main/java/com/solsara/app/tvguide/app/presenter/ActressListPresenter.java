/*
 * Requests the cast list of one show for ActressListActivity, parsed as ActressListBean.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.ActressListActivity;
import com.solsara.app.tvguide.app.bean.ActressListBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class ActressListPresenter extends BasePresenter<ActressListActivity> {

    public ActressListPresenter(ActressListActivity view) {
        super(view);
    }

    /**
     * The full cast of the show id, under "getActressList".
     */
    public void loadActressList(int id) {
        // Built the same way as the stills request, with only the address, tag and result class
        // differing. The tag "getActressList" is what marks the result as this request's.
        createRequestBuilder()
                .setLoadMode(BaseModel.LoadMode.FIRST)
                .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                .setIsShowNetWorkError(true)
                .setRequestTag("getActressList")
                .putParam("id", id)
                .create()
                .postForm(ApiUrls.actressListUrl + AppCommon.getUrlSuffix(), ActressListBean.class);
    }
}
