// Stand-in for the ExoMedia video renderer's VideoView: Android's VideoView that plays nothing and calls no ExoMedia listener.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the listener, unlike ExoMedia, which calls it; so do the error and buffer setters.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
    }

    public void setScaleType(ScaleType scaleType) {
    }
}
