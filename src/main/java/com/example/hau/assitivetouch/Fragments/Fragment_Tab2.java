/*
 * Shows the second page of panel slots, the rows with id above 9, in a grid inside a card that can
 * be tinted with a saved color. onCreateView opens SQLDatabaseSource, applies the color, loads the
 * list synchronously and attaches an AdapterGVPanelSettings. A tap sends position + 10 to the
 * hosting activity through Fragment_Add_Settings.OnNewsItemSelectedListener, which continues the
 * numbering after the first tab's 1-based positions.
 */
package com.example.hau.assitivetouch.Fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.hau.assitivetouch.Adapter.AdapterGVPanelSettings;
import com.example.hau.assitivetouch.DataBase.SQLDatabaseSource;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;
import com.example.hau.assitivetouch.Utils.PackageInformation;

import java.util.ArrayList;

public class Fragment_Tab2 extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gvFragment;
    private CardView cv;

    private ArrayList<InfoApps> list;
    private AdapterGVPanelSettings adapter;
    private PackageInformation information;
    private SQLDatabaseSource database;

    public Activity activity;
    SharedPreferences app_preferences = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_grid, container, false);
        // Building the source runs createDatabase, which copies the asset database on first use
        // before this view is returned.
        database = new SQLDatabaseSource(getActivity());
        gvFragment = (GridView) v.findViewById(R.id.gv);
        cv = (CardView) v.findViewById(R.id.cv);
        int color = getColorSettings();
        // -1 is the default that getColorSettings returns when nothing is stored, and it leaves
        // the card's layout color. A color stored as exactly -1 (opaque white) is skipped as well.
        if(color != -1){
            cv.setCardBackgroundColor(color);
        }
        information = new PackageInformation(getActivity());
        // false selects rows with id above 9, the complement of Fragment_Tab1's query.
        this.list = database.getListApps(false);
        adapter = new AdapterGVPanelSettings(getActivity(), list);
        gvFragment.setAdapter(adapter);
        gvFragment.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // If the host does not implement the listener, the cast throws and the tap is ignored.
            Fragment_Add_Settings.OnNewsItemSelectedListener listener = (Fragment_Add_Settings.OnNewsItemSelectedListener) activity;
            // Adds 10, so position 0 is reported as 10 and the third cell (position 2) as 12.
            listener.onNewsItemPicked(true, position+10);
        } catch (ClassCastException e) {

        }
    }
    /**
     * Caches the default SharedPreferences on first use and reads the int stored under the text of
     * R.string.setting, returning -1 when that key is absent.
     */
    public int getColorSettings(){
        if(app_preferences == null) {
            app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        return app_preferences.getInt(getText(R.string.setting).toString(), -1);
    }

}
