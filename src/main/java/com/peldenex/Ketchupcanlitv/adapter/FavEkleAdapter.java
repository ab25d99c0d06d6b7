/*
 * Binds favourite Favorim rows into a RecyclerView, each card showing a country name, a URL, two
 * Glide images and a checkbox. onCreateViewHolder inflates the favgridlist_row layout and
 * MyViewHolder finds its views once, so onBindViewHolder only sets data. Ticking a checkbox copies
 * the row's twelve channel fields into a new Favorim, writes the selected flag into the list entry
 * and opens a DatabaseHandler. A checked box removes any stored copy and then adds one, while an
 * unchecked box only removes it. The list is held by reference, so the caller and the adapter see
 * the same entries.
 */
package com.peldenex.Ketchupcanlitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;

import java.util.List;

public class FavEkleAdapter extends RecyclerView.Adapter<FavEkleAdapter.MyViewHolder> {
    Activity activity;
    public CheckBox chkSelected;

    public String ulke;
    public String country;
    public String ulke_id;
    public String country_foto;
    public String ulke_flag;
    public String ulke_url;

    private List<Favorim> moviesList;

    /**
     * Looks up each row view once when the holder is created, so binding only assigns data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  ulke,kategory,ulke_id,ulke_url;
        ImageView thumbNail, ulke_flag;
        CardView cardView;
        public CheckBox chkSelected;

        public MyViewHolder(View view) {
            super(view);
            ulke_id = (TextView) view.findViewById(R.id.baslik_id);
            kategory = (TextView) view.findViewById(R.id.baslik);
            ulke_url = (TextView) view.findViewById(R.id.baslik_tarih);

            thumbNail = (ImageView) view.findViewById(R.id.thumbnail);

           // itemView is the view handed to super, so these lookups search the same row as the
           // ones made through view.
           cardView = (CardView) itemView.findViewById(R.id.card_view);
            ulke_flag = (ImageView) view.findViewById(R.id.flag);
            chkSelected = (CheckBox) itemView.findViewById(R.id.chkSelected);
        }
    }


    public FavEkleAdapter(Activity activity, List<Favorim> moviesList) {
        this.activity = activity;
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favgridlist_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {final int pos = position;
   final Favorim movie = moviesList.get(position);
    holder.ulke_id.setId(movie.getulke_id());
    holder.kategory.setText(movie.getcountry());
    holder.ulke_url.setText(movie.getulke_url());
    Glide.with(activity)
            .load(movie.getcountry_foto())
            .placeholder(R.mipmap.logo)
            .dontAnimate()
            .into( holder.thumbNail);
    Glide.with(activity)
            .load(movie.getulke_flag())
            .placeholder(R.mipmap.ic_launcher_round)
            .dontAnimate()
            .into( holder.ulke_flag);
    // The checkbox starts from the model's isSelected(). Clicks below update the model with the
    // database, so a rebound row shows the state the user left.
    holder.chkSelected.setChecked(movie.isSelected());
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

               // Fields are read from the list when the box is clicked, so the saved Favorim
               // reflects the entry as it is then, not as it was at bind time.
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
                moviesList.get(pos).setSelected(((CheckBox) v).isChecked());
             if (((CheckBox) v).isChecked()) {
                Context context = v.getContext();
                // Each click opens its own DatabaseHandler and closes it once the write is done.
                DatabaseHandler db = new DatabaseHandler(context);
                // Removing first clears whatever RemoveFavo matches for this channel before
                // AddtoFavorites writes the fresh copy built from the same twelve fields.
                db.RemoveFavo(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
                db.AddtoFavorites(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));

                db.close();



            } else {
                    // Unticking only deletes; the row stays in moviesList and on screen with its
                    // flag set to false.
                    Context context = v.getContext();
                        DatabaseHandler db = new DatabaseHandler(context);
                    db.RemoveFavo(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl, PlayerType, PatternText, StaticText, Headers, UserAgent));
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
