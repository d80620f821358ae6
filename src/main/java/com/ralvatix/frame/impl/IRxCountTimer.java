/*
 * Countdown callbacks, one given a time value and one for the end.
 */
package com.ralvatix.frame.impl;

/**
 * 倒计时回调
 */
public interface IRxCountTimer {

    void timerStart(long time);

    void timerEnd();
}
