// Stand-in for the Aliyun IoT login SDK: the signed-in user's data (public fields, as the SDK has them).
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String openId;
    public String userNick;
    public String userPhone;
    public String userEmail;
}
