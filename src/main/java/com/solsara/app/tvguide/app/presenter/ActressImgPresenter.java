/*
 * Requests the stills of one show for ActressImgActivity. The result is parsed as
 * ActressImgDataListBean and delivered through the base presenter under the request tag.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.ActressImgActivity;
import com.solsara.app.tvguide.app.bean.ActressImgDataListBean;
import com.solsara.app.tvguide.utils.AppCommon;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;

public class ActressImgPresenter extends BasePresenter<ActressImgActivity> {

    public ActressImgPresenter(ActressImgActivity view) {
        super(view);
    }

    /**
     * All stills of the show id, ungrouped, under "getActressImgList".
     */
    public void loadActressImages(int id) {
        // A first load with the ROOT_VIEW style and the network error enabled. It posts the id as
        // a form field to the images address plus the shared URL suffix.
        createRequestBuilder()
                .setLoadMode(BaseModel.LoadMode.FIRST)
                .setLoadStyle(BaseModel.LoadStyle.ROOT_VIEW)
                .setIsShowNetWorkError(true)
                .setRequestTag("getActressImgList")
                .putParam("id", id)
                .create()
                .postForm(ApiUrls.actressImgListUrl + AppCommon.getUrlSuffix(), ActressImgDataListBean.class);
    }
}
