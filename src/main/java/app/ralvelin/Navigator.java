/*
 * Contract for moving back one step with a supplied navigation controller.
 */
package app.ralvelin;

import androidx.navigation.NavController;

public interface Navigator {

    void navigateBack(NavController navController);
}
