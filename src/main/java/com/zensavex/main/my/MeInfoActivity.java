/*
 * Shows and edits the signed-in user's profile. On init it reads the current user from
 * LoginBusiness and fills the nickname and phone labels. Taps then open a popup to rename the
 * user, the account SDK's reset-password flow, or a bottom menu for logging out. A rename goes to
 * the account service and the label changes only in its success callback. A successful logout
 * opens the login screen and finishes this activity.
 */
package com.zensavex.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.dialog.ASlideDialog;
import com.zensavex.login.OALoginActivity;
import com.zensavex.util.Ts;
import com.zensavex.view.UpdateInfoPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MeInfoActivity extends BaseMyActivity {
    private static final String TAG = "MeInfoActivity";
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * A snapshot taken in init that getUserNick reads; nothing in this class reads the user again
     * later.
     */
    UserInfo userInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("个人信息");
        // When no user is stored this is null, and both labels keep the text from the layout.
        userInfo = LoginBusiness.getUserInfo();
        if (userInfo != null) {
            tvNickname.setText(getUserNick());
            tvUsername.setText(userInfo.userPhone);
        }
    }
    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_me_info;
    }


    @OnClick({R.id.img_head, R.id.tv_nickname, R.id.tv_username, R.id.tv_update_pass, R.id.tv_login_out})
    public void onViewClicked(View view) {
        // img_head and tv_username are listed in the annotation but have no case here, so taps on
        // them do nothing.
        switch (view.getId()) {
            case R.id.tv_nickname://昵称修改

                // Logs the user info as JSON at info level; it has no effect on what the popup
                // shows.
                Log.i(TAG, "onViewClicked: "+new Gson().toJson(LoginBusiness.getUserInfo()));
                // The popup calls onSave with the entered name, which goes straight to
                // updateNickname; this class does no trimming or empty check.
                final UpdateInfoPopup updateInfoPopup = new UpdateInfoPopup(MeInfoActivity.this, new UpdateInfoPopup.UpdateInfoListener() {
                    @Override
                    public void onSave(String name) {
                        updateNickname(name);
                    }
                });
                new XPopup.Builder(MeInfoActivity.this).asCustom(updateInfoPopup).show();
                break;
            case R.id.tv_update_pass://修改密码
                forgetPassword();
                break;
            case R.id.tv_login_out://退出登录
                accountShowMenuDialog();
                break;
        }
    }

    /**
     * Opens the SDK's reset-password screen with an empty mobile entry, so the user types the
     * number there; because the callback is null, this activity never learns the outcome.
     */
    public void forgetPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "");
        OpenAccountUIService openAccountUIService = OpenAccountSDK.getService(OpenAccountUIService.class);
        openAccountUIService.showResetPassword(MeInfoActivity.this, params, OpenAccountUIConfigs.UnifyLoginFlow.resetPasswordActivityClass,null /*callback*/ );
    }
    /**
     * accountShowMenuDialog builds this on first use and reuses it, so its listeners are attached
     * only once.
     */
    ASlideDialog menuDialog;

    private void accountShowMenuDialog() {
        if (menuDialog == null) {
            menuDialog = ASlideDialog.newInstance(MeInfoActivity.this,
                    ASlideDialog.Gravity.Bottom,
                    R.layout.menu_dialog);
            View logout = menuDialog.findViewById(R.id.menu_logout_textview);
            View cancel = menuDialog.findViewById(R.id.menu_cancel_textview);
            // The menu closes as soon as logout is requested, before either callback runs; on
            // failure the user sees only a toast.
            logout.setOnClickListener(v -> {
                LoginBusiness.logout(new ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        Ts.show(getString(R.string.account_logout_success));
                        Intent intent = new Intent(getApplicationContext(), OALoginActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the task
                        // and finishes the activities above it, rather than stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        if (menuDialog != null) {
                            menuDialog.dismiss();
                        }
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onLogoutFailed(int i, String s) {
                        Ts.show(getString(R.string.account_logout_failed));
                    }

                });
                menuDialog.dismiss();
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuDialog.dismiss();
                }
            });
            menuDialog.setCanceledOnTouchOutside(true);
        }
        menuDialog.show();
    }

    /**
     * Sends a one-entry profile map keyed "displayName"; the final parameter lets the success
     * callback put the same name on the label.
     */
    private void updateNickname(final String newName) {
        Map<String, Object> profile = new LinkedHashMap<String, Object>();
        profile.put("displayName", newName);
        OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
        service.updateProfile(getApplicationContext(), profile, new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "updateProfile failed: code=" + code + ", msg=" + msg);
                Ts.show("修改失败");
            }

            @Override
            public void onSuccess(OpenAccountSession openAccountSession) {
                // The label changes only on success. A failure leaves the old nickname showing,
                // with a failure message.
                tvNickname.setText(newName);
                Ts.show("修改成功");
            }
        });
    }

    /**
     * Returns the first usable identifier in the order nickname, phone, email, openId. A nickname
     * that is empty or reads "null" in any case counts as missing, so nick "NULL" with an empty
     * phone and an email set gives the email. If all four are empty it returns the fixed message.
     * It returns "" when logged in with no cached user, and null when logged out.
     */
    private String getUserNick() {
        if (LoginBusiness.isLogin()) {
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.userNick) && !"null".equalsIgnoreCase(userInfo.userNick)) {
                    return userInfo.userNick;
                } else if (!TextUtils.isEmpty(userInfo.userPhone)) {
                    return userInfo.userPhone;
                } else if (!TextUtils.isEmpty(userInfo.userEmail)) {
                    return userInfo.userEmail;
                } else if (!TextUtils.isEmpty(userInfo.openId)) {
                    return userInfo.openId;
                } else {
                    return "未获取到用户名";
                }
            }
            return "";
        }
        return null;
    }
}
