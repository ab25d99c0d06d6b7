// Stand-in for the ExoMedia video renderer's OnErrorListener.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
