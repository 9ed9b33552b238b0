package app.fm.tasksubmit;

import android.content.Context;
import android.os.Handler;

/**
 * Submits the proof of delivery of a first-mile pickup's shipments in bulk (one request per pickup
 * row), with the same payload and result messages as {@link PickupSubmitRequest}.
 */
public class BulkPodRequest extends PickupSubmitRequest {

    public BulkPodRequest(boolean showDialog, Context context, Handler handler) {
        super(showDialog, context, handler, "expose/common/api/pickup/bulkpod");
    }
}
