package app.callbacks2;

import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

/**
 * Told by LhcoAdapter which line-haul row is checked, and when the checked row is the last one.
 */
public interface LhcoListener {
    void onLhcoModelSelected(NewLHCOModel model);

    void onReset();
}
