package app.ui.adapters;

/**
 * A list entry that supplies the text shown for it in search dialogs and pickers; the filters
 * match the typed text against this label.
 */
public interface LabelProvider {
    String getLabel();
}
