/*
 * Moves back by popping the given controller's back stack, ignoring whether anything was popped,
 * and holds no state.
 */
package ralvelin.nav;

import android.content.Context;

import androidx.navigation.NavController;

public class NavigationHandlerImpl implements NavigationHandler {
    public NavigationHandlerImpl(Context context) {
    }

    public void navigateUp(NavController navController){
        navController.popBackStack();
    }
}
