// Hand-on replacement for ExoPlayer 2.10/2.11's ExoPlayerFactory, which 2.14.2 no longer has: the one
// factory call the app makes, done by 2.14.2's SimpleExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
