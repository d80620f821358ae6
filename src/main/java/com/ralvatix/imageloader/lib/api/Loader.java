/*
 * Contract for loading a request and clearing caches; ImageLoaderManager forwards both calls to
 * the Loader it holds.
 */
package com.ralvatix.imageloader.lib.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ralvatix.imageloader.lib.BaseRequest;

/**
 * Description: load image
 */
public interface Loader<T extends BaseRequest> {

    void load(@Nullable Context context, @Nullable T request);

    void clear(@Nullable Context context, @Nullable T request);

}
