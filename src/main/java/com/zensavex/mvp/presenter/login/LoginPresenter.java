package com.zensavex.mvp.presenter.login;

import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.mvp.model.login.LoginModel;
import com.zensavex.mvp.view.login.LoginView;

/**
 * Drives login from the view: if a view is attached, it hands mobile and password to a new
 * LoginModel and maps the result to loginSuccess, or to loginFail with the server's message. The
 * UserData is not passed to the view; the model stores the user itself right after this onSuccess
 * returns.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    public void login(String mobile, String password) {

        if (!isViewAttached()) {
            return;
        }
        LoginModel loginModel = new LoginModel();
        loginModel.login(mobile, password, new Callback<HttpResponseStruct.UserData>() {
            @Override
            public void onSuccess(HttpResponseStruct.UserData userData) {
                // Runs before LoginModel has stored the user in AccountHelper, because the model
                // calls this callback first.
                getView().loginSuccess();
            }

            @Override
            public void onFailure(String msg) {
                getView().loginFail(msg);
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
