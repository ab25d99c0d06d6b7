/*
 * Feeds a list-backed AdapterView with one tile per Channel, built from the channel layout.
 * getCount, getItem and getItemId read straight from the list passed to the constructor, so an
 * item's position is also its id. getView fills a recycled or freshly inflated tile with four text
 * fields and two Glide images. clearData empties that same list in place, and the caller must
 * follow it with notifyDataSetChanged for the view to update.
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
import com.peldenex.Ketchupcanlitv.data.Channel;

import java.util.List;

@SuppressLint("InflateParams")
public class ChannelGridViewAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Held by reference and not copied, so clearData and any change the caller makes act on the
     * same list.
     */
    private List<Channel> titleList;


    public ChannelGridViewAdapter(Activity activity, List<Channel> titleList) {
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
        // Every text and both images are set on each call, so a recycled tile never keeps the
        // previous channel's content.
        kategory.setText(titleList.get(position).kategory);

        cat_id.setText(String.valueOf(titleList.get(position).cat_id));

        cat_url.setText(String.valueOf(titleList.get(position).cat_url));

        ulke.setText(String.valueOf(titleList.get(position).ulke));

        Glide.with(activity)
                .load(titleList.get(position).cat_foto)
                .placeholder(R.mipmap.logo)
                .dontAnimate()
                .into(thumbNail);
        Glide.with(activity)
                .load(titleList.get(position).ulke_flag)
                .placeholder(R.mipmap.ic_launcher_round)
                .dontAnimate()
                .into(baslik_kat_foto);
        thumb_parent.setVisibility(View.VISIBLE);



        return convertView;
    }
    public void clearData() {
        titleList.clear();

    }
}
