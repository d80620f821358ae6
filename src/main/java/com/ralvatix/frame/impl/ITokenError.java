package com.ralvatix.frame.impl;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Token失效回调
 */
public interface ITokenError {

    /**
     * @param requestKey 该页面请求在RxAPIManager中的key
     */
    void onCallBack(String requestKey, RxFragmentActivity activity, int code, String api);
}
