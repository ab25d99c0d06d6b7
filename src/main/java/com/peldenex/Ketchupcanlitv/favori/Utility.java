package com.peldenex.Ketchupcanlitv.favori;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Works out how many grid columns fit the screen width.
 */
public class Utility {
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp, scaled by 7/4. On a 360 dp screen: 360 * 1.75 = 630, and 630 / 180 = 3
        // columns after truncation.
        float dpWidth = (displayMetrics.widthPixels / displayMetrics.density) * 7.0f / 4.0f;
        int scalingFactor = 180; //You can vary the value held by the scalingFactor variable. The smaller it is the more no. of columns you can have and vice versa.
        // Capped at 6 but has no lower bound. A width under about 103 dp gives 0.
        int columns = (int) (dpWidth / scalingFactor);
        if (columns >= 6)
            columns = 6;
        return columns;
    }

}
