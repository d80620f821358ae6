/*
 * Process-wide holder that forwards load and clear calls to one pluggable Loader; setLoader must
 * be called before load or clear, because the loader field starts out null.
 */
package com.ralvatix.imageloader.lib;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Description: context manager
 */
public class ImageLoaderManager {

    private static volatile ImageLoaderManager instance;

    private com.ralvatix.imageloader.lib.api.Loader loader;

    public static ImageLoaderManager getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public <T extends BaseRequest> void load(@NonNull Context context, @NonNull T request) {
        loader.load(context, request);
    }

    public <T extends BaseRequest> void clear(@NonNull Context context, @NonNull T request) {
        loader.clear(context, request);
    }

    public void setLoader(@NonNull com.ralvatix.imageloader.lib.api.Loader loader) {
        this.loader = loader;
    }

    @Nullable
    public com.ralvatix.imageloader.lib.api.Loader getLoader() {
        return loader;
    }

}
