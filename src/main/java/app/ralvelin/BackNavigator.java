/*
 * Handles back navigation by popping the top destination from the supplied navigation controller.
 */
package app.ralvelin;

import android.content.Context;

import androidx.navigation.NavController;

public class BackNavigator implements Navigator {

    public BackNavigator(Context context) {
    }

    @Override
    public void navigateBack(NavController navHostFragment) {
        navHostFragment.popBackStack();
    }
}
