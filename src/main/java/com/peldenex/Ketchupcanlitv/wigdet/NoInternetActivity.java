package com.peldenex.Ketchupcanlitv.wigdet;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.peldenex.Ketchupcanlitv.R;

/**
 * The offline screen: says that there is no connection or the list could not be loaded.
 */
public class NoInternetActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
