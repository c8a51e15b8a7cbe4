/*
 * Starts an XUpdate version check against MainActivity.mUpdateUrl, read at call time, with
 * CustomUpdateParser turning the server's reply into update information.
 */
package com.zensavex.util;

import android.app.Activity;

import com.xuexiang.xupdate.XUpdate;
import com.zensavex.MainActivity;
import com.zensavex.http.CustomUpdateParser;

/**
 * 版本更新检查
 */
public class UpdateUitl {

    public void update(Activity activity) {
        XUpdate.newBuild(activity)
                .updateUrl(MainActivity.mUpdateUrl)
                .updateParser(new CustomUpdateParser())
                .update();
    }
}
