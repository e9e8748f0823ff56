/*
 * Fills a panel grid with InfoApps entries, reusing recycled rows through a ViewHolder kept in
 * each row's tag. A slot is drawn as empty in three cases: the adapter was built with check false,
 * the entry is null, or its name is "none". Empty slots take the panel colour saved in default
 * shared preferences, which getColorSettings reads. Filled slots show a name cut to 15 characters,
 * white text with a top margin, and the entry's icon. Because rows are recycled, each branch
 * resets what the other branch sets.
 */
package com.example.hau.assitivetouch.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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

public class AdapterGVPanel extends BaseAdapter {


    private LayoutInflater inflater;
    private List<InfoApps> applist;
    private Context context;
    /**
     * When false, every slot is drawn in the empty style, whatever the list holds.
     */
    private boolean check = false;
    /**
     * Loaded on first use by getColorSettings and kept for later calls.
     */
    SharedPreferences app_preferences = null;

    public AdapterGVPanel(Context context, List<InfoApps> res, boolean check) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        applist = res;
        this.check = check;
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
        View row = convertView;
        ViewHolder holder;
        // On a row's first use it is inflated against parent without being attached, its three
        // views are looked up once, and they are kept in the tag for later binds.
        if (row == null) {
            row = inflater.inflate(R.layout.row_grid, parent, false);
            holder = new ViewHolder();
            holder.llMain = (LinearLayout) row.findViewById(R.id.llMain);
            holder.txtApps = (TextView) row.findViewById(R.id.txtApps);
            holder.ivApps = (ImageView) row.findViewById(R.id.ivApps);
            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        InfoApps applicationInfo = applist.get(position);

        // The null test comes before getAppname, so the name of a null entry is never read.
        if (!check || applicationInfo == null || applicationInfo.getAppname().equals("none")) {
            // Turns off click, selection, pressed and focus states on an empty slot.
            holder.llMain.setClickable(false);
            holder.llMain.setSelected(false);
            holder.llMain.setPressed(false);
            holder.llMain.setFocusable(false);
            // A recycled row may still show the app it was drawn for.
            holder.txtApps.setText("");
            holder.ivApps.setImageDrawable(null);
            // -1 is the default returned for a missing preference, and in that case the background
            // is left as it is.
            int color = getColorSettings();
            if (color != -1) {
                holder.llMain.setBackgroundColor(color);
            }
        } else {
            // A recycled empty-slot row may still hold the saved colour; the layout has none.
            holder.llMain.setBackground(null);
            String nameApps = "";
            try {
                nameApps = applicationInfo.getAppname();
                if (nameApps.length() > 15) {
                    nameApps = nameApps.substring(0, 15);
                    nameApps = nameApps + "...";
                }
            } catch (Exception exx) {
                Log.i("LOI", exx.getMessage());
            }


            // New layout params are built on each bind: wrap-content in both directions, with a
            // 10-pixel top margin above the name.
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
        LinearLayout llMain;
    }

    /**
     * Reads the int stored under the text of R.string.setting and returns -1 when none is stored.
     * The preferences object is fetched once and cached in app_preferences.
     */
    public int getColorSettings() {
        if (app_preferences == null) {
            app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return app_preferences.getInt(context.getText(R.string.setting).toString(), -1);
    }

}
