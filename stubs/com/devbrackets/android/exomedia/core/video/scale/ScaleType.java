// Stand-in for the ExoMedia video renderer's ScaleType: only the value the player uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    NONE
}
