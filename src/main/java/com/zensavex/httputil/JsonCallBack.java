/*
 * Turns an OkGo HTTP response into the caller's type T with Gson. The target type comes from the
 * Type constructor, else the Class constructor, else the type argument declared on the subclass.
 * Responses mapped to BaseBean have their result code checked, and the expired-session code also
 * triggers InterfaceUrl.login before the request fails.
 */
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
        Type type = this.type != null ? this.type : clazz;
        if (type == null) {
            // With the Context constructor neither field is set, so the type is read from the
            // subclass. For example, new JsonCallBack<BaseBean<User>>(ctx){...} gives
            // BaseBean<User>. A plain argument such as String is rejected, and a subclass that
            // names no type argument fails the cast.
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            if (!(type instanceof ParameterizedType))
                throw new IllegalStateException("没有填写泛型参数");
        }

        // For BaseBean<List<Foo>>, rawType is BaseBean and typeArgument is List<Foo>; for a plain
        // class Foo, they reduce to Foo and null.
        ParameterizedType parameterizedType = type instanceof ParameterizedType ? (ParameterizedType) type : null;
        Type rawType = parameterizedType != null ? parameterizedType.getRawType() : type;//原始类型
        Type typeArgument = parameterizedType != null ? parameterizedType.getActualTypeArguments()[0] : null;//泛型的实际类型

        ResponseBody body = response.body();
        if (body == null) return null;

        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == BaseBean.class) {
            // BaseBean<Void> is parsed raw and returned without checking the result code.
            if(typeArgument == Void.class){
                BaseBean<T> lzyResponse = gson.fromJson(jsonReader, BaseBean.class);
                response.close();
                return (T)lzyResponse;
            }else {
                BaseBean<T> lzyResponse = gson.fromJson(jsonReader, type);
                response.close();
                String code = lzyResponse.getResultCode();
                // Only "10000" and "00013" fail the request; "00000" and every other code are
                // returned, leaving the caller to inspect unknown codes.
                if ("00000".equals(code)) {
                    return (T) lzyResponse;
                } else if ("10000".equals(code)) {
                    // 用户登录失败
                    throw new IllegalStateException("用户登录失败");
                }else if ("00013".equals(code)){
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
