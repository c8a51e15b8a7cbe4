/*
 * Callbacks reporting whether a user exists, or a message to show.
 */
package com.zensavex.mvp.view.login;

public interface CheckUserExistView {

    void checkUserExist(Boolean exist);

    void showToast(String msg);
}
