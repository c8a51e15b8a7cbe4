/*
 * Gson target for the version-update response, nested as data.updateInfo. Either level is null
 * when its key is missing from the JSON.
 */
package com.zensavex.bean;

/**
 * 版本更新接口返回
 */
public class UpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UpdateInfoBean updateInfo;

        public UpdateInfoBean getUpdateInfo() {
            return updateInfo;
        }
    }

    public static class UpdateInfoBean {
        //2 强制更新
        private int updateStatus;
        private int versionCode;
        private String versionName;
        private String modifyContent;
        private String downloadUrl;
        /**
         * Declared long, so sizes beyond int's range of about 2.1 billion still parse.
         */
        private long apkSize;

        public int getUpdateStatus() {
            return updateStatus;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getModifyContent() {
            return modifyContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getApkSize() {
            return apkSize;
        }
    }
}
