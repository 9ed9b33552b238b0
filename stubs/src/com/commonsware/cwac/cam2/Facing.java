/* Stand-in for CWAC-Cam2's Facing (see CameraActivity). */
package com.commonsware.cwac.cam2;

public enum Facing {
    FRONT, BACK
}
