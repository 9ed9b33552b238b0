/*
 * Reads and writes the user's name, phone number, role, shipment type and dashboard screen set in
 * the default shared preferences, and routes the current Activity to a home screen by the stored
 * role. The role saved by setRole is what routeToHomeByRole and getModuleType read. The shipment
 * type saved by setShipmentType picks the menu in updateDrawerMenu. The screen-opening methods
 * cast the context to Activity and finish it after starting the next screen.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.RoleSelectorActivity;
import com.selterix.unified_new_arch.veldafen.common.screens.MainActivity;

import java.util.Set;

public class UserPrefs
{
    public static String getUserName(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("userName", "");
    }

    public static void setUserName(String s, Context context)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userName", s).apply();
    }

    public  static void setDashboardScreens(Context context, Set<String> set)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("key_dashboard_screens", set).apply();
    }

    /**
     * Returns null, not an empty set, when no screens were ever stored.
     */
    public static Set<String> getDashboardScreens(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet("key_dashboard_screens", null);
    }

    public static String getPhoneNumber(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("phoneNumber", "");
    }

    /**
     * -1 means no role is stored. routeToHomeByRole sends that value to the role selector, and
     * LogFileHelper treats it as logging disabled.
     */
    public static int getRole(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("role", -1);
    }

    public static String getShipmentType(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("shipment_type", "");
    }

    /** The user's type ("Delivery", "ElvaVio", ...): the shipment type stored for the user. */
    public static String getUserType(Context context)
    {
        return getShipmentType(context);
    }

    public static boolean isActiveUser(Context context)
    {
        return AppUtils.getLoggedInUser(context).isAgent();
    }

    /**
     * context must be an Activity: it is cast so the current screen finishes after MainActivity
     * starts, and Back does not return to it. The role travels as the "role" extra.
     */
    public static void openMainActivity(Context context, int i)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("role", i);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    /** The module (home screen) of the user: the stored role. */
    public static int getModuleType(Context context)
    {
        return getRole(context);
    }

    /** Opens the home screen of the module (the hub MainActivity for roles 4, 126, 127, 128). */
    public static void openHome(Context context, int i)
    {
        openMainActivity(context, i);
    }

    public static void openRoleSelector(Context context, int i)
    {
        Intent intent = new Intent(context, RoleSelectorActivity.class);
        intent.putExtra("role", i);
        context.startActivity(intent);
        ((Activity)context).finish();
    }



    public static void updateDrawerMenu(Context context, NavigationView navigationview)
    {
        String s = getShipmentType(context);
        byte byte0 = -1;
        // hashCode narrows the string to a candidate and equals confirms it, so another string
        // with the same hash still gets the default menu.
        switch(s.hashCode())
        {
        default:
            byte0 = -1;
            break;

        case 888111124: 
            if(s.equals("Delivery"))
                byte0 = 0;
            break;

        case 17144074: 
            if(s.equals("ElvaVio"))
                byte0 = 1;
            break;
        }
        // Delivery and ElvaVio each get their own drawer menu; any other value, including
        // empty, gets the default.
        switch(byte0)
        {
        default:
            navigationview.getMenu().clear();
            navigationview.inflateMenu(R.menu.drawer_default_view);
            break;

        case 1:
            navigationview.getMenu().clear();
            navigationview.inflateMenu(R.menu.drawer_view);
            break;

        case 0:
            navigationview.getMenu().clear();
            navigationview.inflateMenu(R.menu.delivery_drawer_view);
            break;
        }
    }

    public static void setPhoneNumber(Context context, String s)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("phoneNumber", s).apply();
    }

    public static void setRole(Context context, int i)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("role", i).apply();
    }

    public static void setShipmentType(Context context, String s)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("shipment_type", s).apply();
    }

    /**
     * Example: role 127 opens MainActivity with extra 127, while role 6 or an unset -1 opens
     * RoleSelectorActivity with that value as its extra.
     */
    public static void routeToHomeByRole(Context context)
    {
        int i = getRole(context);
        switch(i)
        {
        default:
            openRoleSelector(context, i);
            break;

        case 4:
        case 126: 
        case 127: 
        case 128: 
            openMainActivity(context, i);
            break;
        }
    }
}
