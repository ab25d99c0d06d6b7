/*
 * A one-screen player. onCreate registers a prepared listener on the VideoView and then hands it
 * the URI, so playback begins by itself once the media is ready.
 */
package com.peldenex.Ketchupcanlitv.player.addition;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.peldenex.Ketchupcanlitv.R;

/**
 * Plays the "cat_url" extra in the ExoMedia VideoView, started once it is prepared.
 */
public class Exoplayer extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);

        videoView = (VideoView) findViewById(R.id.video_view);
        // Registered before setVideoURI, so the listener is already in place whenever preparation
        // finishes.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("cat_url")));
    }
}
