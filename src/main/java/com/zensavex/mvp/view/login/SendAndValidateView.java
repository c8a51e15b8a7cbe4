/*
 * Callbacks for two steps, send and validate, each success or failure.
 */
package com.zensavex.mvp.view.login;

public interface SendAndValidateView {

    void sendSuccess();

    void sendFail(String msg);

    void validateSuccess();

    void validateFail(String msg);
}
