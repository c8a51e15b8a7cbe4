/*
 * Creates a region, or edits one when a Region arrives in the "region" extra. The name comes from
 * the edit box or from a preset tag tapped in the flow layout. The background comes back from
 * AreaBgActivity as a 1-based index and is kept as a decimal string in regionBkUrl. Saving checks
 * the trimmed name, then calls addRegion or updateRegion; each gets a signature, then posts a
 * signed request. A success result closes the screen, and an update also sets result code 0 first.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zensavex.util.AccountHelper;
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddAreaActivity extends BaseBackActivity {
    @BindView(R.id.et_remarks)
    EditText mEt_remarks;
    @BindView(R.id.img_clear)
    ImageView mImg_clear;
    @BindView(R.id.img_area_bg)
    ImageView mImg_area_bg;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;

    Gson gson = new Gson();
    HttpResponseStruct.Region region;
    /**
     * Background index as a decimal string; a new region uses "1" until a background is picked,
     * while an edited one starts from its stored value.
     */
    String regionBkUrl = "1";
    /**
     * Set only in update mode; a new region leaves it 0 and never sends it.
     */
    int regionId;
    TextWatcher textWatcher;

    /**
     * Preset names shown as tags; tapping one copies it into the edit box.
     */
    private List<String> dataStrings = new ArrayList<>();

    /**
     * Uses startActivity, so no result goes back to the caller. Pass a Region to edit it, or null
     * to create one.
     */
    public static void actionStart(Context context, HttpResponseStruct.Region region) {
        Intent intent = new Intent(context, AddAreaActivity.class);
        intent.putExtra("region", region);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_area;
    }

    @Override
    protected void initView() {
        super.initView();
        dataStrings.add("客厅");
        dataStrings.add("玄关");
        dataStrings.add("卫生间");
        dataStrings.add("厨房");
        dataStrings.add("书房");
        dataStrings.add("主卧");
        dataStrings.add("次卧");
        dataStrings.add("阳台");

        // A non-null Region switches the screen to update mode, and its id and background are
        // copied so that save can send them.
        region = (HttpResponseStruct.Region) getIntent().getSerializableExtra("region");
        if (region != null) {
            regionId = region.regionId;
            regionBkUrl = region.regionBkUrl;
            mEt_remarks.setText(region.regionName);
            try {
                mImg_area_bg.setImageResource(SceneIconUtils.getRegionBg(Integer.valueOf(region.regionBkUrl)));
            } catch (NumberFormatException e) {
                // A missing or non-numeric value keeps the default background.
            }
            setTopTitle("更新区域");
        } else {
            setTopTitle("新建区域");
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            // Shows the clear icon only while the box has text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mImg_clear.setVisibility(View.GONE);
                } else {
                    mImg_clear.setVisibility(View.VISIBLE);
                }
            }
        };
        mEt_remarks.addTextChangedListener(textWatcher);

        mFlowlayout.setAdapter(new TagAdapter<String>(dataStrings) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_flowlayout_area_name, parent, false);
                textView.setText(item);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selecting a tag replaces whatever is typed; for example, the fourth tag puts
                // "厨房" in the box.
                mEt_remarks.setText(dataStrings.get(position));
            }
        });
    }

    @OnClick({R.id.img_clear, R.id.lin_area_bg, R.id.lin_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                mEt_remarks.setText("");
                // setText("") has already run the watcher, which set GONE; this then leaves the
                // icon INVISIBLE.
                mImg_clear.setVisibility(View.INVISIBLE);
                break;
            case R.id.lin_area_bg:
                Intent intent = new Intent(AddAreaActivity.this, AreaBgActivity.class);
                // Request code 0 matches onActivityResult, which reads the chosen index.
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_save:
                String area_name = mEt_remarks.getText().toString().trim();
                // Because of the trim, a name made only of spaces is rejected with a toast and
                // nothing is sent.
                if ("".equals(area_name)) {
                    TsUtils.show("区域名不能为空！");
                    return;
                }
                // With no Region the save is an add; otherwise it is an update of regionId. Both
                // pass background status 0.
                if (region == null) {
                    addRegion(area_name, regionBkUrl, 0);
                } else {
                    updateRegion(regionId, area_name, regionBkUrl, 0);
                }
                break;
        }
    }

    /**
     * 添加区域
     */
    public void addRegion(final String regionName, final String regionBkUrl, final int regionBkSta) {
        long time = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(AddAreaActivity.this, "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.AddRegion addRegion = new HttpRequestStruct.AddRegion();
                addRegion.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                        signature, "" + time, random);
                addRegion.regionName = regionName;
                addRegion.regionBkUrl = regionBkUrl;
                addRegion.regionBkSta = 0;
                String json = gson.toJson(addRegion);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.ADD_REGION)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // Success needs both the "00000" code and data.result true. Only
                                // then does it toast and close; otherwise the server message is
                                // shown and the screen stays open for another try.
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean result = response.body().getData().result;
                                    if (result) {
                                        TsUtils.show("添加成功");
                                        finish();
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
     * 更新区域
     */
    public void updateRegion(final int regionId, final String regionName, final String regionBkUrl, final int regionBkSta) {
        long time = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(AddAreaActivity.this, "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateRegion updateRegion = new HttpRequestStruct.UpdateRegion();
                updateRegion.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                        signature, "" + time, random);
                updateRegion.regionId = regionId;
                updateRegion.regionName = regionName;
                updateRegion.regionBkUrl = regionBkUrl;
                updateRegion.regionBkSta = 0;
                String json = gson.toJson(updateRegion);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_REGION)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean result = response.body().getData().result;
                                    if (result) {
                                        TsUtils.show("更新成功");
                                        // Result code 0 is set before finish, so it reaches a
                                        // caller that started this screen for a result.
                                        setResult(0);
                                        finish();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press also returns result code 0, but with null data; the null check keeps that
        // case from changing the background.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            // Falls back to 1 when the extra is missing. Picking the third row gives 3, which is
            // shown at once and stored as "3".
            int areaBgIndex = data.getIntExtra("areaBgIndex", 1);
            mImg_area_bg.setImageResource(SceneIconUtils.getRegionBg(areaBgIndex));
            regionBkUrl = "" + areaBgIndex;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher added in initView so it no longer runs once the activity is
        // destroyed.
        if (textWatcher != null) {
            mEt_remarks.removeTextChangedListener(textWatcher);
        }
    }
}
