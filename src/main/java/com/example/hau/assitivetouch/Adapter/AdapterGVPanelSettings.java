/*
 * Binds InfoApps entries to row_grid cells for a settings grid, reusing rows through a ViewHolder
 * stored in each row's tag. There is no empty-slot style here: every non-null entry shows its name
 * in white text above its icon. The name is cut to 15 characters with "..." added, so an entry
 * named "none" shows as "none".
 */
package com.example.hau.assitivetouch.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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

public class AdapterGVPanelSettings extends BaseAdapter {


    private LayoutInflater inflater;
    private List<InfoApps> applist;
    private Context context;
    private boolean check = false;

    public AdapterGVPanelSettings(Context context, List<InfoApps> res) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        applist = res;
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
        // convertView is the recycled row, if there is one. A new row is inflated and its views
        // looked up only when it is null.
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

        InfoApps applicationInfo = applist.get(position);

        if (applicationInfo != null) {
            String nameApps = "";
            // If reading or shortening the name throws, the exception is logged under the tag LOI
            // and binding goes on with whatever nameApps holds at that point.
            try {
                nameApps = applicationInfo.getAppname();
                if (nameApps.length() > 15) {
                    nameApps = nameApps.substring(0, 15);
                    nameApps = nameApps + "...";
                }
            } catch (Exception exx) {
                Log.i("LOI", exx.getMessage());
            }


            // Replaces the name's layout params on each bind: wrap-content in both directions,
            // with a 10-pixel top margin.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 10, 0, 0);
            holder.txtApps.setLayoutParams(llp);
            holder.txtApps.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.txtApps.setText(nameApps);
            holder.ivApps.setImageDrawable(applicationInfo.getIcon());
        }


        return row;
    }

    static class ViewHolder {
        TextView txtApps;
        ImageView ivApps;
        LinearLayout llRowGrid;
    }

}
