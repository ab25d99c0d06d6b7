/*
 * Gives a list-backed AdapterView one tile per Turk item, inflated from the shared channel layout.
 * getCount, getItem and getItemId come directly from the list passed in, so an item's id equals
 * its position. getView sets the four text fields, shows the thumbnail frame and then starts two
 * Glide loads. clearData empties that same list in place.
 */
package com.peldenex.Ketchupcanlitv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.Turk;

import java.util.List;

@SuppressLint("InflateParams")
public class TurkAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Stored without copying, so the caller and this adapter work on one list.
     */
    private List<Turk> titleList;


    public TurkAdapter(Activity activity, List<Turk> titleList) {
        this.activity = activity;
        this.titleList = titleList;
    }


    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int location) {
        return titleList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up on the first getView and reused afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.channel, null);

        TextView cat_id = (TextView) convertView
                .findViewById(R.id.baslik_id);

        TextView ulke = (TextView) convertView
                .findViewById(R.id.suku);


        TextView kategory = (TextView) convertView
                .findViewById(R.id.baslik);
        TextView cat_url = (TextView) convertView
                .findViewById(R.id.baslik_tarih);

        FrameLayout thumb_parent = (FrameLayout) convertView
                .findViewById(R.id.thumb_parent);

        ImageView thumbNail = (ImageView) convertView
                .findViewById(R.id.thumbnail);
        ImageView baslik_kat_foto = (ImageView) convertView
                .findViewById(R.id.flag);
        kategory.setText(titleList.get(position).kategory);

        cat_id.setText(String.valueOf(titleList.get(position).cat_id));

        cat_url.setText(String.valueOf(titleList.get(position).cat_url));

        ulke.setText(String.valueOf(titleList.get(position).ulke));
        // The frame's visibility is set on every bind whatever the item holds.
        thumb_parent.setVisibility(View.VISIBLE);
        Glide.with(activity)
                .load(titleList.get(position).cat_foto)
                .placeholder(R.mipmap.logo)
                .dontAnimate()
                .into(thumbNail);
        // The flag view gets its own placeholder and load, so a missing flag URL does not affect
        // the thumbnail.
        Glide.with(activity)
                .load(titleList.get(position).ulke_flag)
                .placeholder(R.mipmap.ic_launcher_round)
                .dontAnimate()
                .into(baslik_kat_foto);


        return convertView;
    }
    public void clearData() {
        titleList.clear();

    }
}
