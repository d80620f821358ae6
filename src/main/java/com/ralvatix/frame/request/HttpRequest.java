/*
 * Sends a form POST through the Retrofit ApiService. It picks a plain form body or a multipart
 * body, depending on whether any map value is a File. It runs the call on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.ralvatix.frame.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 发起请求，在io线程执行，结果回到主线程
 */
public class HttpRequest {

    /**
     * 表单POST；map中有File值时改为multipart，File作为文件上传
     */
    public Observable<ResponseBody> postForm(String api, Map<String, Object> map) {
        ApiService apiService = RetrofitWrapper.getInstance().createApi(ApiService.class);
        // Scans every value; once a File is seen, hasFile stays true. An empty map leaves it false
        // and goes to the plain form post.
        boolean hasFile = false;
        for (Object value : map.values()) {
            hasFile = hasFile || value instanceof File;
        }
        Observable<ResponseBody> observable;
        if (hasFile) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    // Each File part carries its own file name and the generic octet-stream type,
                    // whatever the file's real content.
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file)));
                } else {
                    // Non-file values are sent as text via String.valueOf, so a null value goes
                    // out as the text "null" and a number 5 as "5".
                    parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(entry.getValue())));
                }
            }
            observable = apiService.postMultipart(api, parts);
        } else {
            observable = apiService.postForm(api, map);
        }
        // subscribeOn moves the network call off the caller's thread; observeOn brings results and
        // errors back to the main thread for UI code.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
