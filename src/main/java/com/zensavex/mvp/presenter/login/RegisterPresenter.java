package com.zensavex.mvp.presenter.login;

import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.mvp.model.login.RegisterModel;
import com.zensavex.mvp.view.login.RegisterView;

/**
 * Registers a mobile number with a password through a new RegisterModel and reports the result to
 * the RegisterView, as registerSuccess or as registerFail with the server's message. The call is
 * skipped when no view is attached.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(String mobile,String password) {

        if (!isViewAttached()) {
            return;
        }

        RegisterModel registerModel = new RegisterModel();
        registerModel.register(mobile,password,new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The response data is ignored; only success itself is reported.
                getView().registerSuccess();
            }

            @Override
            public void onFailure(String msg) {
                getView().registerFail(msg);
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
