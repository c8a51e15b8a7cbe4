/*
 * Lets the current family manager pick another member and hand the manager role to them. initView
 * reads familyId from the launching intent, attaches the adapter and asks the server for the
 * member list. The response is reordered so the role-1 member comes first, then shown through
 * MemberListAdapter. Tapping a non-manager row runs check, which marks only that row as selected
 * and stores its id in userId. The confirm button posts userId to the transfer endpoint, and each
 * request first gets a signature from HttpUtil.getSignature before posting a JSON body built with
 * the shared Gson instance.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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

public class SelectManagerActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.tv_add_member)
    TextView mTv_add_member;

    /**
     * Created in initAdapter; initView calls that before getMember, so the response callback can
     * call setNewData on it.
     */
    private MemberListAdapter memberListAdapter;

    Gson gson = new Gson();


    /**
     * Shared between the activity and the adapter: the response callback replaces it and hands it
     * to setNewData, and check edits isSelect on its entries and reads ids from it.
     */
    List<HttpResponseStruct.Member> members = new ArrayList<>();


    /**
     * Id of the selected member; it stays 0 until check runs, and onClick treats 0 as "nothing
     * chosen".
     */
    private int userId;

    /**
     * familyId is passed as a long extra and read back with getLongExtra in initView.
     */
    public static void actionStart(Context context,long familyId){
        Intent intent=new Intent(context,SelectManagerActivity.class);
        intent.putExtra("familyId",familyId);
        context.startActivity(intent);
    }

    private long familyId;

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("选择新管理员");
        mTv_add_member.setText("确定");
        // Falls back to 0 when the launching intent has no "familyId" extra.
        familyId=getIntent().getLongExtra("familyId",0);

        initAdapter();
        getMember(familyId);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(manager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
    }

    @OnClick({R.id.tv_add_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_member:
                // Blocks the transfer until a row has been tapped, because userId is only set in
                // check.
                if (userId==0){
                    TsUtils.show("请选择新管理员");
                    return;
                }
                transferManager(familyId,userId);
                break;
        }
    }

    public void initAdapter() {
        memberListAdapter = new MemberListAdapter(members);
        memberListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(memberListAdapter);
    }


    /**
     * 获取家庭成员列表
     */
    public void getMember(long familyId){
        // The same millisecond timestamp and random string are passed to getSignature and then
        // placed in msgReq next to the signature.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                HttpRequestStruct.FamilyMemberList familyMemberList = new HttpRequestStruct.FamilyMemberList();
                familyMemberList.msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, date + "", number);
                familyMemberList.familyId=familyId;

                String json = gson.toJson(familyMemberList);

                OkGo.<BaseBean<HttpResponseStruct.FamilyMemberData>>post(InterfaceUrl.FAMILY_MEMBER_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.FamilyMemberData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.FamilyMemberData>> response) {
                                // "00000" is the success code; any other code shows the server's
                                // message.
                                if ("00000".equals(response.body().getResultCode())) {
                                    members=response.body().getData().users;
                                    HttpResponseStruct.Member manager=new HttpResponseStruct.Member();
                                    // Moves the role-1 member to index 0. For example, roles
                                    // [0,1,0] become [0,0] after removal and [1,0,0] after the
                                    // insert, so the manager is shown at the top.
                                    for(int i=0;i<members.size();i++){
                                        if(members.get(i).userRole==1){
                                            manager=members.get(i);
                                            members.remove(i);
                                        }
                                    }
                                    members.add(0,manager);
                                    if (members!=null&&members.size()!=0){
                                        memberListAdapter.setNewData(members);

                                    }else {
                                        TsUtils.show("暂无家庭成员");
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
     * Same signing and posting steps as getMember, but the body carries the family id and the
     * chosen member's id.
     */
    public void transferManager(long familyId,long userId){
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                HttpRequestStruct.TransferManager transferManager = new HttpRequestStruct.TransferManager();
                transferManager.msgReq = new HttpRequestStruct.MsgReqWithToken("android",
                        AccountHelper.getUser().getToken(), signature, date + "", number);
                transferManager.familyId=familyId;
                transferManager.userId=userId;

                String json = gson.toJson(transferManager);

                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.TRANSFER_MANAGER)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A success code alone is not enough; the data's flag decides
                                    // whether to leave the screen, and both branches show the
                                    // server message.
                                    if(response.body().getData().flag){
                                        TsUtils.show(response.body().getResultMsg());
                                        Intent intent = new Intent(SelectManagerActivity.this, FamilyListActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above
                                        // FamilyListActivity if it is already in the task, so this
                                        // screen does not stay on the back stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }else {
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
    protected int getContentView() {
        return R.layout.activity_selectmanager;
    }


    class MemberListAdapter extends BaseQuickAdapter<HttpResponseStruct.Member, BaseViewHolder> {
        public MemberListAdapter(@Nullable List<HttpResponseStruct.Member> data) {
            super(R.layout.item_select_member, data);
        }

        /**
         * Clears isSelect on every member, sets it on the tapped one and copies that member's id
         * into userId. The full rebind then makes only one checkbox appear checked.
         */
        public void check(int position){
            if (members==null||members.size()==0){
                return;
            }
            for(int i=0;i<members.size();i++){
                members.get(i).isSelect=false;
            }
            members.get(position).isSelect=true;
            userId=members.get(position).id;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder helper, final HttpResponseStruct.Member item) {
            helper.setText(R.id.tv_remark, item.remark);
            final TextView tvIsManage=helper.getView(R.id.tv_ismanage);
            final CheckBox checkBox=helper.getView(R.id.checkbox);
            ImageView imgAvatar=helper.getView(R.id.img_avatar);
            // The checkbox ignores direct taps, so the row click listener is the only thing that
            // changes the selection.
            checkBox.setClickable(false);

            // An empty avatar string skips loading, and the view keeps whatever image it already
            // shows.
            if (!"".equals(item.avatar)) {
                GlideLoaderUtil.displayCicle(mContext,imgAvatar,item.avatar);
            }

            if (item.isSelect){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }

            // The manager row shows the manager label and hides the checkbox, so it cannot be
            // picked as the new manager.
            if (item.userRole==1){
                tvIsManage.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }else {
                tvIsManage.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only role-0 rows respond. The checkbox is toggled at once, but check always
                    // sets isSelect to true, so tapping a row that is already selected leaves it
                    // checked after the rebind.
                    if (item.userRole==0){
                        if (item.isSelect){
                            checkBox.setChecked(false);
                        }else {
                            checkBox.setChecked(true);
                        }
                        // Uses the holder's current adapter position rather than a captured one,
                        // so the index matches members at tap time.
                        check(helper.getAdapterPosition());
                    }
                }
            });
        }
    }
}
