/*
 * Retrofit endpoints that take a full url on each call. One posts a map as a url-encoded form; the
 * other posts prebuilt multipart parts, as used for requests that carry files.
 */
package com.ralvatix.frame.request;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 通用请求接口，url为完整地址
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> map);

    @Multipart
    @POST
    Observable<ResponseBody> postMultipart(@Url String url, @Part List<MultipartBody.Part> parts);
}
