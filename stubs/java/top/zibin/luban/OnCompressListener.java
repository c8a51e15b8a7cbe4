// Stand-in for the Luban image compressor (top.zibin.luban), which is not served: its result callback.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
