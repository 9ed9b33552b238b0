/*
 * View contract for the section list: bind the root view, display fetched sections and wire the
 * screen's button.
 */
package app.network.training;

import android.content.Context;
import android.view.View;

public interface SectionListUi {
    void bindViews(View rootView);
    void showSections(Context context, SectionData data);
    void setClickListener(View.OnClickListener clickListener);
}
