/*
 * Shows the about screen with the app's version name, and sends taps on four rows to an update
 * check, two web pages opened through StartActivityUtil, or the about-us screen. The update helper
 * is created on the first tap of the version row and is reused after that.
 */
package com.zensavex.main.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.UpdateUitl;

public class AboutActivity extends BaseMyActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("关于");
        // AppUtils reads the installed package's version name and a "V" is put in front of it, so
        // version name "1.2.0" shows as "V1.2.0".
        tvVersion.setText("V"+ AppUtils.getAppVersionName());
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    /**
     * Created only when the version row is first tapped, then kept for the life of the activity,
     * so repeated taps reuse one instance.
     */
    UpdateUitl updateUitl;

    @OnClick({R.id.layout_version, R.id.tv_private_url, R.id.tv_service, R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_version://版本
                if (updateUitl == null){
                    updateUitl = new UpdateUitl();
                }
                updateUitl.update(mActivity);
                break;
            case R.id.tv_private_url://隐私
                StartActivityUtil.getInstance().startH5(AboutActivity.this, "http://www.company.example/policy.html");
                break;
            case R.id.tv_service://服务
                StartActivityUtil.getInstance().startH5(AboutActivity.this, "http://www.company.example/aggrement.html");
                break;
            case R.id.tv_about_us:
                StartActivityUtil.getInstance().startActivity(mActivity, AboutUsActivity.class);
                break;
        }
    }
}
