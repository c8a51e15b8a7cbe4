/*
 * Callbacks for a password reset: success, or failure with a message.
 */
package com.zensavex.mvp.view.login;

public interface ResetPassView {

    void resetPassSuccess();

    void resetPassFail(String msg);
}
