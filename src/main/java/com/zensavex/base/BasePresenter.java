package com.zensavex.base;

import java.lang.ref.WeakReference;

/**
 * Presenter of the older version's MVP. Holds its view weakly, so a closed screen is not kept alive by a
 * request still running.
 */
public class BasePresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
