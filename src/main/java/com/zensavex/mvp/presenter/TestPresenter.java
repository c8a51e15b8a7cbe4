package com.zensavex.mvp.presenter;

import com.lzy.okgo.model.Response;
import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.bean.BaseBean;
import com.zensavex.mvp.model.TestModel;
import com.zensavex.mvp.view.TestView;

/**
 * Runs a fresh TestModel on each getData call and forwards the outcome to the TestView: the full
 * response goes to loginsuccess, and onFailure maps to loginfail. onComplete and onError are left
 * empty.
 */
public class TestPresenter extends BasePresenter<TestView> {

    public void getData() {

        // A new model for each call, so separate calls share no state.
        TestModel testmModel = new TestModel();
        testmModel.execute(new Callback<Response<BaseBean<Object>>>() {
            @Override
            public void onSuccess(Response<BaseBean<Object>> user) {//这里获取最终数据
                    // getView() is read when the response arrives, not when getData was called.
                    getView().loginsuccess(user);
            }
            @Override
            public void onFailure(String msg) {
                getView().loginfail();
            }
            @Override
            public void onComplete() {

            }
            @Override
            public void onError() {

            }
        });
    }
}
