/*
 * Calls the end-trip fragment makes on its presenter: binding, photo capture and removal,
 * validation, navigation, closing kms.
 */
package app.trip.flow;

import android.view.View;

import androidx.navigation.NavController;

public interface EndTripView {
    void bindViews(View root);
    void onImageCaptured();
    void onImageRemoved();
    boolean validateInputs();
    void captureImage();
    void navigateToTaskList(NavController navController);
    long getClosingKms();
}
