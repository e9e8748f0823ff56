/*
 * A fragment that shows the action list from ListSettings in a grid. It reports a tapped cell's
 * position to the host activity as a non-app pick through OnNewsItemSelectedListener. The host is
 * kept from onAttach, so taps only reach it once the fragment is attached.
 */
package com.example.hau.assitivetouch.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.hau.assitivetouch.Adapter.AdapterGVFragment;
import com.example.hau.assitivetouch.R;
import com.example.hau.assitivetouch.Utils.ListSettings;

//Fragment add some actions
public class Fragment_Add_Settings extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Implemented by the host activity. The tabs report a slot's id; the chooser reports the
     * position of an action (isApp false) or of an installed app (isApp true).
     */
    public interface OnNewsItemSelectedListener {
        /**
         * isApp tells the host which list the position indexes.
         */
        void onNewsItemPicked(boolean isApp, int position);
    }

    /**
     * Set in onAttach; it stays null until then.
     */
    public Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_add_settings, container, false);
        GridView gvFragment = (GridView) v.findViewById(R.id.gvFragment);
        // The final false is passed straight on to AdapterGVFragment.
        gvFragment.setAdapter(new AdapterGVFragment(getActivity(), ListSettings.getEvent(getActivity()), false));
        gvFragment.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onItemClick can reach the host without calling getActivity again.
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the host does not implement the listener, the cast throws and the tap does nothing.
        try {
            OnNewsItemSelectedListener listener = (OnNewsItemSelectedListener) activity;
            listener.onNewsItemPicked(false, position);
        } catch (ClassCastException e) {

        }
    }
}
