/*
 * Callbacks for a login: the raw response, or a failure without details.
 */
package com.zensavex.mvp.view;

import com.lzy.okgo.model.Response;
import com.zensavex.bean.BaseBean;

public interface TestView {

    void loginsuccess(Response<BaseBean<Object>> response);

    void loginfail();
}
