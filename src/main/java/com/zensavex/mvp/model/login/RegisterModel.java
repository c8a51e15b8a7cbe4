/*
 * Wraps the account-setup calls used by registration and password reset: checking whether a user
 * exists for a mobile number, sending and checking a validation code, registering, and resetting a
 * password. Every method follows the same chain: it makes a timestamp and random string, asks
 * HttpUtil.getSignature for a signature, and only in that listener's success builds the request,
 * serialises it with the shared Gson and posts it. A response is accepted only when its result
 * code is "00000"; its data then goes to onSuccess, otherwise the server's result message goes to
 * onFailure. The methods return before the request finishes and keep no state besides the Gson.
 */
package com.zensavex.mvp.model.login;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zensavex.App;
import com.zensavex.base.BaseModel;
import com.zensavex.base.Callback;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;

import java.util.Date;

public class RegisterModel extends BaseModel {

    Gson gson = new Gson();

    /**
     * Posts only userName and MsgReq to CHECK_MOBILE and passes the returned CheckBoolean on; the
     * caller reads its userExist flag.
     */
    public void checkUserExist(String mobile, final Callback<HttpResponseStruct.CheckBoolean> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.CheckMobile checkMobileRequest = new HttpRequestStruct.CheckMobile();
                checkMobileRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                checkMobileRequest.userName = mobile;
                String json = gson.toJson(checkMobileRequest);
                // The tag is the anonymous listener object, because this inside it does not refer
                // to the RegisterModel.
                PostRequest<BaseBean<HttpResponseStruct.CheckBoolean>> baseBeanPostRequest = OkGo.<BaseBean<HttpResponseStruct.CheckBoolean>>post(InterfaceUrl.CHECK_MOBILE).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<HttpResponseStruct.CheckBoolean>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.CheckBoolean>> response) {
                        // The constant is compared first, so a null result code goes to onFailure
                        // instead of throwing.
                        if ("00000".equals(response.body().getResultCode())) {
                            //返回了 userExist
                            callback.onSuccess(response.body().getData());
                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends userName and validateType, unchanged, in a GetCode body to SEND_VALIDATE_CODE. On
     * "00000" the response data goes to the callback untyped as Object, since no fields are read
     * from it.
     */
    public void sendValidateCode(String mobile, int validateType, final Callback<Object> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.GetCode getCodeRequest = new HttpRequestStruct.GetCode();
                getCodeRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                getCodeRequest.userName = mobile;
                getCodeRequest.validateType = validateType;
                String json = gson.toJson(getCodeRequest);
                PostRequest<BaseBean<Object>> baseBeanPostRequest = OkGo.<BaseBean<Object>>post(InterfaceUrl.SEND_VALIDATE_CODE).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<Object>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<Object>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }
                    }
                });
            }
        });

    }

    /**
     * Succeeds only when the result code is "00000" and the returned flag is true. A "00000"
     * response whose flag is false becomes a local failure, so callers handle a wrong code and a
     * server error on the same onFailure path.
     */
    public void validateMsgCode(String mobile, int validateType, String validateCode, final Callback<HttpResponseStruct.ValidateData> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.ValidateCode validateCodeRequest = new HttpRequestStruct.ValidateCode();
                validateCodeRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                validateCodeRequest.userName = mobile;
                validateCodeRequest.validateCode = validateCode;
                validateCodeRequest.validateType = validateType;
                String json = gson.toJson(validateCodeRequest);
                PostRequest<BaseBean<HttpResponseStruct.ValidateData>> baseBeanPostRequest = OkGo.<BaseBean<HttpResponseStruct.ValidateData>>post(InterfaceUrl.VALIDATE_MSG_CODE).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<HttpResponseStruct.ValidateData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.ValidateData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            // Reads flag from the data without a null check, so this branch
                            // expects a "00000" response to always carry ValidateData.
                            if (response.body().getData().flag) {
                                callback.onSuccess(response.body().getData());
                            } else {
                                // Fixed Chinese message meaning the code is incorrect, used here
                                // because the server reported success and its own result message
                                // does not describe the rejected code.
                                callback.onFailure("验证码不正确");
                            }

                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }
                    }
                });
            }
        });

    }

    /**
     * Does nothing; each operation has its own method with a typed callback.
     */
    @Override
    public void execute(Callback callback) {

    }

    /**
     * Posts a RegisterOrResetPass body holding userName and password to REGISTER and passes the
     * untyped data on when the code is "00000".
     */
    public void register(String mobile, String password, final Callback<Object> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.RegisterOrResetPass registerRequest = new HttpRequestStruct.RegisterOrResetPass();
                registerRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                registerRequest.userName = mobile;
                registerRequest.password = password;
                String json = gson.toJson(registerRequest);
                PostRequest<BaseBean<Object>> baseBeanPostRequest = OkGo.<BaseBean<Object>>post(InterfaceUrl.REGISTER).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<Object>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<Object>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Differs from register only in the endpoint, RESET_PWD; it uses the same body type, the same
     * fields and the same result handling.
     */
    public void resetPass(String mobile, String password, final Callback<Object> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.RegisterOrResetPass resetPassRequest = new HttpRequestStruct.RegisterOrResetPass();
                resetPassRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                resetPassRequest.userName = mobile;
                resetPassRequest.password = password;
                String json = gson.toJson(resetPassRequest);
                PostRequest<BaseBean<Object>> baseBeanPostRequest = OkGo.<BaseBean<Object>>post(InterfaceUrl.RESET_PWD).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<Object>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<Object>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }
                    }
                });
            }
        });

    }
}
