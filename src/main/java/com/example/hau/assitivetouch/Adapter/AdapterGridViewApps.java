/*
 * Presents installed applications as a grid of labelled icons, reading each label and icon from
 * the PackageManager while the row is bound. Rows are recycled through a ViewHolder kept in the
 * view tag. Names longer than 15 characters are cut to 15 plus "...". A nested AsyncTask, Load,
 * together with its Info holder, reads one application's label and icon off the main thread and
 * publishes them as a single progress update.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hau.assitivetouch.R;

import java.util.List;

public class AdapterGridViewApps extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ApplicationInfo> applist;
    private PackageManager packageManager;
    private Context context;


    public AdapterGridViewApps(Context context, List<ApplicationInfo> res) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        applist = res;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;


        // Only a row the grid has not handed back for reuse is inflated; a reused row brings its
        // views through the tag.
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

        if (applicationInfo != null) {
            String nameApps = applicationInfo.loadLabel(packageManager).toString();

            if (nameApps.length() > 15) {
                nameApps = nameApps.substring(0, 15);
                nameApps = nameApps + "...";
            }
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
     * Carries one label and one icon from the background thread to onProgressUpdate.
     */
    static class Info {
        String nameApp;
        Drawable drawable;
    }

    class Load extends AsyncTask<ApplicationInfo, Info, Void> {
        @Override
        protected Void doInBackground(ApplicationInfo... params) {
            Info info = new Info();
            info.nameApp = params[0].loadLabel(packageManager).toString();
            info.drawable = params[0].loadIcon(packageManager);
            publishProgress(info);
            return null;
        }

        @Override
        protected void onProgressUpdate(Info... values) {
            super.onProgressUpdate(values);

        }
    }
}
