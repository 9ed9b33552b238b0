/*
 * Lets a host hear of status, detail and page-selection changes by position.
 */
package app.ndr;

import app.ndr.model2.NdrDetailUpdateRequest;

public interface NdrCallback {
    void onStatusChanged(int position);

    void onDetailChanged(NdrDetailUpdateRequest request);

    void onPageSelected(int position);
}
