/*
 * Gets a signature from HttpUtil, then posts a code request for a fixed user name to the
 * SENDFINDPWD_CODE endpoint and hands the raw response to the caller. The timestamp and random
 * string made before the signature call are sent again inside MsgReq, so the server receives the
 * same two values that were passed to getSignature.
 */
package com.zensavex.mvp.model;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zensavex.App;
import com.zensavex.base.BaseModel;
import com.zensavex.base.Callback;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;

import java.util.Date;

public class TestModel extends BaseModel<Response<BaseBean<Object>>> {
    Gson gson=new Gson();
    /**
     * Returns before any request is sent; the work continues inside the signature listener. The
     * callback gets only onSuccess, carrying the whole Response rather than just its data, because
     * onSuccess is the only JsonCallBack method overridden here.
     */
    public void execute(Callback<Response<BaseBean<Object>>> callback) {
        long time=new Date().getTime();
        String random_str= HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(),time+"",random_str, new HttpUtil.NetListener() {
            @Override
            public void success(String sig) {
            HttpRequestStruct.GetCode getCodeRequest=new HttpRequestStruct.GetCode();
            getCodeRequest.msgReq=new HttpRequestStruct.MsgReq("android",sig,time+"",random_str);
            getCodeRequest.userName="13000000000";
            String json = gson.toJson(getCodeRequest);
            // Inside the anonymous listener, this refers to the listener object, not the
            // TestModel, so that object is the request's tag.
            PostRequest<BaseBean<Object>> baseBeanPostRequest =OkGo.<BaseBean<Object>>post(InterfaceUrl.SENDFINDPWD_CODE).tag(this).upJson(json);
            baseBeanPostRequest.execute(new JsonCallBack<BaseBean<Object>>(App.getContext()) {
                @Override
                public void onSuccess(Response<BaseBean<Object>> response) {
                    callback.onSuccess(response);
                }
            });
            }
        });
    }
}
