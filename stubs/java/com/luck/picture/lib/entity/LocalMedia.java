// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served builds have another API: a picked
// file (path, MIME type; no compressed copy is made, so the compress path is null).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }

    public String getPictureType() {
        return pictureType;
    }
}
