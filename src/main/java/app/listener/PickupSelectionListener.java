package app.listener;

import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

/**
 * Interface for handling pickup row selection events
 */
public interface PickupSelectionListener {

    /**
     * Called when a pickup item is selected
     *
     * @param model     selected pickup child model
     * @param position  adapter position of selected item
     */
    void onPickupSelected(CargoPickupChildModel model, int position);
}
