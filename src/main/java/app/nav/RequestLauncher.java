/*
 * Builds the request class that matches each dispatcher method, passing token flag false, the
 * stored context and the caller's Handler, then runs it with a null request object. Results arrive
 * later as Handler messages sent by the request classes. The constructor looks up the navigation
 * controller, so it must be given an Activity that hosts the navigation host fragment.
 */
package app.nav;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;

import app.network.ApiRequest;
import app.nav.request.RequestTypeA;
import app.nav.request.RequestTypeB;
import app.nav.request.RequestTypeC;
import app.nav.request.RequestTypeD;
import app.nav.request.RequestTypeE;

import org.json.JSONException;

public class RequestLauncher implements RequestDispatcher {

    /**
     * Handed to every request, and cast to Activity in the constructor, so it must be an Activity.
     */
    public Context context;

    public RequestLauncher(Context context) {
        this.context = context;
        setupNavController(context);
    }

    @Override
    public void runTypeC(Handler handler) {
        ApiRequest requestTypeC = new RequestTypeC(false, context, handler);
        try {
            // A JSONException from execute is only printed, so the Handler gets no message for
            // that call; every run method below behaves the same way.
            requestTypeC.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runTypeB(Handler handler) {
        ApiRequest requestTypeB = new RequestTypeB(false, context, handler);
        try {
            requestTypeB.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runTypeA(Handler handler) {
        ApiRequest requestTypeA = new RequestTypeA(false, context, handler);
        try {
            requestTypeA.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runTypeE(Handler handler) {
        ApiRequest requestTypeE = new RequestTypeE(false, context, handler);
        try {
            requestTypeE.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runTypeD(Handler handler) {
        ApiRequest requestTypeD = new RequestTypeD(false, context, handler);
        try {
            requestTypeD.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final NavController setupNavController(Context context) {
        // Throws ClassCastException if the context is not an Activity, and the lookup fails if the
        // view with this id has no navigation controller.
        return Navigation.findNavController((Activity) context, R.id.nav_host_fragment);
    }
}
