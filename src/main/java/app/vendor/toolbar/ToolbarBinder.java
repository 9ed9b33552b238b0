/*
 * Toolbar setup in two steps: bind views from a layout, then configure.
 */
package app.vendor.toolbar;

import android.view.View;

public interface ToolbarBinder {
    void bindViews(View view);
    void setupToolbar();
}
