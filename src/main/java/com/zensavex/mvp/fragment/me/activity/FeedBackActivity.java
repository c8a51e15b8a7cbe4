/*
 * Collects written feedback plus one to four picked images, uploads each image to an UpYun bucket,
 * and then posts the text and the image paths to the suggestion endpoint. A picker result in
 * onActivityResult fills selectList for the grid adapter and imageFiles for upload. Submit then
 * calls getfileUrls, which resets fileUrls, sets pendingUploads to the file count and starts one
 * upImage per file. Each completion, successful or failed, decrements pendingUploads, and the one
 * that reaches zero calls saveSuggest with the comma-joined save keys. The submit button is
 * enabled only while the text box is non-empty, and a click does nothing while uploads are
 * pending.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.me.activity.adapter.GridImageAdapter;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.FullyGridLayoutManager;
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
 * 意见反馈
 */
public class FeedBackActivity extends BaseBackActivity {
    @BindView(R.id.et_feedback)
    EditText mEt_feedback;
    @BindView(R.id.tv_submit)
    TextView mTv_submit;
    @BindView(R.id.rv_images)
    RecyclerView mRv_images;
    @BindView(R.id.lin_progress)
    LinearLayout mLin_progress;

    private GridImageAdapter adapter;
    /**
     * Passed to both the grid adapter and the picker, so the two share the limit of four images.
     */
    private int maxSelectNum = 4;
    /**
     * UpYun bucket name sent as the bucket form field of each upload.
     */
    public String SPACE = "demoapp-image";
    /**
     * Current picker selection; each picker result replaces this list rather than appending to it,
     * and the list is handed back to the picker so earlier picks show as checked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Scratch holder for the file built from each media entry in onActivityResult; only its last
     * value survives the loop.
     */
    private File imageFile;
    /**
     * Files of the latest picker result. Entries are added only when no equal File
     * (same path) is present.
     */
    List<File> imageFiles = new ArrayList<>();
    /**
     * Save keys of the current submission's uploads, in start order; a failed upload removes its
     * key, and the remaining keys become the pics value.
     */
    List<String> fileUrls = new ArrayList<>();
    /**
     * Receives the return of getfileUrls, which is always the empty string; the submitted paths
     * are built in the upload callbacks instead.
     */
    String imgUrls = "";
    /**
     * Uploads started by the current submission that have not completed yet; zero means no
     * submission is running, which is what lets a submit click start a new one.
     */
    private int pendingUploads;
    /**
     * Millisecond value used for the previous save key; upImage keeps each new one strictly
     * greater.
     */
    private long lastSaveKeyMillis;
    Gson gson = new Gson();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("意见反馈");

        // Enabled state follows the raw text length, so an empty or cleared box cannot be
        // submitted; the text is not trimmed here, so whitespace alone enables the button.
        mEt_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    mTv_submit.setBackgroundResource(R.drawable.shape_click_false_bg);
                    mTv_submit.setEnabled(false);
                } else {
                    mTv_submit.setBackgroundResource(R.drawable.shape_click_true_bg);
                    mTv_submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Four columns, matching imageSpanCount(4) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRv_images.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter keeps the list object given here; onActivityResult reassigns selectList and
        // must pass the new list to the adapter again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRv_images.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check guards the get below when nothing is selected. The preview
                // depends on the media type code: 1 pages over the whole selection, 2 plays the
                // video path, 3 plays the audio path.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                        case 1:
                            PictureSelector.create(FeedBackActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, with multi-select from 1 to maxSelectNum, a
            // camera entry, compression of images of 100 KB and over, and the current selection
            // pre-checked; the result arrives in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(FeedBackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // With no images, the toast asks for at least one. While uploads are still
                // pending, the click does nothing, so the same text does not start a second set of
                // uploads.
                if (imageFiles.size() == 0) {
                    TsUtils.show("请至少上传一张图片");
                } else if (pendingUploads == 0) {
                    mLin_progress.setVisibility(View.VISIBLE);
                    // getfileUrls starts the uploads and returns at once; the progress panel stays
                    // up until the last upload completes.
                    imgUrls = getfileUrls();
                }
                break;
        }
    }

    /**
     * 图片压缩
     */
    public void yasuoImage(File imageFile) {
        Luban.with(this)
                .load(imageFile)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

    /**
     * 图片上传
     */
    public void upImage(final File file) {
        // Builds the UpYun form fields for one file and starts an asynchronous upload, so
        // getfileUrls can start every file back to back before any reply arrives.
        Map<String, Object> paramsMap = new HashMap<>();
        //upyun空间名称
        paramsMap.put("bucket", SPACE);
        //设置保存路径（默认根目录下），使用时间戳作为文件名
        long timeMillis = Math.max(new Date().getTime(), lastSaveKeyMillis + 1);
        // Taking the larger of now and the previous value plus one keeps keys unique when several
        // uploads start in the same millisecond: three starts at 1500000000000 give 1500000000000,
        // 1500000000001 and 1500000000002.
        lastSaveKeyMillis = timeMillis;
        // The file name is a time in milliseconds, distinct per upload, e.g. 1500000000000 gives
        // "/demoapp/image/<year-date>/1500000000000.png".
        final String saveKey = "/demoapp/image/" + ZhuanHuanUtil.getYearDate() + "/" + timeMillis + ".png";
        paramsMap.put("save-key", saveKey);
        // Recorded before the request so that uploadFailed can later remove this same key, and the
        // join in the callback sees keys of uploads still in flight.
        fileUrls.add(saveKey);
        //设置返回后是否检验数据（MD5校验）
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));

        UploadEngine.getInstance().formUpload(file, paramsMap, "YOUR_UPYUN_OPERATOR",
                UpYunUtils.md5("YOUR_UPYUN_OPERATOR_PASSWORD"), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean b, String result) {
                        Logger.d(result);
                        //上传成功回调方法：返回请求结果信息
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is compared as the string "200". A missing "code" or "url"
                            // key throws JSONException, which is caught below, and then this
                            // upload is handled as failed.
                            if (jsonObject.getString("code").equals("200")) {
                                String fileUrl = jsonObject.getString("url");
                                Logger.d("size" + fileUrls.size() + "fileUrl" + fileUrl);

                                // Joins every key in fileUrls with commas and then drops the
                                // trailing comma: keys a and b give "a,b," and then "a,b". These
                                // are the recorded save keys, not the returned url, and the string
                                // is used only by the last completion.
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < fileUrls.size(); i++) {
                                    String url = fileUrls.get(i);
                                    stringBuilder.append(url + ",");
                                }
                                String imgUrls = stringBuilder.substring(0, stringBuilder.length() - 1);
                                // Only the last upload to complete submits the feedback.
                                // Earlier completions only log and return.
                                if (--pendingUploads == 0) {
                                    mLin_progress.setVisibility(View.GONE);
                                    saveSuggest(imgUrls);
                                }
                            } else {
                                uploadFailed(saveKey);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            uploadFailed(saveKey);
                        }
                    }
                }, new UpProgressListener() {
                    // Shows the panel on each progress event; bytes and total are not used here.
                    @Override
                    public void onRequestProgress(long bytes, long total) {
                        //上传进度回调，total:文件总大小，bytes:已上传大小
                        mLin_progress.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Starts one upload per image and returns the empty string. pendingUploads must be set before
     * the loop so that each completion counts down from the full number of files.
     */
    public String getfileUrls() {
        fileUrls.clear();
        pendingUploads = imageFiles.size();
        for (File file : imageFiles) {
            upImage(file);
        }
        return "";
    }

    /**
     * Shows a toast, drops the failed key and counts this upload as done. If it was the last one,
     * the panel hides and the feedback is sent with the keys of the uploads that succeeded. When
     * every upload failed, nothing is sent, and because pendingUploads is back at zero a later
     * submit click can try again.
     */
    private void uploadFailed(String saveKey) {
        TsUtils.show("图片上传失败");
        fileUrls.remove(saveKey);
        if (--pendingUploads == 0) {
            mLin_progress.setVisibility(View.GONE);
            if (!fileUrls.isEmpty()) {
                saveSuggest(TextUtils.join(",", fileUrls));
            }
        }
    }

    /**
     * 保存意见反馈
     */
    public void saveSuggest(final String imgUrls) {
        // Requests a signature for a new timestamp and random string, then posts the trimmed
        // feedback text and imgUrls together with that signature, the user's token and the same
        // timestamp and random string. The text is read when the signature arrives, not when
        // submit was clicked.
        final long timestamp = new Date().getTime();
        final String randomStr = HttpUtil.getRandom();
        HttpUtil.getSignature(this, timestamp + "", randomStr, new HttpUtil.NetListener() {
            @Override
            public void success(String result) {
                HttpRequestStruct.SaveSuggest saveSuggest = new HttpRequestStruct.SaveSuggest();
                saveSuggest.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                        result, timestamp + "", randomStr);
                saveSuggest.suggestContent = mEt_feedback.getText().toString().trim();
                saveSuggest.pics = imgUrls;
                String suggestJson = gson.toJson(saveSuggest);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.SAVE_SUGGEST)
                        .tag(this)
                        .upJson(suggestJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(FeedBackActivity.this) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // Success needs both the result code "00000" and a true
                                // data.result, and then the screen closes. Any other reply shows
                                // the server message and leaves the screen open for another
                                // attempt.
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        TsUtils.show("您的意见已提交");
                                        finish();

                                    } else {
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                                mLin_progress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                super.onError(response);
                                // Hides the panel after the base error handling, so a failed post
                                // does not leave it showing.
                                mLin_progress.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; a cancelled picker leaves both lists and the grid as they
        // were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // Cleared so that imageFiles mirrors the new selection instead of
                        // accumulating across picks.
                        imageFiles.clear();

                        // 有压缩路径时取压缩后的图片，否则取原图
                        for (LocalMedia media : selectList) {
                            Logger.d("图片-----》" + media.getCompressPath() + "无损图片" + media.getPath());
                            // Uses the compressed path when the picker produced one, and the
                            // original path otherwise.
                            if (media.getCompressPath() == null) {
                                imageFile = new File(media.getPath());
                            } else {
                                imageFile = new File(media.getCompressPath());
                            }
                            if (!imageFiles.contains(imageFile)) {
                                imageFiles.add(imageFile);
                            }
                        }
                        // Passes the new list object, because selectList was reassigned above and
                        // the adapter still holds the old one.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
