package com.zensavex.mvp.presenter.login;

import com.zensavex.base.BasePresenter;
import com.zensavex.base.Callback;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.mvp.model.login.RegisterModel;
import com.zensavex.mvp.view.login.SendAndValidateView;

/**
 * Runs the two validation-code steps for the view, each through a new RegisterModel: sending a
 * code to a mobile number and checking a code the user entered. Each step is skipped when no view
 * is attached. Results map to the view's send or validate success and fail methods, with failure
 * messages passed through unchanged.
 */
public class SendAndValidatePresenter extends BasePresenter<SendAndValidateView> {

    /**
     * validateType is passed through unchanged to RegisterModel.sendValidateCode; the response
     * data is dropped.
     */
    public void sendValidateCode(String mobile, int validateType) {

        if (!isViewAttached()) {
            return;
        }

        RegisterModel registerModel = new RegisterModel();
        registerModel.sendValidateCode(mobile, validateType, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                getView().sendSuccess();
            }

            @Override
            public void onFailure(String msg) {
                getView().sendFail(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Takes code before validateType but passes them to RegisterModel.validateMsgCode as
     * validateType then code, so the order changes between the two signatures. A wrong code
     * reaches validateFail as the model's local message, not the server's.
     */
    public void validateMsgCode(String mobile, String code, int validateType) {

        if (!isViewAttached()) {
            return;
        }

        RegisterModel registerModel = new RegisterModel();
        registerModel.validateMsgCode(mobile, validateType, code, new Callback<HttpResponseStruct.ValidateData>() {
            @Override
            public void onSuccess(HttpResponseStruct.ValidateData validateData) {
                // ValidateData is not passed on; by this point the model has already checked that
                // its flag is true.
                getView().validateSuccess();
            }

            @Override
            public void onFailure(String msg) {
                getView().validateFail(msg);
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
