package com.zensavex.mvp.presenter.login;

import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.mvp.model.login.RegisterModel;
import com.zensavex.mvp.view.login.ResetPassView;

/**
 * Resets the password for a mobile number through RegisterModel.resetPass and reports the result
 * to the ResetPassView, as resetPassSuccess or as resetPassFail with the message. The call is
 * skipped when no view is attached.
 */
public class ResetPassPresenter extends BasePresenter<ResetPassView> {

    public void resetPass(String mobile,String password) {

        if (!isViewAttached()) {
            return;
        }

        RegisterModel registerModel = new RegisterModel();
        registerModel.resetPass(mobile,password,new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The untyped response data is dropped; only success itself is reported.
                getView().resetPassSuccess();
            }

            @Override
            public void onFailure(String msg) {
                getView().resetPassFail(msg);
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
