/*
 * Settings screen that shows the app version, checks for updates and logs the user out. An update
 * check goes through CheckUpdateManager, which calls back into call with the version; that stores
 * it and asks for storage permission before DownloadService starts with the version's url.
 * Permission results pass through EasyPermissions, which runs requestExternalStorage again when
 * granted or onPermissionsDenied when refused. Logging out posts a logout request, removes the
 * push alias, clears the saved password, token and user cache, and then lets AccountHelper.logout
 * finish every activity and open LoginActivity.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.service.CheckUpdateManager;
import com.zensavex.service.DownloadService;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.AppContext;
import com.zensavex.util.Config;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.SelectDialog;
import com.zensavex.util.Setting;
import com.zensavex.util.TsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SetActivity extends BaseBackActivity implements EasyPermissions.PermissionCallbacks, CheckUpdateManager.RequestPermissions{
    private static final int RC_EXTERNAL_STORAGE = 0x04;

    @BindView(R.id.tv_exit) TextView mTv_exit;
    @BindView(R.id.tv_version) TextView mTv_version;


    /**
     * Set in call before requestExternalStorage runs, because that method reads its url.
     */
    private HttpResponseStruct.Version mVersion;

    Gson gson = new Gson();

    public static void actionStart(Context context){
        Intent intent=new Intent(context,SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("设置");
        mTv_version.setText("V"+ AppUtils.getAppVersionName());

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set;
    }

    @OnClick({R.id.lin_message_set,R.id.lin_version,R.id.lin_aboutus,R.id.tv_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_message_set:
                // Message settings and About only show the not-finished notice.
                TsUtils.noComplete();
                break;
            case R.id.lin_version://版本更新
                checkUpdate();
                break;
            case R.id.lin_aboutus:
                TsUtils.noComplete();
                break;
            case R.id.tv_exit:
                List<String> options = new ArrayList<String>();
                options.add("确定退出");
                // The dialog has one option, so position 0 is the only case handled.
                new SelectDialog(this, R.style.transparentFrameWindowStyle,
                        new SelectDialog.SelectDialogListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        // exitLogin reads the token right away, before the
                                        // following lines clear the stored token and the user
                                        // cache.
                                        exitLogin();
                                        // The user id is read here, while the user data still
                                        // exists, before clearUserCache runs.
                                        JPushInterface.deleteAlias(App.getContext(), AccountHelper.getUser().getId());

                                        Config.getInstance().set("password","");
                                        Config.getInstance().set("token","");
                                        AccountHelper.clearUserCache();

                                        AccountHelper.logout(mTv_exit, new Runnable() {
                                            @Override
                                            public void run() {
                                                ActivityUtils.finishAllActivities();
                                                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                TsUtils.show("退出登录");
                                            }
                                        });
                                        break;
                                }
                            }
                        }, options).show();
                break;
        }

    }

    /**
     * 版本更新检测
     */
    private void checkUpdate() {
        // Returns quietly when the stored KEY_CHECK_UPDATE setting is false; the default is true.
        if (!AppContext.get("KEY_CHECK_UPDATE", true))
            return;
        final CheckUpdateManager manager = new CheckUpdateManager(this, true);
        manager.setCaller(this);
        manager.checkUpdate();
    }


   /**
    * Called directly from call and again by EasyPermissions once the permission is granted, so the
    * download starts on either path.
    */
   @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
   public void requestExternalStorage() {
       String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
       if (EasyPermissions.hasPermissions(SetActivity.this, perms)) {
           //开始更新操作
           DownloadService.startService(SetActivity.this, mVersion.url);
       } else {
           // Shows the system request with an empty rationale; the result comes back through
           // onRequestPermissionsResult.
           EasyPermissions.requestPermissions(SetActivity.this, "", RC_EXTERNAL_STORAGE, perms);
       }
   }

    @Override
    public void call(HttpResponseStruct.Version version) {
        mVersion = version;
        requestExternalStorage();
    }


    /**
     * Left empty because the annotated requestExternalStorage handles the granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (String perm : perms) {
            // When storage is refused, a dialog offers to open this app's system settings page so
            // the user can enable the permission.
            if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                DialogHelper.getConfirmDialog(SetActivity.this, "温馨提示", "需要开启小锐智能对您手机的存储权限才能下载安装，是否现在开启", "去开启", "取消", true
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));//系统应用页面
                                startActivity(intent);
                            }
                        }, null).show();
            } else {
                // Any other refused permission is recorded through
                // Setting.updateLocationPermission as false.
                Setting.updateLocationPermission(getApplicationContext(), false);
            }
        }
    }

    /**
     * 退出登录
     */
    public void exitLogin(){
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        // Captured as a final local so the signing callback, which may run later, still has the
        // token.
        final String token = AccountHelper.getUser().getToken();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                // A RegionList body is sent with only msgReq filled in.
                HttpRequestStruct.RegionList regionList = new HttpRequestStruct.RegionList();
                regionList.msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        token, signature, date + "", number);

                String json = gson.toJson(regionList);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.LOGIN_OUT)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                // On a non-success code the server message is shown; the logout
                                // steps in onClick go ahead either way.
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().flag;
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }


   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       // Hands results to EasyPermissions, which then calls the annotated method or the granted
       // and denied callbacks.
       EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
   }

}
