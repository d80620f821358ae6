/*
 * Request callbacks that BaseModel maps to loading, success and failure on its page.
 */
package com.ralvatix.frame.impl;

import com.ralvatix.frame.mvp.bean.BaseBean;

/**
 * 请求回调
 */
public interface IRxRequest {

    void onStart();

    void onSuccess(BaseBean baseBean);

    /**
     * @param isError true：网络或解析异常（baseBean为空对象）；false：服务器返回了非成功的code
     */
    void onFail(BaseBean baseBean, boolean isError, Throwable e);
}
