/* Stand-in for the MaterialShowcaseView library (not served by Maven Central): one step of a tutorial. */
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MaterialShowcaseView extends FrameLayout {

    private final View target;
    private final String contentText;
    private final String dismissText;

    MaterialShowcaseView(Context context, View target, String contentText, String dismissText, ShowcaseConfig config) {
        super(context);
        this.target = target;
        this.contentText = contentText;
        this.dismissText = dismissText;
    }

    public View getTarget() {
        return target;
    }

    public String getContentText() {
        return contentText;
    }

    public String getDismissText() {
        return dismissText;
    }
}
