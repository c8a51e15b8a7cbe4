/*
 * Shows a member's avatar, nickname and phone number in a fixed-size dialog and collects a remark
 * about them. The caller passes the member and a listener to the three-argument constructor.
 * onCreate fills the views from the member and sizes the window. On confirm, the dialog hands the
 * trimmed remark to the listener and closes.
 */
package com.zensavex.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zensavex.R;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.util.GlideLoaderUtil;

/**
 * Description: 添加成员弹窗
 */
public class AddMemberDialog extends Dialog {

    /**
     * Kept so onCreate can inflate the layout and load the avatar with the context given to the
     * constructor.
     */
    public Context mContext;
    public HttpResponseStruct.Member member;
    public OnConfirmListener onConfirmListener;

    /**
     * The member and listener are only stored here; onCreate and the confirm handler read them
     * later.
     */
    public AddMemberDialog(@NonNull Context context, HttpResponseStruct.Member member,
                           OnConfirmListener onConfirmListener) {
        super(context);
        this.mContext = context;
        this.member = member;
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Sets a theme but neither member nor listener, so onCreate leaves the member views at their
     * layout defaults.
     */
    public AddMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_add_member, null);

        ImageView imgAvatar = view.findViewById(R.id.img_avatar);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        TextView tvUsername = view.findViewById(R.id.tv_username);
        final EditText et_remark = view.findViewById(R.id.et_remark);

        // A null or empty avatar or nickname keeps the layout default, while the phone number is
        // set as given.
        if (member != null) {
            if (member.avatar != null && !"".equals(member.avatar))
                GlideLoaderUtil.displayCicle(mContext, imgAvatar, member.avatar);
            if (member.nickname != null && !"".equals(member.nickname))
                tvNickname.setText(member.nickname);
            tvUsername.setText(member.cellphone);
        }

        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixes the window at 250 dp wide and 376 dp tall, with dp2px converting each value to
        // pixels for the screen density.
        layoutParams.height = SmartUtil.dp2px(376);
        layoutParams.width = SmartUtil.dp2px(250);
        window.setAttributes(layoutParams);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is trimmed, so one made only of spaces arrives as an empty string.
                // The dialog closes after the callback returns.
                onConfirmListener.onConfirmClick(et_remark.getText().toString().trim());
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirmClick(String remark);
    }
}
