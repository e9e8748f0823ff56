/*
 * An ArrayAdapter over a fixed array of colour models that inflates or reuses a row_color row for
 * each entry. It fills the row's text with the model's title and the square's background with its
 * colorSquare resource.
 */
package com.example.hau.assitivetouch.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.hau.assitivetouch.ColorSettings.NsMenuItemModel;
import com.example.hau.assitivetouch.R;

/**
 * Rows of the panel colour list: the colour's name beside a square of it.
 */
public class AdapterColor extends ArrayAdapter<NsMenuItemModel> {

    public AdapterColor(Context context, NsMenuItemModel[] colors) {
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row already holds both views, so only a null convertView needs inflating; the
        // fields are overwritten either way.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.row_color, parent, false);
        }
        NsMenuItemModel color = getItem(position);
        ((TextView) row.findViewById(R.id.txtColor)).setText(color.title);
        row.findViewById(R.id.vColor).setBackgroundResource(color.colorSquare);
        return row;
    }
}
