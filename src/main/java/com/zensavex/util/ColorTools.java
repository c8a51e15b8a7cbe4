/*
 * Builds a new list on each call: nine palette entries in a fixed order, each pairing a Chinese
 * color name with a hex color string.
 */
package com.zensavex.util;

import android.content.Context;

import com.zensavex.bean.PalettesDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色板颜色
 */
public class ColorTools {

    public static List<PalettesDialogBean> getColorData(Context context) {
        List<PalettesDialogBean> list = new ArrayList<>();
        // Hex strings are RRGGBB, with no '#' and no alpha byte.
        list.add(new PalettesDialogBean("白色", "FFFFFF"));
        list.add(new PalettesDialogBean("暖白", "FFE4B5"));
        list.add(new PalettesDialogBean("红色", "FF0000"));
        list.add(new PalettesDialogBean("橙色", "FF8000"));
        list.add(new PalettesDialogBean("黄色", "FFFF00"));
        list.add(new PalettesDialogBean("绿色", "00FF00"));
        list.add(new PalettesDialogBean("青色", "00FFFF"));
        list.add(new PalettesDialogBean("蓝色", "0000FF"));
        list.add(new PalettesDialogBean("紫色", "8000FF"));
        return list;
    }
}
