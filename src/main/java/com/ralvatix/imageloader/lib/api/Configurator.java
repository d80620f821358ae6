/*
 * Hook receiving the Context and Glide's GlideBuilder; ImageLoader implements it and leaves the
 * builder untouched.
 */
package com.ralvatix.imageloader.lib.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * Description: Config
 */
public interface Configurator {

    void configure(@NonNull Context context, @NonNull GlideBuilder builder);

}
