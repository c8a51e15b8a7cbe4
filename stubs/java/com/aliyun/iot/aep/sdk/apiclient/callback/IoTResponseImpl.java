// Stand-in for the Aliyun IoT API client SDK: the plain IoTResponse the client hands back.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponseImpl implements IoTResponse {

    private int code;
    private String message;
    private Object data;

    public IoTResponseImpl() {
    }

    public IoTResponseImpl(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
