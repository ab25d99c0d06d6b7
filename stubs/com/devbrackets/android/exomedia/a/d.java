// Stand-in for one of the ExoMedia video renderer's listener interfaces (obfuscated name a.d).
package com.devbrackets.android.exomedia.a;

public interface d {
    boolean a();
}
