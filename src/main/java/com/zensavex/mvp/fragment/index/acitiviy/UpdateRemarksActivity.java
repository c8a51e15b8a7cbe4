/*
 * Edits a remark or a nickname. The caller passes the current text and a type, and the screen
 * shows the text in an edit box with a clear icon that appears only while there is text. Leaving
 * by the back row or the back key returns the trimmed text. The text watcher registered in
 * initView keeps the icon in step with the text and is removed in onDestroy.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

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

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;

/**
 * Description :  修改备注名称
 */
public class UpdateRemarksActivity extends BaseBackActivity {

    @BindView(R.id.et_remarks)
    EditText mEt_remarks;
    @BindView(R.id.iv_clear)
    ImageView mIv_clear;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * A type of 1 selects the remark title; any other value, including a missing extra read as 0,
     * selects the nickname title.
     */
    public static void actionStart(Context context, String remark, int type) {
        Intent intent = new Intent(context, UpdateRemarksActivity.class);
        intent.putExtra("remark", remark);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    int type;
    @Override
    protected void initView() {
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mTv_title.setText("修改备注名");
        } else {
            mTv_title.setText("修改昵称");
        }
        remark = getIntent().getStringExtra("remark");
        mEt_remarks.setText(remark);
        // This first visibility check uses the trimmed text, while the watcher later uses the raw
        // length: a remark of three spaces starts with the icon hidden, but typing one more space
        // shows it.
        if (!"".equals(mEt_remarks.getText().toString().trim())) {
            mIv_clear.setVisibility(View.VISIBLE);
        } else {
            mIv_clear.setVisibility(View.GONE);
        }

        textWatcher = new TextWatcher() {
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
        };


        // Added after setText, so filling in the initial remark does not fire the watcher; the
        // visibility check above covers that case.
        mEt_remarks.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher;
    String remark;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_remarks;
    }

    @OnClick({R.id.iv_clear, R.id.lin_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEt_remarks.setText("");
                break;
            case R.id.lin_back:
                Intent intent = new Intent();
                intent.putExtra("remark", mEt_remarks.getText().toString().trim());
                // Result code 1 equals Activity.RESULT_FIRST_USER; the caller receives the trimmed
                // text under "remark", even when it is empty.
                setResult(1, intent);
                finish();
                break;
        }
    }


    /**
     * Repeats the back-row path so that the system back key also returns the text, rather than
     * finishing without a result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("remark", mEt_remarks.getText().toString().trim());
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEt_remarks.removeTextChangedListener(textWatcher);
    }

}
