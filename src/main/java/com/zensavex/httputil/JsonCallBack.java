package com.zensavex.httputil;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.zensavex.App;
import com.zensavex.bean.BaseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallBack<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;
    private Context mContext;

    public JsonCallBack(Context context) {
        mContext = context;
    }

    /**
     * 多个泛型参数时的用法
     */
    public JsonCallBack(Type type) {
        this.type = type;
    }

    /**
     * 单个泛型参数时的用法
     */
    public JsonCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        //使用了反射，拿到运行时类的细节信息
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType))
            throw new IllegalStateException("没有填写泛型参数");

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type rawType = parameterizedType.getRawType();//原始类型
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];//泛型的实际类型

        ResponseBody body = response.body();
        if (body == null) return null;

        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == BaseBean.class) {
            if(typeArgument == Void.class){
                BaseBean<T> lzyResponse = gson.fromJson(jsonReader, BaseBean.class);
                response.close();
                return (T)lzyResponse;
            }else {
                BaseBean<T> lzyResponse = gson.fromJson(jsonReader, type);
                response.close();
                String code = lzyResponse.getResultCode();
                if (code.equals("00000")) {
                    return (T) lzyResponse;
                } else if (code.equals("10000")) {
                    // 用户登录失败
                    throw new IllegalStateException("用户登录失败");
                }else if (code.equals("00013")){
                    // 登陆信息过期
                    InterfaceUrl.login(App.getInstance());
                    throw new IllegalStateException("登陆信息过期");

                }else{
                    return (T) lzyResponse;
                }


            }

        } else {
            T data = (T) gson.fromJson(jsonReader,type);
            response.close();
            return data;
        }
    }
}
