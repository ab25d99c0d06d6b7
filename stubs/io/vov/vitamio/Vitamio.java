// Stand-in for the Vitamio video renderer's entry point: nothing to unpack, so it is always initialized.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
