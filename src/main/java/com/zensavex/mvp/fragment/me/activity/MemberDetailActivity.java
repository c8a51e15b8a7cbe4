/*
 * Shows one family member's avatar, remark and phone number, and on the logged-in account's own
 * entry offers an action that depends on its role. initView reads the member, family id and isMe
 * from the intent and fills the views. Tapping the remark opens an editor with request code 1; a
 * returned remark that differs from the shown one is sent to the server and displayed once the
 * server confirms it. The confirm button deletes an ordinary member after a confirmation dialog,
 * or opens manager selection for an administrator. Back always returns result code 1, which the
 * member list uses to trigger a reload.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;

import java.util.Date;

public class MemberDetailActivity extends BaseBackActivity {

  /**
   * Serializes the delete and update request objects into JSON bodies.
   */
  Gson gson = new Gson();

  @BindView(R.id.img_avatar)
  ImageView mImg_avatar;
  @BindView(R.id.tv_remark)
  TextView mTv_remark;
  @BindView(R.id.tv_username)
  TextView mTv_username;
  @BindView(R.id.tv_character)
  TextView mTv_character;
  @BindView(R.id.tv_confirm)
  TextView mTv_confirm;
  @BindView(R.id.tv_title)
  TextView mTv_title;

  /**
   * Read from the intent as a Serializable; when it is null, initView leaves every field at its
   * layout state.
   */
  private HttpResponseStruct.Member member;

  /**
   * 判断是否时自己的信息
   */
  boolean isMe;
  /**
   * 点击的那个家庭的id
   */
  long familyId;

  /**
   * Starts the screen without asking for a result; the result code set on back reaches only
   * callers that use startActivityForResult, as the member list's rows do.
   */
  public static void actionStart(Context context, HttpResponseStruct.Member member, long familyId, boolean isMe) {
    Intent intent = new Intent(context, MemberDetailActivity.class);
    intent.putExtra("member", member);
    intent.putExtra("familyId", familyId);
    intent.putExtra("isMe", isMe);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_member_detail;
  }

  @Override
  protected void initView() {
    super.initView();
    mTv_title.setText("成员详情");
    member = (HttpResponseStruct.Member) getIntent().getSerializableExtra("member");
    familyId = getIntent().getLongExtra("familyId", 0);
    isMe = getIntent().getBooleanExtra("isMe", false);

    // When isMe is false, or the role is neither 0 nor 1, the confirm button and role text stay as
    // the layout defines them, and only the avatar, remark and phone are filled.
    if(member!=null){
      if (isMe) {
        if (member.userRole == 0) {
          //查询自己的用户角色是否为管理员-否
          mTv_confirm.setText("删除成员");//点击删除成员
          mTv_confirm.setVisibility(View.VISIBLE);
          mTv_character.setText("普通成员");
          mTv_title.setText("成员详情");
        } else if (member.userRole == 1) {
          //查询自己的用户角色是否为管理员-是
          mTv_confirm.setText("管理员转让");//点击管理员转让，进入用户列表界面-1
          mTv_confirm.setVisibility(View.VISIBLE);
          mTv_character.setText("管理员");
          mTv_title.setText("管理员详情");
        }
      }
      if (member.avatar != null && !"".equals(member.avatar)) {
        GlideLoaderUtil.displayCicle(this, mImg_avatar, member.avatar);
      }
      mTv_remark.setText(member.remark);
      mTv_username.setText(member.cellphone);
    }
  }

  @OnClick({R.id.tv_remark, R.id.tv_confirm, R.id.lin_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_remark:

        Intent intent = new Intent(this, UpdateRemarksActivity.class);
        // Passes the shown remark, trimmed, so that the comparison in onActivityResult is made
        // against the same trimmed text.
        intent.putExtra("remark", mTv_remark.getText().toString().trim());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);

        break;
      case R.id.tv_confirm:
        // Uses the same role test as initView: role 0 deletes after a confirmation dialog, and
        // role 1 opens manager selection for this family.
        if (member.userRole == 0) {
          //执行删除
          DialogHelper.getConfirmDialog(this, "确定删除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The delete runs only from the dialog's positive click and uses the id of the
              // member shown on this screen.
              delMember(member.id);
            }
          }).show();
        } else if (member.userRole == 1) {
          //进入选择成员界面-1
          SelectManagerActivity.actionStart(this, familyId);
        }
        break;
      case R.id.lin_back:
        // Result code 1 with no data, which makes the member list reload.
        setResult(1);
        finish();
        break;
    }
  }

  public void delMember(final int id) {
    HttpUtil.NetListener netListener;
    // Captured once so that the signature and the delete request carry the same timestamp and
    // random number.
    final long date = new Date().getTime();
    final String number = HttpUtil.getRandom();
    netListener = new HttpUtil.NetListener() {
      @Override
      public void success(String sign) {
        HttpRequestStruct.DelMember delMember = new HttpRequestStruct.DelMember();
        delMember.msgReq = new HttpRequestStruct.MsgReqWithToken("android"
                , AccountHelper.getUser().getToken(), sign, date + "", number);
        delMember.id = id;
        String json = gson.toJson(delMember);
        OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.DEL_MEMBER)
                .tag(this)
                .upJson(json)
                .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                  @Override
                  public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                    // Success needs both result code "00000" and a true flag; only then does the
                    // screen close with result 1. A false flag shows a failure toast and keeps the
                    // screen open.
                    if ("00000".equals(response.body().getResultCode())) {
                      if (response.body().getData().flag) {
                        TsUtils.show("操作成功");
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
    };
    // The delete request is posted only after signing succeeds, from the listener's callback.
    HttpUtil.getSignature(this, date + "", number, netListener);
  }

  /**
   * Follows the same sign-then-post sequence as delMember, but sends the member id together with
   * the new remark.
   */
  public void updateMember(final int id, final String remark) {
    HttpUtil.NetListener netListener;
    final long date = new Date().getTime();
    final String number = HttpUtil.getRandom();
    netListener = new HttpUtil.NetListener() {
      @Override
      public void success(String sign) {
        HttpRequestStruct.UpdateMember updateMember = new HttpRequestStruct.UpdateMember();
        updateMember.msgReq = new HttpRequestStruct.MsgReqWithToken("android"
                , AccountHelper.getUser().getToken(), sign, date + "", number);
        updateMember.id = id;
        updateMember.remark = remark;
        String json = gson.toJson(updateMember);
        OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.UPDATE_MEMBER)
                .tag(this)
                .upJson(json)
                .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                  @Override
                  public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                    if ("00000".equals(response.body().getResultCode())) {
                      if (response.body().getData().flag) {
                        // The shown remark changes only after the server confirms, so a failed
                        // update leaves the old text in place.
                        mTv_remark.setText(remark);
                      } else {
                        TsUtils.show("操作失败");
                      }
                    } else {
                      TsUtils.show(response.body().getResultMsg());
                    }
                  }
                });
      }
    };
    HttpUtil.getSignature(this, date + "", number, netListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result code is accepted for request code 1 as long as data comes back. For example, if
    // "Mom" is shown and "Mom" is returned, no request is sent; if "Mother" is returned,
    // updateMember is called.
    if (requestCode == 1 && data != null) {
      String remark = data.getStringExtra("remark");
      if (!remark.equals(mTv_remark.getText().toString().trim())) {
        updateMember(member.id, remark);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Matches the back-row click: result code 1 with no data, so the list reloads.
    setResult(1);
    finish();
  }
}
