/*
 * Shows every installed app in a grid and reports a tapped cell to the hosting activity.
 * onCreateView inflates the grid and starts loadListApps, which gets the list from
 * PackageInformation on a background thread. It passes the list to the UI thread through
 * publishProgress, where the adapter is built and attached. A tap casts the activity saved in
 * onAttach to Fragment_Add_Settings.OnNewsItemSelectedListener and sends the raw grid position. A
 * host that does not implement that listener is ignored.
 */
package com.example.hau.assitivetouch.Fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.hau.assitivetouch.Adapter.AdapterGVFragment;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;
import com.example.hau.assitivetouch.Utils.PackageInformation;

import java.util.ArrayList;

//Fragment add some apps
public class Fragment_Add_Apps extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gvFragment;

    private ArrayList<InfoApps> list;
    private AdapterGVFragment adapter;
    private PackageInformation information;

    public Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_add_settings, container, false);
        gvFragment = (GridView) v.findViewById(R.id.gvFragment);
        information = new PackageInformation(getActivity());
        // The grid has no adapter until the task publishes, so it shows nothing and cannot be
        // tapped before then.
        new loadListApps().execute();
        gvFragment.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    class loadListApps extends AsyncTask<Void, ArrayList<InfoApps>, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<InfoApps> listApps = information.getAllInstalledApps();


            // onProgressUpdate runs on the UI thread, so the list is handed over here and the
            // views are touched only there.
            publishProgress(listApps);
            return null;
        }


        @Override
        protected void onProgressUpdate(ArrayList<InfoApps>... values) {
            super.onProgressUpdate(values);

            // Replaces the list and adapter with the published result.
            list = values[0];
            adapter = new AdapterGVFragment(getActivity(), list, true);
            gvFragment.setAdapter(adapter);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // If the host does not implement the listener, the cast throws and the tap is dropped
            // silently.
            Fragment_Add_Settings.OnNewsItemSelectedListener listener = (Fragment_Add_Settings.OnNewsItemSelectedListener) activity;
            // The position is sent unshifted, unlike the panel tabs, which add 1 or 10.
            listener.onNewsItemPicked(true, position);
        } catch (ClassCastException e) {

        }
        view.setSelected(true);
    }
}
