package com.zensavex.httputil;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.util.TsUtils;

import java.security.SecureRandom;

/**
 * Request signing: every request first gets a signature for its timestamp and random string from GET_SIGN,
 * then sends all three in its msgReq.
 */
public class HttpUtil {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public interface NetListener {
        void success(String signature);
    }

    public static String getRandom() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Calls listener.success with the signature; on a refusal shows the server's message and sends nothing.
     */
    public static void getSignature(Context context, String timestamp, String randomStr, final NetListener listener) {
        String json = new Gson().toJson(new HttpRequestStruct.Signature("android", timestamp, randomStr));
        OkGo.<BaseBean<HttpResponseStruct.SigntureString>>post(InterfaceUrl.GET_SIGN).tag(context).upJson(json)
                .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SigntureString>>(context) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.SigntureString>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            listener.success(response.body().getData().signature);
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
    }
}
