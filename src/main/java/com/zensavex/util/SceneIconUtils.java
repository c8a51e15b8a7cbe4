/*
 * Four tables map 1-based numbers to drawable ids: scene icons, home-strip icons and their
 * selected versions (20 each), and region backgrounds (8). Every getter goes through pick, which
 * turns number n into index n - 1 and gives the first entry for anything outside 1..length. No
 * number can cause an out-of-bounds error.
 */
package com.zensavex.util;

import com.zensavex.R;

/**
 * Icon numbers sent to and from the backend: scene icons 1..20, region backgrounds 1..8.
 */
public class SceneIconUtils {

    /**
     * Entry k is number k + 1, so reordering changes which icon a stored number shows.
     */
    private static final int[] SCENE_ICONS = {
            R.drawable.icon_scene_1, R.drawable.icon_scene_2, R.drawable.icon_scene_3, R.drawable.icon_scene_4,
            R.drawable.icon_scene_5, R.drawable.icon_scene_6, R.drawable.icon_scene_7, R.drawable.icon_scene_8,
            R.drawable.icon_scene_9, R.drawable.icon_scene_10, R.drawable.icon_scene_11, R.drawable.icon_scene_12,
            R.drawable.icon_scene_13, R.drawable.icon_scene_14, R.drawable.icon_scene_15, R.drawable.icon_scene_16,
            R.drawable.icon_scene_17, R.drawable.icon_scene_18, R.drawable.icon_scene_19, R.drawable.icon_scene_20,
    };

    /**
     * Matches SCENE_ICONS in length and order, so one scene number picks matching art in each
     * table.
     */
    private static final int[] INDEX_ICONS = {
            R.drawable.icon_index_scene_1, R.drawable.icon_index_scene_2, R.drawable.icon_index_scene_3,
            R.drawable.icon_index_scene_4, R.drawable.icon_index_scene_5, R.drawable.icon_index_scene_6,
            R.drawable.icon_index_scene_7, R.drawable.icon_index_scene_8, R.drawable.icon_index_scene_9,
            R.drawable.icon_index_scene_10, R.drawable.icon_index_scene_11, R.drawable.icon_index_scene_12,
            R.drawable.icon_index_scene_13, R.drawable.icon_index_scene_14, R.drawable.icon_index_scene_15,
            R.drawable.icon_index_scene_16, R.drawable.icon_index_scene_17, R.drawable.icon_index_scene_18,
            R.drawable.icon_index_scene_19, R.drawable.icon_index_scene_20,
    };

    /**
     * Same order as INDEX_ICONS; getIndexSelectedSceneIcon swaps one for the other with the same
     * number.
     */
    private static final int[] INDEX_SELECTED_ICONS = {
            R.drawable.icon_index_scene_1_selected, R.drawable.icon_index_scene_2_selected,
            R.drawable.icon_index_scene_3_selected, R.drawable.icon_index_scene_4_selected,
            R.drawable.icon_index_scene_5_selected, R.drawable.icon_index_scene_6_selected,
            R.drawable.icon_index_scene_7_selected, R.drawable.icon_index_scene_8_selected,
            R.drawable.icon_index_scene_9_selected, R.drawable.icon_index_scene_10_selected,
            R.drawable.icon_index_scene_11_selected, R.drawable.icon_index_scene_12_selected,
            R.drawable.icon_index_scene_13_selected, R.drawable.icon_index_scene_14_selected,
            R.drawable.icon_index_scene_15_selected, R.drawable.icon_index_scene_16_selected,
            R.drawable.icon_index_scene_17_selected, R.drawable.icon_index_scene_18_selected,
            R.drawable.icon_index_scene_19_selected, R.drawable.icon_index_scene_20_selected,
    };

    /**
     * Only 8 backgrounds, so region numbers 9 and up get the first one.
     */
    private static final int[] REGION_BGS = {
            R.drawable.icon_region_bg_01, R.drawable.icon_region_bg_02, R.drawable.icon_region_bg_03,
            R.drawable.icon_region_bg_04, R.drawable.icon_region_bg_05, R.drawable.icon_region_bg_06,
            R.drawable.icon_region_bg_07, R.drawable.icon_region_bg_08,
    };

    /**
     * Out-of-range numbers fall back to the first entry.
     */
    private static int pick(int[] icons, int index) {
        // Number 5 gives icons[4]; 0, -1 or 21 in a 20-entry table give icons[0].
        return index >= 1 && index <= icons.length ? icons[index - 1] : icons[0];
    }

    public static int getSceneIcon(int index) {
        return pick(SCENE_ICONS, index);
    }

    public static int getRegionBg(int index) {
        return pick(REGION_BGS, index);
    }

    /**
     * Home-page scene strip, scene not run.
     */
    public static int sceneIndexNoSelectIcons(int index) {
        return pick(INDEX_ICONS, index);
    }

    /**
     * Home-page scene strip, scene just run.
     */
    public static int getIndexSelectedSceneIcon(int index) {
        return pick(INDEX_SELECTED_ICONS, index);
    }
}
