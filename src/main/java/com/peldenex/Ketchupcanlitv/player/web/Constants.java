package com.peldenex.Ketchupcanlitv.player.web;

/**
 * This class holds some of the constants which are used.
 */
public class Constants {
    /**
     * Tag for android.util.Log output; filter logcat by this value.
     */
    public static final String LOG_TAG = "WebView";
}
