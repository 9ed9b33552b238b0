/* Stand-in for material-dialogs' DialogAction (see MaterialDialog). */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
