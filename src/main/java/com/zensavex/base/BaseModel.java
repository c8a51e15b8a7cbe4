package com.zensavex.base;

/**
 * Model of the older version's MVP: runs its request and reports through the Callback.
 */
public abstract class BaseModel<T> {

    public abstract void execute(Callback<T> callback);
}
