/*
 * Callbacks for a login attempt: success, or failure with a message.
 */
package com.zensavex.mvp.view.login;

public interface LoginView {

    void loginSuccess();

    void loginFail(String msg);
}
