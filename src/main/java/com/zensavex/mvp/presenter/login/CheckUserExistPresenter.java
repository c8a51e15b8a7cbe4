package com.zensavex.mvp.presenter.login;

import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.mvp.model.login.RegisterModel;
import com.zensavex.mvp.view.login.CheckUserExistView;

/**
 * Asks RegisterModel whether a user exists for a mobile number and passes that boolean to the
 * view, or shows the server's message as a toast on failure. Nothing is requested when no view is
 * attached.
 */
public class CheckUserExistPresenter extends BasePresenter<CheckUserExistView> {
    public void checkMobile(String mobile) {
        // The attachment check runs once, before the request starts; the callbacks call getView()
        // later without checking again.
        if (!isViewAttached()) {
            return;
        }
        RegisterModel registerModel = new RegisterModel();
        registerModel.checkUserExist(mobile, new Callback<HttpResponseStruct.CheckBoolean>() {
            @Override
            public void onSuccess(HttpResponseStruct.CheckBoolean checkBoolean) {
                // Passes only the userExist field on; the rest of CheckBoolean is not used.
                getView().checkUserExist(checkBoolean.userExist);
            }

            @Override
            public void onFailure(String msg) {
                getView().showToast(msg);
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
