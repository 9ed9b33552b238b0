/*
 * Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview), which Maven
 * Central does not serve: a step-by-step tutorial overlay. This stand-in draws no overlay; start()
 * walks the steps in order, telling the listener of each step as it is shown, and the sequence is
 * over once every step (including steps added by the listener while it runs) has been shown.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    /** Told each time a step of the sequence is shown. */
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener onItemShownListener;
    private View scrollView;
    private boolean running;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        items.add(new MaterialShowcaseView(activity, targetView, content, dismissText, config));
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    /** The scrolling container that holds the targets (the overlay would scroll it to each target). */
    public void setNestedScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    /** True while the sequence is being shown. */
    public boolean hasFired() {
        return running;
    }

    /** Ends the sequence at once. */
    public void dismiss() {
        running = false;
    }

    public void start() {
        running = true;
        for (int i = 0; running && i < items.size(); i++) {
            if (onItemShownListener != null) {
                onItemShownListener.onShow(items.get(i), i);
            }
        }
        running = false;
    }
}
