/*
 * Binds stored Favorim favourites into a RecyclerView using the favgridlist_row layout. It uses
 * the same holder pattern and Glide image loading as FavEkleAdapter, but the checkbox actions are
 * the other way round. onCreateViewHolder inflates the row and MyViewHolder finds its views once;
 * onBindViewHolder sets the channel name, server URL, images and the box from the isSelected
 * field. A click copies the entry's twelve fields into a new Favorim and opens a DatabaseHandler:
 * ticking removes the stored favourite, and unticking removes it and then adds it again. The list
 * is held by reference, so the caller sees every isSelected change.
 */
package com.peldenex.Ketchupcanlitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;
import com.peldenex.Ketchupcanlitv.wigdet.AppController;

import java.util.List;

public class FavSilAdapter extends RecyclerView.Adapter<FavSilAdapter.MyViewHolder> {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Activity activity;

    private List<Favorim> moviesList;

    public String ulke;
    public String country;
    public String ulke_id;
    public String country_foto;
    public String ulke_flag;
    public String ulke_url;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView ulke_id, country, ulke, ulke_url;
        ImageView thumbNail, ulke_flag;

        public CheckBox chkSelected;

        /**
         * Each row's views are found once here, so binding only assigns data.
         */
        public MyViewHolder(View view) {
            super(view);
            ulke_id = (TextView) view.findViewById(R.id.baslik_id);
            country = (TextView) view.findViewById(R.id.baslik);
            ulke_url = (TextView) view.findViewById(R.id.baslik_tarih);

            thumbNail = (ImageView) view.findViewById(R.id.thumbnail);

            ulke_flag = (ImageView) view.findViewById(R.id.flag);
            chkSelected = (CheckBox) itemView.findViewById(R.id.chkSelected);
        }
    }


    public FavSilAdapter(Activity activity, List<Favorim> moviesList) {
        this.activity = activity;
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the card the RecyclerView's layout params while
        // leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favgridlist_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // pos fixes the bind-time position for the listener below, which is replaced whenever the
        // row is rebound.
        final int pos = position;

        final Favorim movie = moviesList.get(position);
        holder.ulke_id.setId(movie.KanalNo());
        holder.country.setText(movie.getKanalAdi());
        holder.ulke_url.setText(movie.getServerUrl());
        // Glide bound to the activity shows the placeholder until the URL loads; dontAnimate drops
        // the cross-fade so a recycled card changes image at once.
        Glide.with(activity)
                .load(movie.getcountry_foto())
                .placeholder(R.mipmap.logo)
                .dontAnimate()
                .into(holder.thumbNail);
        Glide.with(activity)
                .load(movie.getulke_flag())
                .placeholder(R.mipmap.ic_launcher_round)
                .dontAnimate()
                .into(holder.ulke_flag);
        // The checkbox starts from the isSelected field. Clicks set this field with the database,
        // so rebinding shows the state the user left.
        holder.chkSelected.setChecked(movie.isSelected);
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Values come from the list at click time, not from the movie captured at bind,
                // though both point at the same entry unless the list has changed.
                final int KanalNo = moviesList.get(pos).getKanalNo();
                final String KanalAdi = moviesList.get(position).getKanalAdi();
                final String KategoriNo = moviesList.get(pos).getKategoriNo();
                final String Aciklama = moviesList.get(pos).getAciklama();
                final String Bayrak = moviesList.get(pos).getBayrak();
                final String KanalLogo = moviesList.get(pos).getKanalLogo();
                final String ServerUrl = moviesList.get(pos).getServerUrl();
                final String PlayerType = moviesList.get(pos).getPlayerType();
                final String PatternText = moviesList.get(pos).getPatternText();
                final String StaticText = moviesList.get(pos).getStaticText();
                final String Headers = moviesList.get(pos).getHeaders();
                final String UserAgent = moviesList.get(pos).getUserAgent();
                // isSelected is a public field written directly here, before the database call, so
                // the model matches the box.
                moviesList.get(pos).isSelected = ((CheckBox) v).isChecked();


                // Ticking deletes the favourite; the row stays in the list and on screen.
                if (((CheckBox) v).isChecked()) {
                    Context context = v.getContext();
                    DatabaseHandler db = new DatabaseHandler(context);
                    db.RemoveFavo(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                    db.close();
                } else {
                    // Unticking removes whatever RemoveFavo matches and then writes a fresh copy
                    // built from the same fields, so the channel is stored again.
                    Context context = v.getContext();
                    DatabaseHandler db = new DatabaseHandler(context);
                    db.RemoveFavo(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                    db.AddtoFavorites(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));

                    // Each branch closes its own handler right after the write.
                    db.close();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
