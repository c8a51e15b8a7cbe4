// Stand-in for the UpYun upload SDK (com.upyun.library), which is not served: the upload result callback.
package com.upyun.library.listener;

public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
