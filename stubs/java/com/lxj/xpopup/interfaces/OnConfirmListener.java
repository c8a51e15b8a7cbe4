// Stand-in for the XPopup library: tap on the confirm button of asConfirm.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
