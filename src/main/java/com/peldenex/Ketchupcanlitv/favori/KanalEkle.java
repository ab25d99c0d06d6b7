/*
 * Lets the user save a hand-entered channel as a favorite. A spinner picks a player, which sets a
 * channel number and player name. Two text fields give the channel name and stream address, and
 * the add button stores them through DatabaseHandler. The spinner listener writes cat_id and
 * PlayerType into fields that the add button reads later, so each saved record uses the last
 * selection. A name that chkDataBase reports as present is refused with a dialog. Otherwise a
 * Favorim is built with fixed category, description and image values and empty pattern, static
 * text, header and user agent fields.
 */
package com.peldenex.Ketchupcanlitv.favori;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;

public class KanalEkle extends AppCompatActivity {

    /**
     * cat_url and kategory are filled from the two text fields on each add tap and cat_id from the
     * spinner; cat_foto and ulke_flag are set once in onCreate.
     */
    public String cat_url;
    public String kategory;
    public int cat_id;
    public String cat_foto;
    public String ulke_flag;
    public String ulke;

    /**
     * Values copied into these fields just before a Favorim is built; they keep the last added
     * channel's data between taps.
     */
    String ServerUrl;
    String KanalAdi;
    String Bayrak;
    String KanalLogo;
    String PatternText;
    String StaticText;
    String Headers;
    String UserAgent;
    String KategoriNo;
    String Aciklama;
    int KanalNo;
    String PlayerType;
    /**
     * Reassigned to a fresh handler on every add tap and closed before the result dialog appears.
     */
    DatabaseHandler db;
    private DrawerLayout mDrawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_channel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }

        // Every channel saved from this screen gets these same fixed logo and flag image
        // addresses; the form has no field for them.
        cat_foto = "http://www.media-host.example/tv/logo.png";
        ulke_flag = "http://www.media-host.example/tv/newworld.png";
        // Entries come from the size_entries string array; the listener below depends on their
        // order, positions 0 to 3.
        Spinner spinner = (Spinner) findViewById(R.id.size_spinner);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(KanalEkle.this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.size_entries));

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 == 0) {
                            cat_id = 1;
                            PlayerType = "defaultplayer";
                        } else if (arg2 == 1) {
                            cat_id = 997;
                            PlayerType = "vitamio";
                        } else if (arg2 == 2) {
                            cat_id = 999;
                            PlayerType = "mxplayerplus";
                        } else if (arg2 == 3) {
                            cat_id = 996;
                            PlayerType = "embed";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                }
        );
        final EditText editChannel = (EditText) findViewById(R.id.editChannel);
        final EditText editUrl = (EditText) findViewById(R.id.editUrl);
        final Button insert = (Button) findViewById(R.id.btnAdd);
        ImageButton info = (ImageButton) findViewById(R.id.btnInfo);
        // Shows a help dialog with the metin string; it cannot be dismissed by touching outside
        // it, only by OK.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
                builder.setMessage(R.string.metin)
                        .setTitle(" PLAYER INFO !!")
                        .setCancelable(false)
                        .setPositiveButton(R.string.text_ok_caps,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        insert.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          final Context context = v.getContext();
                                          // A new handler is created on each tap and closed in
                                          // both branches.
                                          db = new DatabaseHandler(context);
                                          // Both texts are used as typed, with no trimming and no
                                          // empty check, so an empty name goes to the duplicate
                                          // check and can be saved.
                                          kategory = editChannel.getText().toString();
                                          cat_url = editUrl.getText().toString();
                                          // When chkDataBase returns true for this name, nothing
                                          // is written; a name error dialog asks for a different
                                          // name and the form keeps its text.
                                          if (db.chkDataBase(kategory)) {
                                              db.close();
                                              AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
                                              builder.setMessage("This channel is available. Change channel name.")
                                                      .setTitle(" NAME ERROR !!")
                                                      .setCancelable(false)
                                                      .setPositiveButton(R.string.text_ok_caps,
                                                              new DialogInterface.OnClickListener() {
                                                                  public void onClick(DialogInterface dialog, int id) {
                                                                      dialog.cancel();
                                                                  }
                                                              });

                                              AlertDialog alert = builder.create();
                                              alert.show();
                                          } else {
                                              // KanalNo comes from the spinner. The category is
                                              // always "99" and the description always "MyChannel"
                                              // for every channel added on this screen.
                                              KanalNo=cat_id;
                                              KanalAdi = kategory;
                                              KategoriNo="99";
                                              Aciklama="MyChannel";
                                              Bayrak=ulke_flag;
                                              KanalLogo=cat_foto;
                                              ServerUrl=cat_url;
                                              PatternText="";
                                              StaticText="";
                                              Headers="";
                                              UserAgent="";
                                              // The handler is closed right after the write,
                                              // before any dialog button can be pressed.
                                              db.AddtoFavorites(new Favorim(KanalNo, KanalAdi, KategoriNo, Aciklama, Bayrak, KanalLogo, ServerUrl,PlayerType, PatternText,StaticText,Headers,UserAgent));
                                              db.close();
                                              AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
                                              builder.setMessage("Channel added.")
                                                      .setTitle("Congratulations!!");
                                              builder.setCancelable(false);
                                              // OK finishes the screen. The negative ADD Channel
                                              // button only dismisses the dialog, so the form
                                              // stays open with its text and another channel can
                                              // be entered.
                                              builder.setPositiveButton(R.string.text_ok_caps, new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int id) {
                                                        finish();
                                                  }
                                              });

                                              builder.setNegativeButton("ADD Channel", new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int id) {
                                                  dialog.cancel();
                                                  }
                                              });
                                              AlertDialog alert = builder.create();
                                              alert.show();
                                          }
                                      }
                                  }

        );
    }
    @Override
    public void onBackPressed() {

        // Back finishes the screen directly; nothing typed into the form is saved.
        finish();
    }

}
