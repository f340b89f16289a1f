/*
 * Fills the hall's grid cells from three lists that line up by position. Each cell shows a fixed
 * icon straight away, and the image loader replaces it once the icon at that address loads.
 */
package com.bravara.main.dating.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Cells of the hall's grids: a module's icon, loaded from its address over its fixed icon, and its
 * name.
 */
public class Adapter_GridView extends BaseAdapter {
    private Context context;
    private ArrayList<String> names;
    private Integer[] fixedIcons;
    private ArrayList<String> iconUrls;

    public Adapter_GridView(Context context, ArrayList<String> names, Integer[] fixedIcons,
                            ArrayList<String> iconUrls, String type, ArrayList<String> bianhao) {
        this.context = context;
        this.names = names;
        this.fixedIcons = fixedIcons;
        this.iconUrls = iconUrls;
    }

    @Override
    public int getCount() {
        // names alone sets the count, so iconUrls must have at least as many entries as names.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dating_grid, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.grid_icon);
        // The fixed icons repeat by position. With 4 icons, position 5 gets fixedIcons[1]. This
        // also resets a recycled cell that still shows another module's downloaded icon.
        icon.setImageResource(fixedIcons[position % fixedIcons.length]);
        // Loads in the background and replaces the fixed icon when the download finishes.
        ImageLoader.getInstance().displayImage(iconUrls.get(position), icon);
        ((TextView) convertView.findViewById(R.id.grid_name)).setText(names.get(position));
        return convertView;
    }
}
