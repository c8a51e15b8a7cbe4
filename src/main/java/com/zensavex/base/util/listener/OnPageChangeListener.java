/*
 * Lets PublicConfig ask a page to reload, finish its refresh or load-more animations, and learn
 * whether loading succeeded.
 */
package com.zensavex.base.util.listener;

public interface OnPageChangeListener {
    void configHttpRefresh();
    void finishRefresh(boolean isSuccess);
    void finishAllRefresh(boolean isSuccess);
    void setIsSuccess(boolean isSuccess);
}
