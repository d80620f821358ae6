/*
 * Renders the profile page's menu rows and sends a tap on each to its action: collections, help
 * and feedback, the update check, cache clearing, or the agreement web page. initData fills the
 * version and the current image cache size into the rows' second titles. Cache clearing asks for
 * confirmation, then wipes the image loader's cache and the images folder under the app cache dir.
 * After a short delay it resets the cache row's label and shows a toast.
 */
package com.solsara.app.tvguide.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.activity.HelpAndFeedbackActivity;
import com.solsara.app.tvguide.app.activity.MineCollectActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.app.dialog.UpdateVersionDialog;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.FrameApplication;
import com.ralvatix.frame.base.fragment.FrameFragment;
import com.ralvatix.frame.impl.IRxDelayed;
import com.ralvatix.frame.impl.ITipsDialog;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.frame.util.RxDelayedUtil;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.imageloader.lib.utils.GlideUtils;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.widget.IconTextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MineFragment extends FrameFragment {

    @BindView(R.id.mineCollect_itv)
    IconTextView mineCollectItv;
    @BindView(R.id.helpFeedback_itv)
    IconTextView helpFeedbackItv;
    @BindView(R.id.versionUp_itv)
    IconTextView versionUpItv;
    @BindView(R.id.clearCache_itv)
    IconTextView clearCacheItv;
    @BindView(R.id.agreement_itv)
    IconTextView agreementItv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    protected void initData() {
        // The version row reads "V" followed by the installed version name.
        versionUpItv.setTitle2Text("V" + AppUtils.getAppVersionName());
        // The size shown is whatever GlideUtils reports at this point; after that it changes only
        // through clearCache.
        clearCacheItv.setTitle2Text(GlideUtils.getCacheSize(mActivity));
    }

    @OnClick({R.id.mineCollect_itv, R.id.helpFeedback_itv,
    R.id.versionUp_itv, R.id.clearCache_itv, R.id.agreement_itv})
    public void onViewClicked(View view) {
        // One handler serves all five rows, so each new row needs both an id in the annotation
        // above and a case here.
        switch (view.getId()) {
            case R.id.mineCollect_itv:
                MineCollectActivity.start(mActivity);
                break;
            case R.id.helpFeedback_itv:
                new ActivityNavigator.ActivityIntentBuilder(mActivity)
                        .setTarget(HelpAndFeedbackActivity.class)
                        .setFinishCurrent(false)
                        .start();
                break;
            case R.id.versionUp_itv:
                new UpdateVersionDialog(mActivity).show(false);
                break;
            case R.id.clearCache_itv:
                clearCache();
                break;
            case R.id.agreement_itv:
                Bundle bundle = new Bundle();
                // The agreement page opens with the title bar flag set in an otherwise empty
                // bundle.
                bundle.putBoolean(AgentWebFragment.showTitleArg, true);
                AgentWebActivity.open(mActivity, ApiUrls.WebUrls.agreementUrl, bundle);
                break;

        }
    }


    private void clearCache() {

        // The confirm and cancel labels come first, then the prompt; nothing is cleared unless the
        // user confirms.
        OtherUtil.getTipsDialog(mActivity, "确认", "取消",
                "确认要清除缓存吗？", new ITipsDialog() {
            @Override
            public void onSure(Dialog dialog) {
                dialog.dismiss();
                ImageLoaderManager.getInstance().clear(mActivity, ImageLoaders.createLoaderConfig());
                // 清除磁盘中的缓存
                CleanUtils.cleanCustomDir(FrameApplication.getApp().getCacheDir().getPath() + File.separator + "images");

                // The delayed callback is tied to this fragment through RxDelayedUtil.create. It
                // writes a fixed zero label rather than measuring the cache again.
                RxDelayedUtil.create(MineFragment.this).start(100, TimeUnit.MILLISECONDS, new IRxDelayed() {
                    @Override
                    public void onComplete() {
                        clearCacheItv.setTitle2Text("0.00KB");
                        ToastUtils.showShort("清除成功");
                    }
                });
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Cancel only closes the dialog.
                dialog.dismiss();
            }
        });
    }

}
