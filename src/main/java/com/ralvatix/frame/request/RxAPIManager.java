/*
 * Keeps RxJava disposables grouped under a tag chosen by the caller, in one singleton for the
 * whole process, so that the requests of one tag, or of every tag, can be disposed at once.
 * Requests register through add. Cancel and cancelAll dispose any that are not yet disposed and
 * drop the tag.
 */
package com.ralvatix.frame.request;

import io.reactivex.disposables.Disposable;

import com.ralvatix.frame.util.multmap.LinkedMultiValueMap;
import com.ralvatix.frame.util.multmap.MultiValueMap;

/**
 * Rx请求管理器
 */
public class RxAPIManager {

    /**
     * Created lazily on the first add and null until then, which the other methods treat as empty.
     */
    private MultiValueMap<Object, Disposable> maps;

    private RxAPIManager() {
    }

    private static volatile RxAPIManager sInstance;

    public static RxAPIManager getManager() {
        if (sInstance == null) {
            synchronized (RxAPIManager.class) {
                if (sInstance == null) {
                    sInstance = new RxAPIManager();
                }
            }
        }
        return sInstance;
    }

    public void add(Object tag, Disposable disposable) {
        if (maps == null) {
            maps = new LinkedMultiValueMap<>();
        }
        maps.add(tag, disposable);
    }

    public int getRequestCount() {
        return maps == null ? 0 : maps.size();
    }

    public void cancel(Object tag) {
        if (maps == null || maps.size() <= 0) {
            return;
        }
        for (int i = 0; i < maps.size(); i++) {
            if (maps.containsKey(tag)) {
                for (Disposable disposable : maps.getValues(tag)) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                // The tag is removed after its disposables are disposed, so a second cancel for
                // the same tag finds nothing to do.
                maps.remove(tag);
            }
        }
    }

    public void cancelAll() {
        if (maps == null || maps.size() <= 0) {
            return;
        }
        for (Object o : maps.keySet()) {
            cancel(o);
        }
    }
}
