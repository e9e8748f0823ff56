/*
 * A BaseAdapter over an array of resource-name strings. Each cell is a bare ImageView whose image
 * is looked up by name at draw time.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Icon grid of SettingsIcon: each cell shows the image its resource name, such as
 * "@mipmap/ic_touch_01", names.
 */
public class AdapterGVSIcon extends BaseAdapter {

    private Context context;
    private String[] listIcon;

    public AdapterGVSIcon(Context context, String[] listIcon) {
        this.context = context;
        this.listIcon = listIcon;
    }

    @Override
    public int getCount() {
        return listIcon.length;
    }

    @Override
    public String getItem(int position) {
        return listIcon[position];
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so callers must go by position and not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, since every cell is a plain ImageView.
        ImageView ivIcon = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // With a null type the name must carry its own type, as the "@mipmap/…" form does; an
        // unknown name gives id 0.
        ivIcon.setImageResource(context.getResources().getIdentifier(listIcon[position], null, context.getPackageName()));
        return ivIcon;
    }
}
