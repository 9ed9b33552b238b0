package com.selterix.unified_new_arch.cargo.screens;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Test support of the cargo screens: choosing an item of the popup menu (androidx PopupMenu, which has no
 * Robolectric shadow) that a row's menu icon opened, as the user taps it.
 */
public final class PopupMenus {

    private PopupMenus() {
    }

    /** Taps the item titled title of the popup menu showing last. */
    public static boolean chooseMenuItem(String title) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(instance);
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = findList((View) roots.get(i));
            if (list == null) continue;
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                Object item = list.getAdapter().getItem(p);
                if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                    list.performItemClick(null, p, list.getAdapter().getItemId(p));
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
