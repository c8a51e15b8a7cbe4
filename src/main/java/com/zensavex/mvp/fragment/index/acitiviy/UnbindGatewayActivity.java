/*
 * Lets the user pick one of two unbind options by tapping one of two rows, mirrors the choice in
 * two check icons, and on submit passes a message for the chosen option to TsUtils.show. The
 * choice lives in the two Boolean fields: the row taps set them as an exclusive pair, and the
 * submit tap reads them.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.util.TsUtils;

public class UnbindGatewayActivity extends BaseBackActivity {

    @BindView(R.id.img_one)
    ImageView mImg_one;
    @BindView(R.id.img_two)
    ImageView mImg_two;

    /**
     * Starts the screen with no extras, so it always opens with nothing selected.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UnbindGatewayActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both start null and become an opposite true/false pair on the first row tap; the boxed
     * Boolean type lets "no choice yet" differ from false.
     */
    Boolean one, two;

    @Override
    protected void initView() {
        setTopTitle("解绑类型");


    }


    @Override
    protected int getContentView() {
        return R.layout.activity_unbind_gateway;
    }


    @OnClick({R.id.lin_one, R.id.lin_two, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_one:
                one = true;
                two = false;
                mImg_one.setImageResource(R.drawable.icon_selected);
                mImg_two.setImageResource(R.drawable.icon_noselect);
                break;
            case R.id.lin_two:
                one = false;
                two = true;
                mImg_two.setImageResource(R.drawable.icon_selected);
                mImg_one.setImageResource(R.drawable.icon_noselect);
                break;
            // Boolean.TRUE.equals is used instead of unboxing, so a null flag counts as not chosen
            // rather than throwing; with no row tapped, submit does nothing.
            case R.id.tv_submit:
                // nothing selected yet leaves both flags null
                if (Boolean.TRUE.equals(one)) {
                    TsUtils.show("网关解绑");
                } else if (Boolean.TRUE.equals(two)) {
                    TsUtils.show("清零解绑");
                }
                break;
        }
    }
}
