package com.solsara.app.tvguide.callback;

/**
 * Result of a step that must finish before a request goes out (e.g. the device login).
 */
public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
