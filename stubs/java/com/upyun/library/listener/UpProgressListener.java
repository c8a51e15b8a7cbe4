// Stand-in for the UpYun upload SDK (com.upyun.library), which is not served: the upload progress callback.
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWritten, long contentLength);
}
