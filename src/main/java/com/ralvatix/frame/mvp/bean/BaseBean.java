/*
 * Common reply fields: code is compared with APICode values, and msg is toasted on server
 * failures.
 */
package com.ralvatix.frame.mvp.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分，data由子类各自声明
 */
public class BaseBean implements Serializable {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
