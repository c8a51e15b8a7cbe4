/*
 * Feeds a ListView with palette entries that ColorTools loads once, at construction. Each row
 * shows the entry's title and a circle in its color. The row whose color string equals the one
 * last passed to setSelectPos gets the selected background, and every other row gets a white
 * background.
 */
package com.zensavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavex.R;
import com.zensavex.bean.PalettesDialogBean;
import com.zensavex.util.ColorTools;
import com.zensavex.view.CircleView;

import java.util.ArrayList;
import java.util.List;

public class PalettesDialogListviewAdapter extends BaseAdapter {
    private Context context;
    private List<PalettesDialogBean> arr = new ArrayList<>();
    private String color = "";

    public PalettesDialogListviewAdapter(Context context) {
        this.context = context;
        arr = ColorTools.getColorData(context);
    }

    /**
     * Returns the adapter's own list, so changes made through it show up only after the adapter is
     * notified.
     */
    public List<PalettesDialogBean> getArr() {
        return arr;
    }

    /**
     * Stores the chosen color and redraws every row so the highlight moves to the matching entry.
     */
    public void setSelectPos(String c) {
        color = c;
        Log.d("PalettesDialogListviewA", color);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows its row slot, not the palette entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so each row's child views are
        // looked up again below.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_palettes_dialog, null);

        TextView title = convertView.findViewById(R.id.item_palettes_title);
        CircleView view = convertView.findViewById(R.id.item_palettes_circleview);
        LinearLayout ll = convertView.findViewById(R.id.item_palettes_ll);

        title.setText(arr.get(position).getTitle());
        view.setColor(arr.get(position).getColor());

        // Compares the strings with exact equals, so a color written differently, even in letter
        // case, is not highlighted.
        if (arr.get(position).getColor()
                                       .equals(color)) {
            ll.setBackgroundResource(R.drawable.shape_lamps_hsvdialog_select_bg);
        } else {
            ll.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }
}
