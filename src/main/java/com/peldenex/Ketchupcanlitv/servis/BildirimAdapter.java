/*
 * Adapts a list of BildirimItem objects to a ListView. The count and the items come straight from
 * the list, item ids are the positions, and getView shows each item's getMetin text in a
 * bildirim_row layout.
 */
package com.peldenex.Ketchupcanlitv.servis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.R;

import java.util.List;

/**
 * Rows of the message list: the message text of each item.
 */
public class BildirimAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private List<BildirimItem> bildirimItems;

    public BildirimAdapter(Activity activity, List<BildirimItem> bildirimItems) {
        this.activity = activity;
        this.bildirimItems = bildirimItems;
    }

    @Override
    public int getCount() {
        return bildirimItems.size();
    }

    @Override
    public Object getItem(int location) {
        return bildirimItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first getView and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only new rows are inflated, with no parent, which is what the InflateParams suppression
        // covers. Recycled rows just get new text.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.bildirim_row, null);

        TextView metin = (TextView) convertView.findViewById(R.id.bildirim_metin);
        metin.setText(bildirimItems.get(position).getMetin());

        return convertView;
    }
}
