/*
 * A two-page PagerAdapter over the slot list. The list is read from the database once, in the
 * constructor. Each page builds a GridView over a nine-entry view of that list. Every grid tap
 * goes to the OnclickAddApps callback with the tapped position only.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.hau.assitivetouch.DataBase.SQLDatabaseSource;
import com.example.hau.assitivetouch.Interface.OnclickAddApps;
import com.example.hau.assitivetouch.Model.InfoApps;
import com.example.hau.assitivetouch.R;

import java.util.List;

/**
 * The panel's two pages of nine slots. A tap reports the position within its page.
 */
public class AdapterSlidePanel extends PagerAdapter {
    /**
     * Pages times this size must not exceed the list's length, or subList throws; two pages need
     * at least 18 entries.
     */
    public static final int SLOTS_PER_PAGE = 9;
    private Context context;
    private OnclickAddApps onclickAddApps;
    private List<InfoApps> listApps;

    public AdapterSlidePanel(Context context, OnclickAddApps onclickAddApps) {
        this.context = context;
        this.onclickAddApps = onclickAddApps;
        // The list is a snapshot: slots changed after construction show only in a new adapter.
        SQLDatabaseSource database = new SQLDatabaseSource(context);
        listApps = database.getListAllApps();
        database.closeDB();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.layout_grid, container, false);
        GridView gv = (GridView) page.findViewById(R.id.gv);
        // Page 0 views entries 0 to 8 and page 1 views entries 9 to 17; the end index is
        // exclusive.
        gv.setAdapter(new AdapterGVPanel(context,
                listApps.subList(position * SLOTS_PER_PAGE, (position + 1) * SLOTS_PER_PAGE), true));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the grid's own, 0 to 8, so the callback cannot tell which page
                // was tapped.
                onclickAddApps.OnClick(position);
            }
        });
        // The page must be added to the container before it is returned, because isViewFromObject
        // matches it by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
