// Stand-in for the Aliyun IoT framework SDK: GlobalConfig holds the init settings the app gives at start (region type).
package com.aliyun.iot.aep.sdk.framework.config;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private InitConfig initConfig = new InitConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public static class InitConfig {
        /** Region type given at init (the app opens its own sign-in screens for 1). */
        private int regionType;

        public int getRegionType() {
            return regionType;
        }

        public InitConfig setRegionType(int regionType) {
            this.regionType = regionType;
            return this;
        }
    }
}
