/*
 * Sends user feedback for FeedbackFragment only after StartupChecker.ensureLogin reports success.
 * The request is built inside that callback, so nothing is posted while the login check is still
 * running or after it fails. The text fields and picture files go together in one form post, and
 * the reply is parsed as BaseBean.
 */
package com.solsara.app.tvguide.app.presenter;

import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.fragment.FeedbackFragment;
import com.solsara.app.tvguide.callback.ActionCallback;
import com.solsara.app.tvguide.utils.AppCommon;
import com.solsara.app.tvguide.utils.StartupChecker;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.mvp.bean.FileInfoBean;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackFragment> {

    public FeedbackPresenter(FeedbackFragment view) {
        super(view);
    }

    /**
     * Sends the feedback with its pictures (as multipart, picture i under its key or else
     * "image" + i) after the login check, under "postFeedBack".
     */
    public void submitFeedback(final String content, final String contact, final String versionName,
                               final String clientInfo, final List<FileInfoBean> files) {
        // The flag that HotPresenter fills with showLoading is always true here.
        StartupChecker.ensureLogin(mV.getActivity(), mV, true, new ActionCallback() {
            @Override
            public void onSuccess() {
                // The DIALOG load style shows a loading dialog over the form during the post.
                BaseModel.Builder builder = createRequestBuilder()
                        .setLoadMode(BaseModel.LoadMode.FIRST)
                        .setLoadStyle(BaseModel.LoadStyle.DIALOG)
                        .setRequestTag("postFeedBack")
                        .putParam("content", content)
                        .putParam("contact", contact)
                        .putParam("version", versionName)
                        .putParam("client", clientInfo);
                // Files are added in list order, and i is the list index. For example, keys "" and
                // "shot" become the parts image0 and shot, and an unkeyed file at index 2 becomes
                // image2.
                for (int i = 0; i < files.size(); i++) {
                    String key = files.get(i).getKey();
                    builder.putParam(key.isEmpty() ? "image" + i : key, files.get(i).getFile());
                }
                builder.create().postForm(ApiUrls.feedbackUrl + AppCommon.getUrlSuffix(), BaseBean.class);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
