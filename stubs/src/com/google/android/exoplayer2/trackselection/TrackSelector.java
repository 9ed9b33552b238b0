/* Stand-in for ExoPlayer 2 (old 2.5-2.7 API used by the LMS video player; only 2.19.1 is served, whose API differs): track selection. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
