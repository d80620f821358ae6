/*
 * Single callback invoked when a delay completes.
 */
package com.ralvatix.frame.impl;

/**
 * 延时回调
 */
public interface IRxDelayed {

    void onComplete();
}
