/*
 * Central table of server endpoint URLs, each built by appending a path to BaseUrl, plus one
 * routine that ends the local session. The string fields are static and filled once when the class
 * is first loaded, in the order they appear, so BaseUrl must stay declared above every path that
 * uses it. login is called by JsonCallBack when a response carries the expired-session code, and
 * sends the user back to LoginActivity with the stored credentials cleared.
 */
package com.zensavex.httputil;

import android.content.Context;
import android.content.Intent;

import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.TsUtils;

/**
 * 所有接口
 * <p>
 */
public class InterfaceUrl {

    /**
     * Read once from the zensavex.baseUrl JVM system property, falling back to the default when it
     * is unset. Every path below is appended without a leading slash, so the value must end with
     * "/": a base of host:8080 without it would run together as
     * host:8080zensavex/api/app/user/login. Assigning BaseUrl at runtime does not rebuild the
     * other fields, because their strings were concatenated during class initialisation.
     */
    public static String BaseUrl = System.getProperty("zensavex.baseUrl", "http://api.smarthome.example/");
    /**
     * Image host kept apart from BaseUrl and not combined with any path in this class; it has no
     * trailing slash, so callers appending a path need to supply one.
     */
    public static String IMG_HOST = "http://image.smarthome.example";

    /**
     * With the default BaseUrl this is the default host followed by
     * zensavex/api/app/user/loginOut, joined by the slash that ends BaseUrl; the same pattern
     * holds for every endpoint below.
     */
    public static String LOGIN_OUT = BaseUrl + "zensavex/api/app/user/loginOut";

    /**
     * Fields are public and non-final, so any code can reassign one endpoint without touching the
     * others.
     */
    public static String UPDATE_VERSION= BaseUrl +"zensavex/api/app/version/get";
    /*获取上传签名*/
    public static String GET_SIGN = BaseUrl +"zensavex/api/app/user/getSignature";

    /*检测手机号是否注册*/
    public static String CHECK_MOBILE = BaseUrl +"zensavex/api/app/user/checkUserExist";
    /*发送验证码*/
    public static String SEND_VALIDATE_CODE = BaseUrl +"zensavex/api/app/user/sendValidateCode";
    /*手机验证码校验*/
    public static String VALIDATE_MSG_CODE = BaseUrl +"zensavex/api/app/user/validateMsgCode";
    /*发送找回密码手机验证码*/
    public static String SENDFINDPWD_CODE = BaseUrl +"fsp/api/app/user/sendFindPwdVerifyCode";
    /*找回密码*/
    public static String RESET_PWD = BaseUrl +"zensavex/api/app/user/resetPwd";
    /*注册账号*/
    public static String REGISTER = BaseUrl +"zensavex/api/app/user/register";
    /*密码登录*/
    public static String LOGIN = BaseUrl +"zensavex/api/app/user/login";
    /*检查设备是否可绑定*/
    public static String CHECK_DEVICE = BaseUrl +"zensavex/api/app/device/bindEnable";
    /*绑定设备*/
    public static String BIND_DEVICE = BaseUrl +"zensavex/api/app/device/bindAddress";
    /*设备列表*/
    public static String DEVICE_LIST = BaseUrl +"zensavex/api/app/device/deviceListAll";
    /*开关灯*/
    public static String SWITCH_LIGHT = BaseUrl +"zensavex/api/app/lighting/switchLight";
    /*切换家庭*/
    public static String CHANGE_FAMILY = BaseUrl +"zensavex/api/app/family/changeUserFamily";
    /*家庭列表*/
    public static String HOME_LIST = BaseUrl +"zensavex/api/app/family/getFamilyList";
    /*添加家庭*/
    public static String ADD_FAMILY = BaseUrl +"zensavex/api/app/family/addFamily";
    /*删除家庭*/
    public static String DEL_FAMILY = BaseUrl +"zensavex/api/app/family/deleteFamily";
    /*修改家庭*/
    public static String UPDATE_FAMILY = BaseUrl +"zensavex/api/app/family/updateFamily";
    /*场景列表*/
    public static String SCENE_LIST = BaseUrl +"zensavex/api/app/scene/list";
    /*场景详情*/
    public static String SCENE_DETAIL = BaseUrl +"zensavex/api/app/scene/detail";
    /*删除场景*/
    public static String DEL_SCENE = BaseUrl +"zensavex/api/app/scene/deleteScene";
    /*修改场景*/
    public static String UPDATE_SCENE = BaseUrl +"zensavex/api/app/scene/updateScene";
    /*添加单控设备*/
    public static String ADD_SINGLE_SCENE_DEVICE = BaseUrl +"zensavex/api/app/scene/addSingleSceneDevice";
    /*场景设备详情*/
    public static String SCENE_DEVICE_DETAIL = BaseUrl +"zensavex/api/app/scene/sceneDeviceDetail";
    /*更新场景设备*/
    public static String UPDATE_SCENE_DEVICE = BaseUrl +"zensavex/api/app/scene/updateSceneDevice";
    /*场景保存*/
    public static String ADD_NEW_SCENE = BaseUrl +"zensavex/api/app/scene/saveScene";
    /*删除场景设备*/
    public static String DEL_SCENE_DEVICE = BaseUrl +"zensavex/api/app/scene/deleteSceneDevice";
    /*获取家庭设备*/
    public static String SCENE_DEVICE_LIST = BaseUrl +"zensavex/api/app/family/getFamilyDevices";
    /*区域列表*/
    public static String REGINO_LIST = BaseUrl +"zensavex/api/app/region/findRegionList";
    /*区域详情*/
    public static String REGINO_DETAIL = BaseUrl +"zensavex/api/app/region/findRegion";

    /*检测设备是否在线*/
    public static String CHECK_DEVICE_ONLINE = BaseUrl +"zensavex/api/app/device/checkDeviceOnLine";
    /*添加设备*/
    public static String ADD_DEVICE = BaseUrl +"zensavex/api/app/device/addDevice";
    /*设备详情*/
    public static String DEVICE_DETAIL = BaseUrl +"zensavex/api/app/device/detail";
    /*网关列表*/
    public static String FIND_GATEWAY_LIST = BaseUrl +"zensavex/api/app/device/findGateWayList";
    /*发送配网信息*/
    public static String SEND_NETWORK = BaseUrl +"zensavex/api/app/device/network";
    /*添加区域*/
    public static String ADD_REGION = BaseUrl +"zensavex/api/app/region/addRegion";
    /*修改区域*/
    public static String UPDATE_REGION = BaseUrl +"zensavex/api/app/region/updateRegion";
    /*获取设备信息*/
    public static String GET_DEVICE_INFO = BaseUrl +"zensavex/api/app/device/getDeviceInfo";
    /*区域排序*/
    public static String REGION_SORT = BaseUrl +"zensavex/api/app/region/regionSort";
    /*删除区域*/
    public static String DEL_REGION = BaseUrl +"zensavex/api/app/region/deleteRegion";
    /*首页设备列表*/
    public static String INDEX_DEVICE_LIST = BaseUrl +"zensavex/api/app/device/getIndexDeviceList";
    /*修改设备*/
    public static String UPDATE_DEVICE = BaseUrl +"zensavex/api/app/device/updateDevice";
    /*解绑设备*/
    public static String UNBIND_DEVICE = BaseUrl +"zensavex/api/app/device/unbindDevice";
    /*解绑网关*/
    public static String UNBIND_GATEWAY = BaseUrl +"zensavex/api/app/device/unbindGateway";
    /*删除设备*/
    public static String DEL_DEVICE = BaseUrl +"zensavex/api/app/device/deleteDevice";
    /*执行场景*/
    public static String SCENE_EXCUTE = BaseUrl +"zensavex/api/app/scene/sceneExcute";
    /*智能插座*/
    public static String INTELLIGENT_SOCKET = BaseUrl +"zensavex/api/app/deviceControl/intelligentSocket";
    /*灯光控制*/
    public static String LIGHTING = BaseUrl +"zensavex/api/app/deviceControl/lighting";
    /*电动窗帘控制*/
    public static String ELECTRIC_CURTAINS = BaseUrl +"zensavex/api/app/deviceControl/electricCurtains";
    /*调光控制*/
    public static String DIMMING_CONTROL = BaseUrl +"zensavex/api/app/deviceControl/dimming";
    /*获取设备数量*/
    public static String COUNT_DEVICE = BaseUrl +"zensavex/api/app/device/countDeviceByGateway";
    /*更新用户信息*/
    public static String UPDATE_USERINFO = BaseUrl +"zensavex/api/app/user/updateUserInfo";
    /*保存建议意见*/
    public static String SAVE_SUGGEST = BaseUrl +"zensavex/api/app/suggest/saveSuggest";
    /*赋予ipad登录权限*/
    public static String GRANT_PAD_LOGIN = BaseUrl +"zensavex/api/app/user/grantPadLogin";
    /*成员列表*/
    public static String FAMILY_MEMBER_LIST = BaseUrl +"zensavex/api/app/familyuser/list";

    /*搜索用户*/
    public static String SEARCH_USERINFO = BaseUrl +"zensavex/api/app/user/searchUserInfo";

    /*添加成员*/
    public static String ADD_MEMBER = BaseUrl +"zensavex/api/app/familyuser/add";
    /*删除成员*/
    public static String DEL_MEMBER = BaseUrl +"zensavex/api/app/familyuser/delete";
    /*移交管理权限*/
    public static String TRANSFER_MANAGER = BaseUrl +"zensavex/api/app/familyuser/transfer";
    /*编辑成员信息*/
    public static String UPDATE_MEMBER = BaseUrl +"zensavex/api/app/familyuser/updateUserInfo";
    /*分页查询门锁开锁信息*/
    public static String FIND_LOCKRECORD = BaseUrl +"zensavex/api/app/lock/findLockRecord";
    /*查询报警信息*/
    public static String FIND_ALARM_MESSAGE = BaseUrl +"zensavex/api/app/lock/findAlarmMessage";

    /*获取锁记录信息详情*/
    public static String GET_LOCKRECORD_MESSAGE = BaseUrl +"zensavex/api/app/lock/getLockRecordMessage";
    /*获取门锁报警信息详情*/
    public static String GET_LOCKALARM_MESSAGE = BaseUrl +"zensavex/api/app/lock/getLockAlarmMessage";
    /*  重置门锁报警信息*/
    public static String RESET_LOCKALARM_MESSAGE = BaseUrl +"zensavex/api/app/lock/resetLockAlarmMessage";
    /*重置门锁记录信息*/
    public static String RESET_LOCKRECORD_MESSAGE = BaseUrl +"zensavex/api/app/lock/resetLockRecordMessage";



    /**
     * Forces a fresh login after the server rejects the session. The context may be the
     * application rather than an Activity, as in JsonCallBack's call with App.getInstance(). That
     * is why the intent carries FLAG_ACTIVITY_NEW_TASK: Android refuses startActivity from a
     * non-Activity context without it.
     */
    public static void login(Context mContext) {
        // The message is shown first, so the user sees the reason even though the current screens
        // are about to be cleared.
        TsUtils.show("登陆信息已过期，请重新登陆");
        // Blanks the stored password and token and resets userRole to 0 in Config, then clears the
        // cached account through AccountHelper, so the stored values no longer hold the expired
        // session.
        Config.getInstance().set("password","");
        Config.getInstance().set("token","");
        Config.getInstance().setInt("userRole",0);
        AccountHelper.clearUserCache();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so Back
        // from LoginActivity cannot return to screens from the expired session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
