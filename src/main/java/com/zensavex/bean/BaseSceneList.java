/*
 * Gson target for one page of the scene list. Only total and the scene rows have getters; the page
 * numbers are parsed but not exposed.
 */
package com.zensavex.bean;

import java.util.List;

/**
 * 场景列表 (/living/scene/query)
 */
public class BaseSceneList {
    private int total;
    private int pageNo;
    private int pageSize;
    private List<ScenesBean> scenes;

    public int getTotal() {
        return total;
    }

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    public static class ScenesBean {
        private String id;
        private String name;
        private String description;
        private String icon;
        private boolean enable;
        //列表选中状态, 只在界面使用
        private transient boolean isCheck;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * This is the only scene field besides isCheck with a setter, so a row's enabled state can
         * be changed in place after parsing.
         */
        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
