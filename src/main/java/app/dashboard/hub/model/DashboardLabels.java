/*
 * Holds four label pairs for a dashboard item, title, value, unit and subtitle, each a pair of
 * strings set and read through plain accessors with no checks.
 */
package app.dashboard.hub.model;

import android.util.Pair;

public class DashboardLabels {

    public Pair<String, String> getTitleLabel() {
        return titleLabel;
    }

    public Pair<String, String> getValueLabel() {
        return valueLabel;
    }

    public Pair<String, String> getUnitLabel() {
        return unitLabel;
    }

    public Pair<String, String> getSubtitleLabel() {
        return subtitleLabel;
    }

    /**
     * Each field is null until its setter runs, so getters return null for labels that were never
     * set.
     */
    public Pair<String,String> titleLabel;
    public Pair<String,String> valueLabel;
    public Pair<String,String> unitLabel;
    public Pair<String,String> subtitleLabel;

    public void setTitleLabel(Pair<String, String> titleLabel) {
        this.titleLabel = titleLabel;
    }

    public void setValueLabel(Pair<String, String> valueLabel) {
        this.valueLabel = valueLabel;
    }

    public void setUnitLabel(Pair<String, String> unitLabel) {
        this.unitLabel = unitLabel;
    }

    public void setSubtitleLabel(Pair<String, String> subtitleLabel) {
        this.subtitleLabel = subtitleLabel;
    }

}
