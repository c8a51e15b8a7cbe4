/*
 * Identifies one row in a scene or automation and carries that row's display data. equals and
 * hashCode use only iotId, sceneId and the sceneAction and timeCodition flags. Names, icons,
 * description and valid therefore never affect identity, and the key can serve as a map key for
 * grouping actions or conditions by row.
 */
package com.zensavex.main.smart.hash;

import java.util.Objects;

/**
 * 场景 / 自动化中一行 (设备, 触发场景, 或定时条件) 的键; 同一设备 / 场景 / 定时为同一行
 */
public class AddSceneActionKey {
    private String deviceName;
    private String deviceNickName;
    private String productImage;
    private String iotId;
    private String productKey;
    private String sceneId;
    private String sceneName;
    private String sceneDes;
    private String sceneIcon;
    /**
     * Starts true, changes only through setValid, and plays no part in equality.
     */
    private boolean valid = true;
    private boolean sceneAction;
    private boolean timeCodition;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneDes() {
        return sceneDes;
    }

    public void setSceneDes(String sceneDes) {
        this.sceneDes = sceneDes;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isSceneAction() {
        return sceneAction;
    }

    /**
     * Returns the same flag as isSceneAction.
     */
    public boolean getSceneAction() {
        return sceneAction;
    }

    public void setSceneAction(boolean sceneAction) {
        this.sceneAction = sceneAction;
    }

    public boolean isTimeCodition() {
        return timeCodition;
    }

    public void setTimeCodition(boolean timeCodition) {
        this.timeCodition = timeCodition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddSceneActionKey)) {
            return false;
        }
        AddSceneActionKey that = (AddSceneActionKey) o;
        // Example: two keys with iotId "a" and both flags false are equal even when their
        // nicknames differ, while iotId "a" with sceneAction true is a different row. Any two keys
        // with timeCodition true and null iotId and sceneId are equal, so they form a single timer
        // row.
        return sceneAction == that.sceneAction && timeCodition == that.timeCodition
                && Objects.equals(iotId, that.iotId) && Objects.equals(sceneId, that.sceneId);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals; changing any of them after the key is placed in a
        // HashMap or HashSet leaves it in the wrong bucket.
        return Objects.hash(iotId, sceneId, sceneAction, timeCodition);
    }
}
