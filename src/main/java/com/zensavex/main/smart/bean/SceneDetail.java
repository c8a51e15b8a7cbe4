/*
 * Holds a scene's name and icon, plus its actions and conditions as lists of raw JSON strings.
 * ActionJson describes one such entry as a uri plus a Params block. Params gathers the fields of
 * device actions, property conditions, cron timers and scene references into one type, with
 * getters only.
 */
package com.zensavex.main.smart.bean;

import java.util.List;

/**
 * 场景详情 (/living/scene/info/get): 动作和条件各为一条 json 字符串
 */
public class SceneDetail {
    private String name;
    private String icon;
    /**
     * Each element is a whole JSON document rather than a parsed object, so a reader has to parse
     * each string on its own.
     */
    private List<String> actionsJson;
    private List<String> caConditionsJson;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getActionsJson() {
        return actionsJson;
    }

    public List<String> getCaConditionsJson() {
        return caConditionsJson;
    }

    public static class ActionJson {
        private String uri;
        private Params params;

        public String getUri() {
            return uri;
        }

        public Params getParams() {
            return params;
        }

        /**
         * 动作 / 条件所属设备 (定时条件和场景没有设备, 为 "")
         */
        public String getIotId() {
            // Unlike getSceneId, this never returns null: a missing params block and a missing
            // iotId both give "", so callers can compare the result without null checks.
            return params == null || params.iotId == null ? "" : params.iotId;
        }

        public String getSceneId() {
            // Returns null when params is absent; otherwise it returns whatever sceneId holds,
            // which may itself be null.
            return params == null ? null : params.sceneId;
        }

        public static class Params {
            private String iotId;
            private String productKey;
            private String deviceName;
            private String deviceNickName;
            private String productImage;
            private String identifier;
            private String propertyName;
            /**
             * Boxed, so an absent compareValue stays null.
             */
            private Integer compareValue;
            private String localizedPropertyName;
            private String localizedCompareValueName;
            private Integer delayedExecutionSeconds;
            private String cron;
            private String name;
            private String icon;
            /**
             * A primitive, so an entry without valid reads as false.
             */
            private boolean valid;
            private String sceneId;

            public String getIotId() {
                return iotId;
            }

            public String getProductKey() {
                return productKey;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getDeviceNickName() {
                return deviceNickName;
            }

            public String getProductImage() {
                return productImage;
            }

            public String getIdentifier() {
                return identifier;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public Integer getCompareValue() {
                return compareValue;
            }

            public String getLocalizedPropertyName() {
                return localizedPropertyName;
            }

            public String getLocalizedCompareValueName() {
                return localizedCompareValueName;
            }

            /**
             * 没有延时 (保存时不发送) 为 0
             */
            public Integer getDelayedExecutionSeconds() {
                // Declared as Integer yet never returns null: an absent value yields 0, and a
                // reported 30 yields 30.
                return delayedExecutionSeconds == null ? 0 : delayedExecutionSeconds;
            }

            public String getCron() {
                return cron;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public boolean isValid() {
                return valid;
            }

            public String getSceneId() {
                return sceneId;
            }
        }
    }
}
