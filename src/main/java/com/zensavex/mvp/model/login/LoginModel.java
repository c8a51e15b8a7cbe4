/*
 * Logs a user in by building a Login request from the mobile number and password, signing it and
 * posting it to the LOGIN endpoint. On result code "00011" the UserData goes to the caller and the
 * session is recorded: the user is stored in AccountHelper, the push alias is set from the user id
 * and the user name is saved in Config. Any other code sends the server's message to onFailure.
 * The execute override does nothing, so callers use login.
 */
package com.zensavex.mvp.model.login;

import cn.jpush.android.api.JPushInterface;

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
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;

import java.util.Date;

public class LoginModel extends BaseModel {
    Gson gson = new Gson();

    public void login(String mobile, String password, final Callback<HttpResponseStruct.UserData> callback) {
        long time = new Date().getTime();
        String random_str = HttpUtil.getRandom();
        // The request is built only inside success, so nothing is posted unless a signature comes
        // back; time and random_str are captured by the listener so the same values reach MsgReq.
        HttpUtil.getSignature(App.getContext(), time + "", random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
                HttpRequestStruct.Login loginRequest = new HttpRequestStruct.Login();
                loginRequest.msgReq = new HttpRequestStruct.MsgReq("android", sig, time + "", random_str);
                loginRequest.userName = mobile;
                loginRequest.password = password;
                String json = gson.toJson(loginRequest);
                PostRequest<BaseBean<HttpResponseStruct.UserData>> baseBeanPostRequest = OkGo.<BaseBean<HttpResponseStruct.UserData>>post(InterfaceUrl.LOGIN).tag(this).upJson(json);
                baseBeanPostRequest.execute(new JsonCallBack<BaseBean<HttpResponseStruct.UserData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.UserData>> response) {
                        // Only "00011" counts as success here, while RegisterModel checks "00000".
                        // The constant is on the left, so a null result code goes to the else
                        // branch instead of throwing.
                        if ("00011".equals(response.body().getResultCode())) {
                            //返回了 userData model
                            callback.onSuccess(response.body().getData());
                            //登录成功后调用
                            AccountHelper.login(response.body().getData().user);
                            // Runs after callback.onSuccess has returned, so anything the caller
                            // does in onSuccess happens before the user is stored. This line reads
                            // the user back from AccountHelper and depends on AccountHelper.login
                            // having just run; the id, as text, becomes the push alias.
                            JPushInterface.setAlias(App.getContext(), AccountHelper.getUser().getId(), String.valueOf(AccountHelper.getUser().getId()));
                            Config.getInstance().set("username", response.body().getData().user.getUsername());
                        } else {
                            callback.onFailure(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing; login, which takes a typed callback, is the working call.
     */
    @Override
    public void execute(Callback callback) {

    }
}
