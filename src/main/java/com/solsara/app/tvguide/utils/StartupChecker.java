package com.solsara.app.tvguide.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ralvatix.frame.impl.IRxRequest;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.request.RetrofitWrapper;
import com.ralvatix.frame.util.RxRequestUtil;
import com.solsara.app.tvguide.api.ApiUrls;
import com.solsara.app.tvguide.app.bean.LaunchBean;
import com.solsara.app.tvguide.app.bean.LoginBean;
import com.solsara.app.tvguide.app.dialog.UpdateVersionDialog;
import com.solsara.app.tvguide.callback.ActionCallback;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The device login and the startup check (launch info, launch image, new version).
 */
public class StartupChecker {

    private static final String TAG = "StartupChecker";

    /**
     * True once this process has fetched the launch info.
     */
    private static boolean startupChecked;

    /**
     * Calls callback (may be null) at once when a token is stored; otherwise logs the device in
     * first, stores the token, then calls it. The request is bound to fragment when one is given,
     * else to activity. showTips toasts a failed login.
     */
    public static void ensureLogin(final Activity activity, RxFragment fragment, final boolean showTips,
                                   final ActionCallback callback) {
        if (!Prefs.getToken().isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        RxRequestUtil requestUtil = fragment != null ? RxRequestUtil.create(fragment)
                : RxRequestUtil.create((RxFragmentActivity) activity);
        requestUtil.postForm(ApiUrls.loginUrl + AppCommon.getUrlSuffix(), null, LoginBean.class, true, new IRxRequest() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                LoginBean loginBean = (LoginBean) baseBean;
                Prefs.setToken(loginBean.data.uToken);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(BaseBean baseBean, boolean isError, Throwable e) {
                Log.w(TAG, "login failed", e);
                if (showTips) {
                    Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Once per process (again after a failure): stores the launch info, stores its image for the
     * next start (or removes it when there is none), and offers a newer version.
     */
    public static void checkStartup(final Activity activity) {
        if (startupChecked) {
            return;
        }
        startupChecked = true;
        RxRequestUtil.create((RxFragmentActivity) activity).postForm(ApiUrls.launchUrl + AppCommon.getUrlSuffix(), null,
                LaunchBean.class, true, new IRxRequest() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        LaunchBean launchBean = (LaunchBean) baseBean;
                        Prefs.setLaunch(launchBean);
                        cacheLaunchImage(launchBean.data.img);
                        new UpdateVersionDialog(activity).show(true);
                    }

                    @Override
                    public void onFail(BaseBean baseBean, boolean isError, Throwable e) {
                        Log.w(TAG, "startup check failed", e);
                        startupChecked = false;
                    }
                });
    }

    /**
     * Downloads the image off the main thread.
     */
    private static void cacheLaunchImage(final String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (img == null || img.isEmpty()) {
                        Prefs.setLaunchImage(null);
                        return;
                    }
                    try (Response response = RetrofitWrapper.getInstance().getOkHttpClient().newCall(new Request.Builder().url(img).build()).execute()) {
                        if (response.isSuccessful()) {
                            Prefs.setLaunchImage(response.body().bytes());
                        }
                    }
                } catch (IOException e) {
                    Log.w(TAG, "launch image not stored", e);
                }
            }
        }).start();
    }
}
