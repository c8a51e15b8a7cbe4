// Stand-in for the XPopup library: choice made in asBottomList.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
