/*
 * Shows the signed-in user's nickname, username and avatar, and lets the user change the nickname
 * or the avatar. A nickname change goes through UpdateRemarksActivity under request code 1 and
 * comes back to uploadAvtor with an empty avatar. An avatar change goes from the picker to Luban
 * compression in yasuoImage, then to an UpYun upload in upImage, then to uploadAvtor with an empty
 * nickname. uploadAvtor tells the two cases apart by which argument is non-empty, and on success
 * it updates the view and stores the changed User through AccountHelper.login.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.bean.User;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.zensavex.util.ZhuanHuanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的资料界面
 */
public class MeInfoActivity extends BaseBackActivity {
    private static int REQUEST_CODE_CHOOSE = 1000;

    @BindView(R.id.img_head)
    ImageView mImg_head;
    @BindView(R.id.tv_username)
    TextView mTv_username;
    @BindView(R.id.tv_nickname)
    TextView mTv_nickname;
    @BindView(R.id.lin_progress)
    LinearLayout mLin_progress;

    /**
     * UpYun bucket name sent as the bucket form field of each upload.
     */
    public static String SPACE = "demoapp-image";
    /**
     * URL returned by the last successful upload; the avatar branch of uploadAvtor reads this
     * field instead of its avatar argument, and upImage sets both to the same value.
     */
    private String fileUrl;
    /**
     * Latest picker result; each pick replaces this list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    Gson gson = new Gson();
    private File imageFile;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTopTitle("个人信息");

        // Each view is set only when the stored value is not the empty string; otherwise the text
        // or image from the layout stays.
        if (!"".equals(AccountHelper.getUser().getNickname())) {
            mTv_nickname.setText(AccountHelper.getUser().getNickname());
        }
        if (!"".equals(AccountHelper.getUser().getAvatar())) {
            GlideLoaderUtil.displayCicle(this, mImg_head, AccountHelper.getUser().getAvatar());
        }
        if (!"".equals(AccountHelper.getUser().getUsername())) {
            mTv_username.setText(AccountHelper.getUser().getUsername());
        }
    }

    @OnClick({R.id.lin_head, R.id.lin_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_nickname:
                // Opens the remark editor with the current nickname and type 2; its answer comes
                // back under request code 1, which is handled at the end of onActivityResult.
                Intent intent = new Intent(this, UpdateRemarksActivity.class);
                intent.putExtra("remark", mTv_nickname.getText().toString().trim());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.lin_head:
                // The result is handled under PictureConfig.CHOOSE_REQUEST in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .isGif(false)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }

    /**
     * 保存用户信息
     */
    public void uploadAvtor(final String nickName, final String avatar) {
        // Both callers pass one real value and the empty string for the other. The method gets a
        // signature for a new timestamp and random string, then posts both values with the token,
        // signature, timestamp and random string.
        final long timestamp = new Date().getTime();
        final String randomStr = HttpUtil.getRandom();
        HttpUtil.getSignature(this, timestamp + "", randomStr, new HttpUtil.NetListener() {
            @Override
            public void success(String result) {
                HttpRequestStruct.UpdateUserInfo updateUserInfo = new HttpRequestStruct.UpdateUserInfo();
                updateUserInfo.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                        result, timestamp + "", randomStr);
                updateUserInfo.nickName = nickName;
                updateUserInfo.avatar = avatar;
                String memberJson = gson.toJson(updateUserInfo);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_USERINFO)
                        .tag(this)
                        .upJson(memberJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(MeInfoActivity.this) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        // The avatar is checked first, so if both values are
                                        // non-empty only the avatar branch runs.
                                        if (!"".equals(avatar)) {
                                            GlideLoaderUtil.displayCicle(MeInfoActivity.this, mImg_head, fileUrl);
                                            User user = AccountHelper.getUser();
                                            user.setAvatar(fileUrl);
                                            // Logging in again with the modified User stores the
                                            // change, so later getUser calls return the new value.
                                            AccountHelper.login(user);
                                            TsUtils.show("上传成功");
                                        } else if (!"".equals(nickName)) {
                                            mTv_nickname.setText(nickName);
                                            User user = AccountHelper.getUser();
                                            user.setNickname(nickName);
                                            AccountHelper.login(user);
                                            TsUtils.show("修改成功");
                                        }
                                    } else {
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * 图片压缩
     */
    public void yasuoImage(File imageFile) {
        // Compresses one picked image with Luban, which leaves files under 100 KB as they are, and
        // passes the result to upImage.
        Luban.with(this)
                .load(imageFile)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The panel shown here is hidden when compression fails or an upload
                        // completes.
                        mLin_progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLin_progress.setVisibility(View.GONE);
                        TsUtils.show("图片压缩失败");
                    }
                }).launch();

    }

    /**
     * 图片上传
     */
    public void upImage(File file) {
        // Uploads one file under a save key named after the current time in milliseconds, sending
        // an MD5 of the file for the server to check. For example, 1500000000000 gives
        // "/demoapp/image/<year-date>/1500000000000.png".
        Map<String, Object> paramsMap = new HashMap<>();
        //upyun空间名称
        paramsMap.put("bucket", SPACE);
        //设置保存路径（默认根目录下），使用时间戳作为文件名
        long timeMillis = new Date().getTime();
        paramsMap.put("save-key", "/demoapp/image/" + ZhuanHuanUtil.getYearDate() + "/" + timeMillis + ".png");
        //设置返回后是否检验数据（MD5校验）
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));

        UploadEngine.getInstance().formUpload(file, paramsMap, "YOUR_UPYUN_OPERATOR",
                UpYunUtils.md5("YOUR_UPYUN_OPERATOR_PASSWORD"), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean b, String result) {
                        Logger.d(result);
                        //上传成功回调方法：返回请求结果信息
                        mLin_progress.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a "200" reply saves the avatar URL to the profile.
                            if (jsonObject.getString("code").equals("200")) {
                                fileUrl = jsonObject.getString("url");
                                uploadAvtor("", fileUrl);
                                Logger.d(fileUrl);
                            } else {
                                TsUtils.show("上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TsUtils.show("上传失败");
                        }
                    }
                }, new UpProgressListener() {
                    @Override
                    public void onRequestProgress(long bytes, long total) {
                        //上传进度回调，total:文件总大小，bytes:已上传大小
                        Logger.d((bytes * 100 / total) + "%");
                    }
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_meinfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result goes into the picker branch; the nickname result below is checked
        // separately.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);

                        // With single selection this loop normally runs once; each entry is
                        // compressed and uploaded on its own.
                        for (LocalMedia media : selectList) {
                            Logger.d("图片-----》" + media.getCompressPath());
                            // Uses the compressed path when the picker produced one, and the
                            // original path otherwise; Luban then processes that file again.
                            if (media.getCompressPath() == null) {
                                imageFile = new File(media.getPath());
                            } else {
                                imageFile = new File(media.getCompressPath());
                            }
                            yasuoImage(imageFile);
                        }
                        break;

                }
                break;
        }

        // Checked outside the RESULT_OK switch, so any result for request 1 that carries data is
        // examined; the nickname is saved only when the returned remark differs from the text
        // currently shown.
        if (requestCode == 1 && data != null) {
            String remark = data.getStringExtra("remark");
            if (!remark.equals(mTv_nickname.getText().toString().trim())) {
                uploadAvtor(remark, "");
            }
        }
    }
}
