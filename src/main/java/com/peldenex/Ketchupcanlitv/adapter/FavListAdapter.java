/*
 * Shows stored Favorim favourites in a list-backed AdapterView using the activity_favliste row
 * layout. Images are fetched with Volley NetworkImageViews through the ImageLoader shared by
 * AppController. getCount and getItem read the held list directly, getItemId returns the position,
 * and getView refills a recycled or newly inflated row on each call. clearData empties the same
 * list the caller passed in.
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
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;

import java.util.List;

public class FavListAdapter extends BaseAdapter {

    /**
     * The Volley ImageLoader shared through the AppController singleton, which both
     * NetworkImageViews use to fetch and cache their images.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private Activity activity;
    private LayoutInflater inflater;
    private List<Favorim> titleList;


    public FavListAdapter(Activity activity, List<Favorim> titleList) {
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
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.activity_favliste, null);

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

        imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
        NetworkImageView baslik_kat_foto = (NetworkImageView) convertView
                .findViewById(R.id.flag);
        kategory.setText(titleList.get(position).getKanalAdi());

        // getKanalNo returns an int, so String.valueOf is needed. For 42 it gives "42", whereas
        // setText(int) would treat 42 as a string resource id.
        cat_id.setText(String.valueOf(titleList.get(position).getKanalNo()));

        cat_url.setText(String.valueOf(titleList.get(position).getServerUrl()));

        ulke.setText(String.valueOf(titleList.get(position).getKanalNo()));

       // setImageUrl starts a load through imageLoader and drops any request for a different URL
       // still pending on this recycled view.
       baslik_kat_foto.setImageUrl(titleList.get(position).getBayrak(), imageLoader);
        thumb_parent.setVisibility(View.VISIBLE);
        thumbNail.setImageUrl(titleList.get(position).getKanalLogo(), imageLoader);


        return convertView;
    }
    public void clearData() {
        titleList.clear();

    }
}
