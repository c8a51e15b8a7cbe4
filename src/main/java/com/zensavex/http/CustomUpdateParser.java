/*
 * Turns the update server's JSON reply into an update entity for the XUpdate library. Parsing
 * happens synchronously through the one-argument parseJson, which Gson-decodes the body, reads the
 * nested update info and compares its version code with the installed app's. The callback-based
 * overload is left empty, because isAsyncParser returns false.
 */
package com.zensavex.http;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.zensavex.bean.UpdateBean;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    /**
     * 实现json解析
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // A null result from Gson, such as for an empty body, falls through to the final return
        // null. Any exception thrown while decoding propagates to the caller through the throws
        // clause.
        UpdateBean bean = GsonUtils.fromJson(json, UpdateBean.class);
            if (bean != null) {

            // An update is mandatory only when updateStatus is exactly 2. hasUpdate is true only
            // for a strictly higher server build: a server versionCode of 12 against an installed
            // 11 gives true, and 11 against 11 gives false.
            return new UpdateEntity()
                    .setForce(bean.getData().getUpdateInfo().getUpdateStatus() == 2)
                    .setHasUpdate(bean.getData().getUpdateInfo().getVersionCode() > AppUtils.getAppVersionCode())
                    .setVersionCode(bean.getData().getUpdateInfo().getVersionCode())
                    .setVersionName(bean.getData().getUpdateInfo().getVersionName())
                    .setUpdateContent(bean.getData().getUpdateInfo().getModifyContent())
                    .setDownloadUrl(bean.getData().getUpdateInfo().getDownloadUrl())
                    .setSize(bean.getData().getUpdateInfo().getApkSize());

        }
        return null;
    }

    @Override
    public boolean isAsyncParser()
    {
        // Returning false tells XUpdate to call the synchronous parseJson above rather than the
        // callback overload below.
        return false;
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception
    {
    }
}
