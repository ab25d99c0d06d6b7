package com.peldenex.Ketchupcanlitv.favori;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.peldenex.Ketchupcanlitv.R;
import com.peldenex.Ketchupcanlitv.adapter.FavSilAdapter;
import com.peldenex.Ketchupcanlitv.data.DatabaseHandler;
import com.peldenex.Ketchupcanlitv.data.Favorim;

import java.util.List;

/**
 * The saved favourites with a checkbox per row: checking removes the channel, unchecking saves it
 * again (FavSilAdapter writes to the database).
 */
public class FavoriSil extends ActionBarActivity {
    private RecyclerView recyclerView;
    private FavSilAdapter adapter;
    private List<Favorim> titleList;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favori_sil);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getApplication().getResources().getString(R.string.title_favori_sil));
            setSupportActionBar(toolbar);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Utility.calculateNoOfColumns(getApplicationContext())));
        // Rows read back from the database have isSelected false, so every saved channel starts
        // unchecked, which FavSilAdapter reads as "kept".
        titleList = new DatabaseHandler(this).getAllDatam();
        adapter = new FavSilAdapter(this, titleList);
        recyclerView.setAdapter(adapter);
    }
}
