/*
 * Callbacks for registering: success, or failure with a message.
 */
package com.zensavex.mvp.view.login;

public interface RegisterView {

    void registerSuccess();

    void registerFail(String msg);
}
