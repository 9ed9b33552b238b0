package app.allocation.trip2;

import com.selterix.unified_new_arch.veldafen.allocation.screens.AllocationFragment;

/**
 * The SR picker of allocation, shown afresh after an SR's trip has been closed
 * (SRDetailsFragment), so that the next allocation starts from the beginning.
 */
public class AllocationTripFragment extends AllocationFragment {

    public AllocationTripFragment() {
        // Required empty public constructor
    }
}
