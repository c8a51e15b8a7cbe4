/*
 * Holds one process-wide set of resource IDs for the top bar, the loading and error layouts and an
 * adapter image, filled through chained setters on the instance from getInstance(). A value of 0
 * means not set: PublicConfig reads the loading and error IDs and uses its built-in layouts when
 * they are 0.
 */
package com.zensavex.base.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class CoolViewConfig {


    /**
     * Each ID stays 0 until its setter runs; Android never assigns 0 to a resource, so readers
     * treat 0 as "use the default".
     */
    private int TopBarLayout, LoadingLayout, ErrorLayout, AdapterImg404;



    public CoolViewConfig setLoadingLayout(@LayoutRes int loadingLayout) {
        this.LoadingLayout = loadingLayout;
        return this;
    }

    public CoolViewConfig setErrorLayout(@LayoutRes int errorLayout) {
        ErrorLayout = errorLayout;
        return this;
    }

    public CoolViewConfig setTopBarLayout(@LayoutRes int TopBarLayout) {
        this.TopBarLayout = TopBarLayout;
        return this;
    }

    public CoolViewConfig setAdapterImg404(@DrawableRes int adapterImg404) {
        AdapterImg404 = adapterImg404;
        return this;
    }


    /**
     * Puts all four IDs back to 0, so readers return to their built-in defaults; it returns this
     * so calls can be chained.
     */
    public CoolViewConfig setDefault() {
        TopBarLayout = 0;
        LoadingLayout = 0;
        ErrorLayout = 0;
        AdapterImg404 = 0;
        return this;
    }



    private CoolViewConfig(){
    }

    public int getLoadingLayout() {
        return LoadingLayout;
    }

    public int getErrorLayout() {
        return ErrorLayout;
    }

    public int getTopBarLayout() {
        return TopBarLayout;
    }

    public int getAdapterImg404() {
        return AdapterImg404;
    }

    /**
     * The holder class is loaded only on the first getInstance() call, so the single instance is
     * created lazily and the JVM's class initialization creates it exactly once.
     */
    private static class CoolViewConfigHolder{
        private static final CoolViewConfig instance = new CoolViewConfig();
    }

    public static synchronized CoolViewConfig getInstance() {
        return CoolViewConfigHolder.instance;
    }
}
