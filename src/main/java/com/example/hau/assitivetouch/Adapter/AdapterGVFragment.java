/*
 * Binds a list of InfoApps entries to grid cells built from the row_grid layout, showing each
 * entry's name and icon. The isApp flag chosen at construction picks the style: when it is false,
 * each cell gets the bg_row_grid background and white text. getView inflates a fresh row on every
 * call and never reads convertView, so no styling or content from an earlier cell carries into a
 * new one.
 */
package com.example.hau.assitivetouch.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;

import java.util.List;

public class AdapterGVFragment extends BaseAdapter {


    private LayoutInflater inflater;
    private List<InfoApps> applist;
    private Context context;
    /**
     * Fixed for the adapter's lifetime; it is unboxed in getView, so it must not be null.
     */
    private Boolean isApp;

    public AdapterGVFragment(Context context, List<InfoApps> res, Boolean isApp) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        applist = res;
        this.isApp = isApp;
    }

    @Override
    public int getCount() {
        return applist.size();
    }

    @Override
    public InfoApps getItem(int position) {
        return applist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.row_grid, null);

        TextView txtApps = (TextView) row.findViewById(R.id.txtApps);
        ImageView ivApps = (ImageView) row.findViewById(R.id.ivApps);
        LinearLayout llRowGrid = (LinearLayout) row.findViewById(R.id.llRowGrid);
        if (!isApp) {
            llRowGrid.setBackground(context.getResources().getDrawable(R.drawable.bg_row_grid));
            txtApps.setTextColor(context.getResources().getColor(android.R.color.white));

        }
        InfoApps applicationInfo = applist.get(position);

        // A null entry leaves the freshly inflated cell with its layout defaults.
        if (applicationInfo != null) {
            String nameApps = applicationInfo.getAppname();
            // Names over 15 characters keep their first 15 and gain "...", so a 20-character name
            // is shown as 18 characters.
            if (nameApps.length() > 15) {
                nameApps = nameApps.substring(0, 15);
                nameApps = nameApps + "...";
            }
            txtApps.setText(nameApps);

            ivApps.setImageDrawable(applicationInfo.getIcon());
        }
        return row;
    }

    static class ViewHolder {
        TextView txtApps;
        ImageView ivApps;
        LinearLayout llRowGrid;
    }
}
