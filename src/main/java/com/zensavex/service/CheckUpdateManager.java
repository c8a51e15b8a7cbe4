/*
 * checkUpdate gets a signature for the current time and a random string, then posts an Update
 * request to UPDATE_VERSION. The request carries app type "android", the stored user's token, the
 * signature, the time and the random string. Result code "00000" counts as success; any other code
 * toasts the server's message. If the returned version number is above the installed version code,
 * a confirm dialog offers it, and its "更新" button hands the version to the caller registered with
 * setCaller. Otherwise the up-to-date toast shows only when the manager was built with showDialog
 * true.
 */
package com.zensavex.service;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;

import java.util.Date;

/**
 * Asks UPDATE_VERSION for the newest version; when it is newer than this app, offers it and hands it to the
 * caller, which downloads it once it may write to storage.
 */
public class CheckUpdateManager {

    public interface RequestPermissions {
        void call(HttpResponseStruct.Version version);
    }

    private final Context mContext;
    private final boolean mIsShowDialog;
    /**
     * Read only when the user confirms, so it may be set any time before that; if it is null, the
     * confirm button just closes the dialog.
     */
    private RequestPermissions mCaller;

    public CheckUpdateManager(Context context, boolean showDialog) {
        this.mContext = context;
        this.mIsShowDialog = showDialog;
    }

    public void setCaller(RequestPermissions caller) {
        this.mCaller = caller;
    }

    public void checkUpdate() {
        // The time and random string are captured once, so the body carries the same values the
        // signature was computed from.
        final long time = new Date().getTime();
        final String randomStr = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, time + "", randomStr, signature -> {
            HttpRequestStruct.Update update = new HttpRequestStruct.Update();
            update.appType = "android";
            update.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                    signature, time + "", randomStr);
            // The request is tagged with this manager, so OkGo can cancel it by that tag.
            OkGo.<BaseBean<HttpResponseStruct.Versiondata>>post(InterfaceUrl.UPDATE_VERSION).tag(this)
                    .upJson(new Gson().toJson(update))
                    .execute(new JsonCallBack<BaseBean<HttpResponseStruct.Versiondata>>(mContext) {
                        @Override
                        public void onSuccess(Response<BaseBean<HttpResponseStruct.Versiondata>> response) {
                            if (!"00000".equals(response.body().getResultCode())) {
                                TsUtils.show(response.body().getResultMsg());
                                return;
                            }
                            HttpResponseStruct.Version version = response.body().getData().version;
                            // Compares integers: a server version of 12 with an installed version
                            // of 11 shows the dialog, while 11 against 11 falls to the else
                            // branch.
                            if (version != null && version.version > AppUtils.getAppVersionCode()) {
                                DialogHelper.getConfirmDialog(mContext, "发现新版本", version.upgradeTxt, "更新", "以后再说",
                                        (dialog, which) -> {
                                            if (mCaller != null) {
                                                mCaller.call(version);
                                            }
                                        }).show();
                            } else if (mIsShowDialog) {
                                TsUtils.show("已经是最新版本了");
                            }
                        }
                    });
        });
    }
}
