/*
 * Screen for entering a home's name. It runs in create mode when the incoming familyId is 0, and
 * in update mode otherwise, with the current name prefilled. initView reads both extras and
 * attaches a watcher that shows the clear icon only while the field holds text. Leaving the
 * screen, by the back row or the hardware back key, returns the trimmed text as the homeName
 * extra: result code 0 in create mode and 1 in update mode, so the two can be told apart.
 */
package com.zensavex.mvp.fragment.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;

public class AddHomeActivity extends BaseBackActivity {

    @BindView(R.id.et_remarks)
    EditText mEt_remarks;
    @BindView(R.id.iv_clear)
    ImageView mIv_clear;
    @BindView(R.id.tv_title)
    TextView mTv_tilte;
    Gson gson = new Gson();
    int familyId = 0;
    String familyName = "";

    /**
     * Opens the screen. A familyId of 0 selects create mode; any other value selects update mode,
     * with familyName shown as the editable text.
     */
    public static void actionStart(Context context, int familyId, String familyName) {
        Intent intent = new Intent(context, AddHomeActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("familyName", familyName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing familyId extra falls back to 0, which means create mode. A missing familyName
        // yields null, but only update mode reads it.
        familyId = getIntent().getIntExtra("familyId", 0);
        familyName = getIntent().getStringExtra("familyName");

        if (familyId == 0) {
            mTv_tilte.setText("新建家");
        } else {
            mTv_tilte.setText("更新家");
            // The prefill happens before the watcher below is attached, so the clear icon's
            // visibility at start comes from the layout, not from this text.
            mEt_remarks.setText(familyName);
        }

        mEt_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText from the clear button, so clearing the
                // field hides the icon again.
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
    }

    @OnClick({R.id.lin_back, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                mEt_remarks.setText("");
                break;
            case R.id.lin_back:
                // Example: in update mode with the field holding '  Lounge ', this returns result
                // code 1 and homeName 'Lounge'.
                if (familyId == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("homeName", mEt_remarks.getText().toString().trim());
                    setResult(0, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("homeName", mEt_remarks.getText().toString().trim());
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (familyId == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("homeName", mEt_remarks.getText().toString().trim());
                    setResult(0, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("homeName", mEt_remarks.getText().toString().trim());
                    setResult(1, intent);
                    finish();
                }
                // Returning false without calling super skips the default back handling; finish
                // has already closed the screen with the result set.
                return false;
            }
            default:
                break;
        }
        // Keys other than back keep the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentView() {
        // This layout must contain et_remarks, iv_clear, tv_title and lin_back, because the
        // binding class looks up each one as required.
        return R.layout.activity_update_remarks;
    }

}
