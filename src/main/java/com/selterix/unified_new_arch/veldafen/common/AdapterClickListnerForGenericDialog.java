/*
 * Parcelable callback that receives the index of a tapped list row.
 */
package com.selterix.unified_new_arch.veldafen.common;

import android.os.Parcelable;

public interface AdapterClickListnerForGenericDialog extends Parcelable
{
    void onItemClick(int position);
}
