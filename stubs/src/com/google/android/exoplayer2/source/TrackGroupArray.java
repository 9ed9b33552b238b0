/* Stand-in for ExoPlayer 2 (old 2.5-2.7 API used by the LMS video player; only 2.19.1 is served, whose API differs): the tracks of a source. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
