package com.zensavex.base;

/**
 * Result of a model request.
 */
public interface Callback<T> {

    void onSuccess(T data);

    void onFailure(String msg);

    void onComplete();

    void onError();
}
