/* Stand-in for CWAC-Cam2's ZoomStyle (see CameraActivity). */
package com.commonsware.cwac.cam2;

public enum ZoomStyle {
    NONE, PINCH, SEEKBAR
}
