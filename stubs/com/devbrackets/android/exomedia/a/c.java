// Stand-in for one of the ExoMedia video renderer's listener interfaces (obfuscated name a.c).
package com.devbrackets.android.exomedia.a;

public interface c {
    void b();
}
