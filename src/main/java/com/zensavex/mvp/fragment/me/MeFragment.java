/*
 * Shows the signed-in user's avatar, nickname and username on the profile tab, and routes each row
 * tap either to another screen or to TsUtils. The same three-field refresh runs in initView and
 * again when the personal-info screen, opened with request code 0, returns. The scene row is
 * blocked when the stored family name equals the personal-device value.
 */
package com.zensavex.mvp.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseFragment;
import com.zensavex.mvp.fragment.index.acitiviy.MyDeviceActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MySceneListActivity;
import com.zensavex.mvp.fragment.me.activity.FamilyListActivity;
import com.zensavex.mvp.fragment.me.activity.FeedBackActivity;
import com.zensavex.mvp.fragment.me.activity.MeInfoActivity;
import com.zensavex.mvp.fragment.me.activity.SetActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;

public class MeFragment extends BaseFragment {


    @BindView(R.id.img_avatar)
    ImageView mImg_avatar;
    @BindView(R.id.tv_nickname)
    TextView mTv_nickname;
    @BindView(R.id.tv_mobile)
    TextView mTv_mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each field is written only when its value is not exactly an empty string; otherwise the
        // view keeps its layout default.
        if (!"".equals(AccountHelper.getUser().getAvatar())) {
            GlideLoaderUtil.displayCicle(mContext, mImg_avatar, AccountHelper.getUser().getAvatar());
        }
        if (!"".equals(AccountHelper.getUser().getNickname())) {
            mTv_nickname.setText(AccountHelper.getUser().getNickname());
        }
        if (!"".equals(AccountHelper.getUser().getUsername())) {
            mTv_mobile.setText(AccountHelper.getUser().getUsername());
        }

    }

    @OnClick({R.id.lin_myhome, R.id.tv_set, R.id.lin_my_question, R.id.lin_info, R.id.lin_device, R.id.lin_scene, R.id.lin_message, R.id.lin_my_automation, R.id.lin_myforum, R.id.lin_tel})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lin_myhome: //我的家庭
                FamilyListActivity.actionStart(mContext);
                break;
            case R.id.tv_set: // 设置
                SetActivity.actionStart(mContext);
                break;
            case R.id.lin_my_question: //意见反馈
                FeedBackActivity.actionStart(mContext);
                break;
            case R.id.lin_info: //个人信息
                // Only this row uses startActivityForResult, so that onActivityResult can refresh
                // the header after profile edits; request code 0 ties the two together.
                intent = new Intent(mContext, MeInfoActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_scene: //情景
                // Config's "familyname" value is compared to a fixed name; on a match the tap
                // shows a message and returns before the scene list is opened.
                if( "个人设备".equals( Config.getInstance().get("familyname"))){
                    TsUtils.show( "个人设备暂不支持场景");
                    return;
                }
                MySceneListActivity.actionStart(mContext);
                break;
            case R.id.lin_device: //设备
                // Passes an empty string as the only argument.
                MyDeviceActivity.actionStart(mContext, "");
                break;
            case R.id.lin_message: //消息
                // These four rows each make the same call to TsUtils.noComplete and open no
                // screen.
                TsUtils.noComplete();
                break;
            case R.id.lin_my_automation://我的自动化
                TsUtils.noComplete();
                break;

            case R.id.lin_myforum: //我的论坛
                TsUtils.noComplete();
                break;
            case R.id.lin_tel: //客服电话
                TsUtils.noComplete();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, because the user data is read again from AccountHelper
        // rather than from the returned Intent, which is not used.
        if (requestCode == 0) {
            if (!"".equals(AccountHelper.getUser().getAvatar())) {
                GlideLoaderUtil.displayCicle(mContext, mImg_avatar, AccountHelper.getUser().getAvatar());
            }
            if (!"".equals(AccountHelper.getUser().getNickname())) {
                mTv_nickname.setText(AccountHelper.getUser().getNickname());
            }
            if (!"".equals(AccountHelper.getUser().getUsername())) {
                mTv_mobile.setText(AccountHelper.getUser().getUsername());
            }
        }
    }

}
