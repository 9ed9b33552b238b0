/*
 * Contract for moving back within a given NavController's navigation stack.
 */
package ralvelin.nav;

import androidx.navigation.NavController;

public interface NavigationHandler {
    void navigateUp(NavController navController);
}
