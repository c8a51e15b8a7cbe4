/*
 * Shows the account tab: a header with the user's nickname and phone, and rows for messages,
 * device sharing, the customer-service phone and about. The labels are filled from LoginBusiness
 * on init and again on every resume, so changes made in other screens show when the user comes
 * back. Tapping the header starts a login when signed out and opens the profile screen when signed
 * in. The other rows start screens or the dialer.
 */
package com.zensavex.main.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.zensavex.R;
import com.zensavex.base.BaseMyFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAccountTabFragment extends BaseMyFragment {
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.my)
    TextView my;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.layout_head)
    ConstraintLayout layoutHead;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_device_share)
    TextView tvDeviceShare;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_cus_mobile)
    TextView tvCusMobile;
    @BindView(R.id.layout_tel)
    ConstraintLayout layoutTel;
    @BindView(R.id.tv_about)
    TextView tvAbout;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        userInfo = LoginBusiness.getUserInfo();
        if (userInfo != null) {
            tvNickname.setText(getUserNick());
            tvMobile.setText(userInfo.userPhone);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again here, not just in init, so a nickname edit or a logout made in another screen
        // shows on return. A null user resets the header to the login prompt.
        userInfo = LoginBusiness.getUserInfo();
        if (userInfo != null) {
            tvNickname.setText(getUserNick());
            tvMobile.setText(userInfo.userPhone);
        } else {
            tvNickname.setText("点击登录");
            tvMobile.setText("");
        }
    }

    /**
     * Shared by init, onResume and the login callback; getUserNick reads this copy rather than
     * fetching the user again.
     */
    UserInfo userInfo;

    /**
     * Uses the same order as in MeInfoActivity: nickname unless empty or "null", then phone,
     * email, openId, then a fixed message. It returns "" when logged in with no cached user, and
     * null when logged out.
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

    @OnClick({R.id.layout_head, R.id.tv_message, R.id.tv_device_share, R.id.tv_cus_mobile, R.id.tv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_head://头像
                if (!LoginBusiness.isLogin()) {
                    // On success only the nickname label is refreshed here; the phone label is
                    // left for a later onResume.
                    LoginBusiness.login(new ILoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            userInfo = LoginBusiness.getUserInfo();
                            tvNickname.setText(getUserNick());
                        }

                        @Override
                        public void onLoginFailed(int i, String s) {
                            Toast.makeText(getActivity(), getString(R.string.account_login_failed), Toast.LENGTH_SHORT).show();
                        }

                    });
                } else {
                    ActivityUtils.startActivity(new Intent(_mActivity, MeInfoActivity.class));
                }

                break;
            case R.id.tv_message://消息中心
                ActivityUtils.startActivity(new Intent(_mActivity, MyMessageCenterActivity.class));

                break;
            case R.id.tv_device_share://设备共享
                ActivityUtils.startActivity(new Intent(_mActivity, DeviceShareActivity.class));
                break;
            case R.id.tv_cus_mobile://客服电话
                // The number is fixed in the code and is not read from the tvCusMobile label.
                callPhone("4000000000");
                break;
            case R.id.tv_about://关于
                ActivityUtils.startActivity(new Intent(_mActivity, AboutActivity.class));
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still presses call.
     */
    public void callPhone(String phoneNumber) {
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);

    }
}
