/*
 * Polling callback that receives each emitted Long count.
 */
package com.ralvatix.frame.impl;

/**
 * 轮询回调
 */
public interface IRxPolling {

    void onNext(Long number);
}
