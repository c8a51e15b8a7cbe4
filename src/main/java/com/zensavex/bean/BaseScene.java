/*
 * Wraps one BaseSceneList reference behind a getter and setter; it reads null until set.
 */
package com.zensavex.bean;

/**
 * 场景基本类
 */
public class BaseScene {
    private BaseSceneList baseSceneList;


    public void setBaseSceneList(BaseSceneList baseSceneList) {
        this.baseSceneList = baseSceneList;
    }

    public BaseSceneList getBaseSceneList() {
        return baseSceneList;
    }
}
