/*
 * Supplies the two pages of a swipeable pager: position 0 creates a Fragment_Tab1 and position 1 a
 * Fragment_Tab2.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.hau.assitivetouch.Fragments.Fragment_Tab1;
import com.example.hau.assitivetouch.Fragments.Fragment_Tab2;

/**
 * Dùng để thực hiện Slide
 */

public class AdapterSlide extends FragmentPagerAdapter {
    private Context mContext;

    public AdapterSlide(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, so the pager asks getItem only for positions 0 and 1,
        // and the null fallback for other positions is never returned.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fg = null;
        switch (position) {
            case 0:
                fg = new Fragment_Tab1();
                break;
            case 1:
                fg = new Fragment_Tab2();
                break;
        }
        return fg;
    }
}
