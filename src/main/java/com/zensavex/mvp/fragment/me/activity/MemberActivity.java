/*
 * Lists a family's members and lets the user add a member or open one member's detail. initView
 * reads the family id, attaches an adapter over the shared members list and requests the list.
 * Each request first fetches a signature, then posts it with the token, timestamp and random
 * number, and a successful reply replaces the adapter's data. Returning from the add or detail
 * screen with request code 1 and result code 1 reloads the list. On back, the member whose
 * cellphone matches the logged-in username goes back to the caller with result code 1.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.TsUtils;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberActivity extends BaseBackActivity {

  @BindView(R.id.rv_list)
  RecyclerView mRv_list;

  /**
   * Serializes the request object into the JSON body that getMember posts.
   */
  Gson gson = new Gson();
  /**
   * Read from the launching intent and sent with every list request; it is also passed to the add
   * and detail screens.
   */
  private long familyId;
  private MemberListAdapter memberListAdapter;
  /**
   * Starts as an empty list handed to the adapter; each successful load replaces both this
   * reference and the adapter's data.
   */
  List<HttpResponseStruct.Member> members = new ArrayList<>();

  //当前账号对应的成员，返回时带回
  private HttpResponseStruct.Member member;

  /**
   * Starts the screen without asking for a result, so the member returned on back reaches only
   * callers that used startActivityForResult.
   */
  public static void actionStart(Context context, long familyId) {
    Intent intent = new Intent(context, MemberActivity.class);
    intent.putExtra("familyId", familyId);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_member;
  }

  @OnClick({R.id.tv_add_member, R.id.lin_back})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_add_member:
        Intent intent = new Intent(this, AddMemberActivity.class);
        intent.putExtra("familyId", familyId);
        // Request code 1 pairs with onActivityResult, which reloads only when the child also
        // returns result code 1.
        startActivityForResult(intent, 1);
        break;
      case R.id.lin_back:
        Intent intent1 = new Intent();
        // member is set once the member list containing the current account has loaded; until then
        // null is returned.
        intent1.putExtra("member", member);
        setResult(1,intent1);
        finish();
        break;
    }
  }

  @Override
  protected void initView() {
    super.initView();
    setTopTitle("成员管理");
    // Defaults to 0 when the extra is missing, and that 0 is then sent as the family id.
    familyId = getIntent().getLongExtra("familyId", 0L);
    initAdapter();
    getMember(familyId);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRv_list.setLayoutManager(layoutManager);
    mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
  }

  public void initAdapter() {
    memberListAdapter = new MemberListAdapter(members);
    memberListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    mRv_list.setAdapter(memberListAdapter);
  }

  public void getMember(final long familyId) {
    HttpUtil.NetListener netListener;
    // The timestamp and random number are captured once, because the same values go both into the
    // signature request and into the signed list request.
    final long date = new Date().getTime();
    final String number = HttpUtil.getRandom();
    netListener = new HttpUtil.NetListener() {
      @Override
      public void success(String sign) {
        HttpRequestStruct.FamilyMemberList familyMemberList = new HttpRequestStruct.FamilyMemberList();
        familyMemberList.msgReq = new HttpRequestStruct.MsgReqWithToken("android"
                , AccountHelper.getUser().getToken(), sign, date + "", number);
        familyMemberList.familyId = familyId;
        String json = gson.toJson(familyMemberList);
        OkGo.<BaseBean<HttpResponseStruct.FamilyMemberData>>post(InterfaceUrl.FAMILY_MEMBER_LIST)
                .tag(this)
                .upJson(json)
                .execute(new JsonCallBack<BaseBean<HttpResponseStruct.FamilyMemberData>>(App.getContext()) {
                  @Override
                  public void onSuccess(Response<BaseBean<HttpResponseStruct.FamilyMemberData>> response) {
                    // "00000" means success; any other code shows the server's message and leaves
                    // the list as it was.
                    if ("00000".equals(response.body().getResultCode())) {
                      members = response.body().getData().users;
                      // A null or empty list shows a toast and returns before setNewData, so any
                      // previously shown members stay on screen.
                      if (members == null || members.size() == 0) {
                        TsUtils.show("暂无家庭成员");
                        return;
                      }
                      //记录当前账号对应的成员
                      for (HttpResponseStruct.Member m : members) {
                        if (AccountHelper.getUser().getUsername().equals(m.cellphone)) {
                          member = m;
                          break;
                        }
                      }
                      memberListAdapter.setNewData(members);
                    } else {
                      TsUtils.show(response.body().getResultMsg());
                    }
                  }
                });
      }
    };
    // Signing runs first, and the list request is posted only from the listener's success
    // callback.
    HttpUtil.getSignature(this, date + "", number, netListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must be 1: the add screen and the detail screen are each started with request
    // code 1, and the detail screen always returns 1.
    if (requestCode == 1 && resultCode == 1) {
      getMember(familyId);
    }
  }

  @Override
  public void onBackPressed() {
    // Does the same as the lin_back click: it hands back member, which may still be null, with
    // result code 1.
    Intent intent = new Intent();
    intent.putExtra("member", member);
    setResult(1,intent);
    finish();
  }

  /**
   * Renders one row per member from item_member and opens that member's detail screen when the row
   * is tapped.
   */
  class MemberListAdapter extends BaseQuickAdapter<HttpResponseStruct.Member, BaseViewHolder> {

    public MemberListAdapter(@Nullable List<HttpResponseStruct.Member> data) {
      super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HttpResponseStruct.Member item) {
      //记录当前账号对应的成员
      if (item.cellphone.equals(AccountHelper.getUser().getUsername())) {
        member = item;
      }

      helper.setText(R.id.tv_remark, item.remark)
              .setText(R.id.tv_username, item.cellphone);

      TextView tv_ismanage = helper.getView(R.id.tv_ismanage);

      ImageView imageView = helper.getView(R.id.img_avatar);
      // The avatar is loaded as a circle only for a non-null, non-empty URL; otherwise the image
      // view is not touched.
      if (item.avatar != null && !"".equals(item.avatar)) {
        GlideLoaderUtil.displayCicle(mContext, imageView, item.avatar);
      }

      // userRole 1 shows the administrator label; any other value shows the ordinary-member label.
      if (item.userRole == 1) {
        tv_ismanage.setText("管理员");
      } else {
        tv_ismanage.setText("普通成员");
      }

      helper.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Both branches open the detail screen with the same extras and request code 1; only
          // isMe differs, and it is true when the row is the logged-in account.
          if (AccountHelper.getUser().getUsername().equals(item.cellphone)) {
            Intent intent = new Intent(mContext, MemberDetailActivity.class);
            intent.putExtra("member", item);
            intent.putExtra("familyId", familyId);
            intent.putExtra("isMe", true);
            startActivityForResult(intent, 1);
          } else {
            Intent intent = new Intent(mContext, MemberDetailActivity.class);
            intent.putExtra("member", item);
            intent.putExtra("familyId", familyId);
            intent.putExtra("isMe", false);
            startActivityForResult(intent, 1);
          }
        }
      });
    }
  }
}
