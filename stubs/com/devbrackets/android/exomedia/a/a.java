// Stand-in for one of the ExoMedia video renderer's listener interfaces (obfuscated name a.a).
package com.devbrackets.android.exomedia.a;

public interface a {
    void a(int timeMillis);
}
