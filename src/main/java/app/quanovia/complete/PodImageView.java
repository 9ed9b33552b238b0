/*
 * Interface through which a screen is given image paths to show and asked to refresh.
 */
package app.quanovia.complete;

import java.util.ArrayList;

public interface PodImageView {
    void showImagePaths(ArrayList<String> imagePaths);

    void refresh();
}
