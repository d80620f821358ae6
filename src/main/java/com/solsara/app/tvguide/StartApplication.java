package com.solsara.app.tvguide;

import com.ralvatix.frame.FrameApplication;
import com.ralvatix.frame.FrameOptions;
import com.ralvatix.frame.impl.ITokenError;
import com.ralvatix.imageloader.lib.ImageLoader;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.util.ActivityNavigator;
import com.solsara.app.tvguide.app.bean.TvCommonBean;
import com.solsara.app.tvguide.utils.Prefs;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * The app's Application: sets up the image loader, the navigator and the request options.
 */
public class StartApplication extends FrameApplication {

    /**
     * The last common info (banner, hot keywords, filter lists) whose data was not null.
     */
    public static TvCommonBean commonInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityNavigator.init(this);
        ImageLoaderManager.getInstance().setLoader(new ImageLoader());
        // An expired token is dropped, so the next login check logs the device in again.
        FrameOptions.getInstance().iTokenError = new ITokenError() {
            @Override
            public void onCallBack(String requestKey, RxFragmentActivity activity, int code, String api) {
                Prefs.setToken("");
            }
        };
    }
}
