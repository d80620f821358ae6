// Stand-in for ProgressManager (me.jessyan.progressmanager), written for this project.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

/** Nothing here registers progress listeners, so the client builder needs no progress interceptor. */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
