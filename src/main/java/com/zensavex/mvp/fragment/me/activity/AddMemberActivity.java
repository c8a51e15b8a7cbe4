/*
 * Screen for adding a user to a family by mobile number. Pressing enter in the search field checks
 * the number, fetches a signature, then posts a signed search. The returned user is kept in the
 * member field and shown in the user-info panel. The add button opens AddMemberDialog for that
 * member; its confirm callback calls addMember, which posts a signed add request. When the server
 * reports success and a true flag, addMember sets result code 1 and closes the screen. Both
 * requests follow the same steps: timestamp and random string, asynchronous signature, then a JSON
 * post once the signature arrives.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.AddMemberDialog;

import java.util.Date;

public class AddMemberActivity extends BaseBackActivity {

    @BindView(R.id.et_search)
    EditText mEt_search;
    @BindView(R.id.img_avatar)
    ImageView mImg_avatar;
    @BindView(R.id.tv_nickname)
    TextView mTv_nickname;
    @BindView(R.id.tv_mobile)
    TextView mTv_mobile;
    @BindView(R.id.con_userinfo)
    ConstraintLayout mCon_userinfo;
    @BindView(R.id.iv_clear)
    ImageView mIv_clear;
    long familyId;
    /**
     * Set by each successful search response, possibly to null when no user is found; the add flow
     * reads its id.
     */
    HttpResponseStruct.Member member;
    Gson gson = new Gson();

    /**
     * familyId travels as a long extra and is read back with getLongExtra; an extra of another
     * type would yield the default 0.
     */
    public static void actionStart(Context context, long familyId) {
        Intent intent = new Intent(context, AddMemberActivity.class);
        intent.putExtra("familyId", familyId);
        context.startActivity(intent);
    }


    @OnClick({R.id.tv_add_member, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEt_search.setText("");
                mIv_clear.setVisibility(View.GONE);
                break;
            case R.id.tv_add_member:

                // The dialog gets the member from the latest search, and the remark it passes back
                // becomes the remark in the add request.
                new AddMemberDialog(this, member, new AddMemberDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(String remark) {
                        // member is read when the user confirms, so a search that finishes before
                        // confirming changes which user is added.
                        addMember(familyId, member.id, remark);
                    }
                }).show();


                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();

        familyId = getIntent().getLongExtra("familyId", 0);
        setTopTitle("添加成员");
        // Sets the clear icon from any text already present, since the watcher below reacts only
        // to later edits.
        if (!("").equals(mEt_search.getText().toString().trim())) {
            mIv_clear.setVisibility(View.VISIBLE);
        } else {
            mIv_clear.setVisibility(View.GONE);
        }

        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mIv_clear.setVisibility(View.GONE);
                } else {
                    mIv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == 66) {
                    //键盘若为默认的键盘，enter键的值为66
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(getCurrentFocus().
                                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The text is trimmed, so spaces around the number do not fail the mobile
                    // check.
                    String username = mEt_search.getText().toString().trim();
                    searchMember(username);

                }

                // Returning false leaves the key event to the EditText's own handling as well.
                return false;
            }
        });

    }

    public void searchMember(final String username) {
        // Only numbers matching the library's simple mobile pattern are sent; anything else stops
        // here with a toast and no request.
        if (!RegexUtils.isMobileSimple(username)) {
            TsUtils.show("你输入的手机号格式不正确");
            return;
        }
        // The millisecond timestamp and random string are captured once, so the same values go to
        // getSignature and into the request body.
        final long date = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(AddMemberActivity.this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SearchUserInfo searchUserInfo = new HttpRequestStruct.SearchUserInfo();
                searchUserInfo.msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, date + "", random);
                searchUserInfo.userName = username;
                String param = gson.toJson(searchUserInfo);
                // The body is the Gson JSON of the SearchUserInfo struct, with the token,
                // signature, timestamp and random string inside msgReq.
                OkGo.<BaseBean<HttpResponseStruct.UserInfoData>>post(InterfaceUrl.SEARCH_USERINFO)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.UserInfoData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.UserInfoData>> response) {
                                // '00000' is the only code treated as success; any other code
                                // hides the panel and shows the server's message.
                                if ("00000".equals(response.body().getResultCode())) {
                                    // Stored in the field so the add button and its dialog act on
                                    // this user.
                                    member = response.body().getData().user;
                                    if (member != null) {
                                        mCon_userinfo.setVisibility(View.VISIBLE);
                                        // Avatar and nickname are shown only when non-empty;
                                        // otherwise the layout's defaults replace an earlier lookup's.
                                        if (member.avatar != null && !("").equals(member.avatar)) {
                                            GlideLoaderUtil.displayCicle(AddMemberActivity.this,
                                                    mImg_avatar, member.avatar);
                                        } else {
                                            GlideLoaderUtil.displaylocal(AddMemberActivity.this,
                                                    mImg_avatar, R.drawable.mvp_ic_avatar);
                                        }
                                        if (member.nickname != null && !("").equals(member.nickname)) {
                                            mTv_nickname.setText(member.nickname);
                                        } else {
                                            mTv_nickname.setText("未设置昵称");
                                        }
                                        mTv_mobile.setText(member.cellphone);
                                    } else {
                                        TsUtils.show("该用户不存在");
                                        mCon_userinfo.setVisibility(View.GONE);
                                    }
                                } else {
                                    mCon_userinfo.setVisibility(View.GONE);
                                    TsUtils.show(response.body().getResultMsg());
                                }

                            }
                        });
            }
        });

    }

    public void addMember(final Long familyId, final int userId, final String remark) {
        // Only an exactly empty remark is rejected; whitespace-only text is sent as given.
        if (("").equals(remark)) {
            TsUtils.show("备注不能为空");
            return;
        }
        final long date = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.AddMember addMember = new HttpRequestStruct.AddMember();
                addMember.msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, date + "", random);
                // familyId reaches here boxed from the long field through the confirm callback.
                addMember.familyId = familyId;
                addMember.userId = userId;
                addMember.remark = remark;
                String param = gson.toJson(addMember);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.ADD_MEMBER)
                        .tag(this)
                        .upJson(param)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A success code alone is not enough: the data flag must also
                                    // be true before the result is set.
                                    if (response.body().getData().flag) {
                                        TsUtils.show("添加成功");
                                        // Result code 1 is set without data just before the screen
                                        // closes.
                                        setResult(1);
                                        finish();
                                    } else {
                                        TsUtils.show("操作失败");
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
    protected int getContentView() {
        // The layout must provide every id the binding class requires, including et_search,
        // con_userinfo and tv_add_member.
        return R.layout.activity_add_member;
    }
}
