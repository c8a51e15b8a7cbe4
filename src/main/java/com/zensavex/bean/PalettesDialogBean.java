/*
 * Immutable pair of a palette colour's label and its hex value, for example a value such as
 * "FF0000" with no leading '#'.
 */
package com.zensavex.bean;

/**
 * 调色板颜色: 名称和颜色值 (不带#的十六进制)
 */
public class PalettesDialogBean {
    private String title;
    private String color;

    public PalettesDialogBean(String title, String color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
