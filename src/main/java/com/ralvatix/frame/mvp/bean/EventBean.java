/*
 * Integer-coded event, handled by FrameActivity's sticky subscriber.
 */
package com.ralvatix.frame.mvp.bean;

/**
 * EventBus事件
 */
public class EventBean {

    private int code;

    public EventBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
