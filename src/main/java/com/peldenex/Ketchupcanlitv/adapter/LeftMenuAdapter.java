/*
 * Binds LeftRowItem entries to rows of a layout the caller chooses, for a drawer list.
 * ArrayAdapter keeps the items, and getView fills each row's icon and title from the item at that
 * position.
 */
package com.peldenex.Ketchupcanlitv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.LeftRowItem;

import java.util.List;

/**
 * Drawer rows: the given row layout with the item's icon and title.
 */
public class LeftMenuAdapter extends ArrayAdapter<LeftRowItem> {

    private Context context;
    /**
     * Layout inflated for each new row; it must contain views with the ids icon and title.
     */
    private int resource;

    public LeftMenuAdapter(Context context, int resource, List<LeftRowItem> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its icon and title are overwritten. A new
        // row is inflated against parent without being attached to it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
        }
        LeftRowItem item = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        icon.setImageResource(item.getImage());
        title.setText(item.getTitle());
        return convertView;
    }
}
