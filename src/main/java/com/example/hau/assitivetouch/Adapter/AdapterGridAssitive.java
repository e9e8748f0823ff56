/*
 * Shows installed applications, given as ApplicationInfo records, in a grid of row_grid cells.
 * Each label and icon is loaded through the PackageManager captured at construction, and rows are
 * recycled via a ViewHolder held in the view tag. The adapter is also a click listener that
 * forwards clicks to the OnClickAdd callback passed to it.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hau.assitivetouch.Interface.OnClickAdd;
import com.example.hau.assitivetouch.R;

import java.util.List;

/**
 * Gridview Views Assitive Touch
 */

public class AdapterGridAssitive extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private List<ApplicationInfo> applist;
    private PackageManager packageManager;
    private Context context;
    private OnClickAdd clickAdd;


    public AdapterGridAssitive(Context context, List<ApplicationInfo> res, OnClickAdd click) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        applist = res;
        this.clickAdd = click;
        // Fetched once, so each bind can load labels and icons without asking the context again.
        packageManager = context.getPackageManager();

    }

    @Override
    public int getCount() {
        return applist.size();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return applist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = inflater.inflate(R.layout.row_grid, parent, false);
            holder = new ViewHolder();
            holder.txtApps = (TextView) row.findViewById(R.id.txtApps);
            holder.ivApps = (ImageView) row.findViewById(R.id.ivApps);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        ApplicationInfo applicationInfo = applist.get(position);

        // loadLabel and loadIcon run on the calling thread during each bind, so a row is reloaded
        // every time it is bound.
        if (applicationInfo != null) {
            String nameApps = applicationInfo.loadLabel(packageManager).toString();

            // Labels over 15 characters become their first 15 plus "...". For example, a
            // 16-character label ends up 18 characters long.
            if (nameApps.length() > 15) {
                nameApps = nameApps.substring(0, 15);
                nameApps = nameApps + "...";
            }
            holder.txtApps.setTextColor(context.getResources().getColor(android.R.color.white));

            holder.txtApps.setText(nameApps);
            holder.ivApps.setImageDrawable(applicationInfo.loadIcon(packageManager));
        }

        return row;
    }

    static class ViewHolder {
        TextView txtApps;
        ImageView ivApps;
    }

    /**
     * Does nothing when no callback was given. Otherwise it calls OnClick without passing on which
     * view was clicked.
     */
    @Override
    public void onClick(View v) {
        if (clickAdd != null) {
            clickAdd.OnClick();
        }
    }
}
