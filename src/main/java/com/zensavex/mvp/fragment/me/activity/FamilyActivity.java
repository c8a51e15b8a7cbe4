/*
 * Shows one family passed in by the caller and lets the user rename it, open its areas or members,
 * or delete it, with admin-only rows hidden for ordinary members. initView reads the Family extra
 * set by actionStart and fills the labels, and onClick routes taps to child screens or to the
 * delete confirmation. Rename and member results come back through onActivityResult, which updates
 * the labels and, for a changed name, calls UpdateHome. DelHome and UpdateHome share one request
 * pattern: fetch a signature for a timestamp and random string, then post a JSON body carrying the
 * token, signature, timestamp and random string. Leaving by back or after a delete sets result 1
 * for the caller.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zensavex.bean.MessageEvent;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.area.activity.AreaListInfoActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FamilyActivity extends BaseBackActivity {

    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.lin_member)
    LinearLayout mLin_member;
    @BindView(R.id.tv_character)
    TextView mTv_character;
    @BindView(R.id.tv_familynum)
    TextView mTv_familynum;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.lin_del)
    LinearLayout mLin_del;
    /**
     * Shared serializer for the request bodies built in DelHome and UpdateHome.
     */
    Gson gson = new Gson();
    /**
     * 当前家
     */
    private HttpResponseStruct.Family family;

    /**
     * Puts the family under the "family" key that initView reads back with getSerializableExtra,
     * so the Family type must be serializable.
     */
    public static void actionStart(Context context,HttpResponseStruct.Family family) {
        Intent i = new Intent(context, FamilyActivity.class);
        i.putExtra("family",family);
        context.startActivity(i);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_family;
    }

    @Override
    protected void initView() {
        super.initView();
        mTv_title.setText("家庭名称");
        family = (HttpResponseStruct.Family) getIntent().getSerializableExtra("family");
        // A missing extra falls back to an empty Family so the label setters below do not
        // dereference null.
        if (family == null) {
            family = new HttpResponseStruct.Family();
        }
        mTv_name.setText(family.familyName);
        mTv_familynum.setText(family.familyMumber+"个家庭成员");
        //普通成员
        if (family.userRole == 0) {
            mTv_character.setText("普通成员");
            mLin_member.setVisibility(View.GONE);
            mLin_del.setVisibility(View.GONE);
        } else if (family.userRole == 1) {
            mTv_character.setText("管理员");
            mLin_member.setVisibility(View.VISIBLE);
            mLin_del.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.lin_back, R.id.lin_name, R.id.lin_area, R.id.lin_member, R.id.lin_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // Result 1 tells the caller to reload; FamilyListActivity answers result 1 on
                // request 0 by calling getHomeList.
                setResult(1);
                finish();
                break;
            case R.id.lin_name:
                // Request code 0 sends the current id and name to AddHomeActivity;
                // onActivityResult reads the new name back under "homeName" when the result is 1.
                Intent intent = new Intent(this, AddHomeActivity.class);
                intent.putExtra("familyId", family.familyId);
                intent.putExtra("familyName", mTv_name.getText().toString().trim());
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_area:
                AreaListInfoActivity.actionStart(this);
                break;
            case R.id.lin_member:
                Intent intent2 = new Intent(this, MemberActivity.class);
                // The cast makes the extra a long, so the member screen must read it as a long
                // rather than an int.
                intent2.putExtra("familyId", (long) family.familyId);
                startActivityForResult(intent2, 1);
                break;
            case R.id.lin_del:
                DialogHelper.getConfirmDialog(this, "确定删除", "删除该家庭后，平台将不再显示该家，\n且之前对于该家的所有设置都将自动删除，\n请谨慎操作！", "确定删除", "取消删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A familyId of 0 skips the request, so confirming on a family without an
                        // id only closes the dialog.
                        if (family.familyId != 0) {
                            DelHome(family.familyId);
                        }
                    }
                }).show();
                break;
        }
    }


    /**
     * Takes the id as a parameter instead of reading the field, so the caller chooses which family
     * is deleted.
     */
    public void DelHome(int familyId) {
        // The millisecond timestamp and random string are signed first and then sent next to the
        // signature, so the same values must reach both steps; they are final so the listener can
        // capture them.
        final long unixTime = new Date().getTime();
        final String rand = HttpUtil.getRandom();

        HttpUtil.getSignature(this, unixTime + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {

                HttpRequestStruct.DelFamily delFamily = new HttpRequestStruct.DelFamily();
                delFamily.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, unixTime + "", rand);
                delFamily.familyId = familyId;

                String json = gson.toJson(delFamily);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.DEL_FAMILY)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // Only the "00000" code counts as success; a success code with
                                // result false shows nothing and keeps the screen open.
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        TsUtils.show("删除成功");
                                        // Broadcasts the deletion over EventBus so other
                                        // subscribers can react before this screen closes with
                                        // result 1.
                                        EventBus.getDefault().post(new MessageEvent("删除家"));
                                        setResult(1);
                                        finish();
                                    }
                                } else {//失败
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }

    /**
     * 更新家
     * @param familyName
     */
    public void UpdateHome(final String familyName) {
        // Same sign-then-post sequence as DelHome, but the id comes from the family field and the
        // new name is sent with it; onActivityResult has already changed the label before this
        // runs, and nothing here changes it back if the server rejects the name.
        final long unixTime = new Date().getTime();
        final String rand = HttpUtil.getRandom();

        HttpUtil.getSignature(this, unixTime + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {

                HttpRequestStruct.UpdateFamily updateFamily = new HttpRequestStruct.UpdateFamily();
                updateFamily.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, unixTime + "", rand);
                updateFamily.familyId = family.familyId;
                updateFamily.familyName = familyName;

                String json = gson.toJson(updateFamily);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_FAMILY)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        TsUtils.show("更新成功");
                                    }
                                } else {//失败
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
        // Request 0 is the rename screen and request 1 the member screen; each one acts only on
        // result 1.
        if (requestCode == 0) {
            if (resultCode == 1) {
                // Example: with the label at "Home", a returned "Home" sends nothing, while a
                // returned "Flat" sets the label to "Flat" and calls UpdateHome("Flat").
                String household = data.getStringExtra("homeName");
            if (!mTv_name.getText().toString().trim().equals(household)) {
                mTv_name.setText(household);
                UpdateHome(household);
            }
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                // A returned member's role reapplies the role label and the member row's
                // visibility; the delete row keeps the visibility initView gave it.
                HttpResponseStruct.Member member = (HttpResponseStruct.Member) data.getSerializableExtra("member");
                if (member != null) {
                    if (member.userRole == 0) {
                        mTv_character.setText("普通成员");
                        mLin_member.setVisibility(View.GONE);
                    } else if (member.userRole == 1) {
                        mTv_character.setText("管理员");
                        mLin_member.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back press returns result 1 like the back row does, so the list screen reloads either
        // way.
        setResult(1);
        finish();
    }
}
