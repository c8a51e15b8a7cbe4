/*
 * Builds the four-entry action popup on RelativePopupWindow. Two flags decide which of the scene
 * and member entries appear. The constructor sets their visibility, installs the layout and sizes
 * the popup to its content. It then wires each entry to the matching ClickListener method,
 * followed by dismiss. As with PupwindowHomeName, setOnclick has to be called before any entry is
 * tapped, since the handlers use the field without a null check.
 */
package com.zensavex.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.zensavex.R;

/**
 * Description: 首页右键添加的弹框
 */
public class PupwindowOperate extends RelativePopupWindow {

    /**
     * Read when an entry is tapped, so it may be set any time before the user taps.
     */
    public ClickListener clickListener;

    public void setOnclick(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * When isPersonal is true, the scene and member entries are hidden. Otherwise scenes are shown,
     * and members only when isAdmin is also true. Sweep and gateway keep the layout's visibility.
     */
    public PupwindowOperate(Context context, boolean isPersonal, boolean isAdmin) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_operate_list, null);

        TextView tvAddScenes = view.findViewById(R.id.tv_add_scenes);
        TextView tvAddMember = view.findViewById(R.id.tv_add_member);
        // isPersonal overrides isAdmin. True with any isAdmin hides both entries. False with
        // isAdmin true shows both. False with false shows scenes only.
        if (isPersonal) {// 跟空间
            tvAddScenes.setVisibility(View.GONE);
            tvAddMember.setVisibility(View.GONE);
        } else {// 子空间
            if (isAdmin) {
                tvAddScenes.setVisibility(View.VISIBLE);
                tvAddMember.setVisibility(View.VISIBLE);
            } else {
                tvAddScenes.setVisibility(View.VISIBLE);
                tvAddMember.setVisibility(View.GONE);
            }
        }

        setContentView(view);
        // Wrap-content sizing makes the popup only as large as its visible entries, so each hidden
        // entry shrinks it.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        view.findViewById(R.id.tv_sweep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.sweepClick();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_gateway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.gatewayClick();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_add_scenes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.add_scenesClick();
                dismiss();
            }
        });
        // This listener is attached even when the member entry is GONE, but a gone view receives
        // no taps, so it only fires when the entry is shown.
        view.findViewById(R.id.tv_add_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.add_memberClick();
                dismiss();
            }
        });
    }

    public interface ClickListener {
        void sweepClick();

        void gatewayClick();

        void add_scenesClick();

        void add_memberClick();
    }
}
