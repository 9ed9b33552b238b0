/*
 * Hides the host activity's toolbar switch and title on attach, logs the screen name on create,
 * and on every resume sends a configuration request whose reply arrives through versionHandler.
 * The handler acts only on messages whose what is 333, reads the version with -1 as the fallback
 * when absent, and logs it with a version-check event if a context is still attached. Because the
 * request runs from onResume, each return to this screen repeats the request and the logging.
 */
package app.dashboard.hub.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;

import analytics.events.CleverTapHelper;
import app.network.ApiRequest;
import app.network.ConfigRequest;
import app.helpers.NetworkUtils;

import org.json.JSONException;

/**
 * Requests the app version from the server when the fragment resumes and logs the received version.
 */
public class VersionCheckFragment extends Fragment {

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * handleMessage runs there; ConfigRequest is handed this handler to report back through.
     */
    public Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (msg.what == 333) {

                int versionCode = msg.getData().getInt("version", -1);

                // The reply can arrive after the fragment is detached, so logging is skipped when
                // no context remains.
                if (getContext() != null) {
                    CleverTapHelper.logVersion(getContext(), versionCode);
                    CleverTapHelper.logVersionCheck(getActivity());
                }

            }
        }
    };

    /*
     * Hides the activity's toolbar switch and title.
     * */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            // Both views belong to the activity's layout and may be absent from it, hence the null
            // checks before hiding.
            SwitchCompat mSwitch = activity.findViewById(R.id.simpleSwitch);
            TextView txtView = activity.findViewById(R.id.txt_Toolbar);
            if (mSwitch != null) {
                mSwitch.setVisibility(View.GONE);
            }
            if (txtView != null) {
                txtView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleverTapHelper.logScreen(getScreenName(), getActivity());
    }

    /**
     * Runs the version request; when isConnected() holds, only if the phone state permission is granted.
     */
    public final void requestVersionCheck() {
        ApiRequest request = new ConfigRequest(false, getContext(), versionHandler);

        try {
            // When neither branch runs the request, no message reaches versionHandler and nothing
            // is logged for this resume.
            if (!NetworkUtils.isConnected()) {
                request.execute(null);
            } else {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    request.execute(null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * Runs the version check when the fragment resumes with a context attached.
     * */
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            requestVersionCheck();
        }
    }

    /**
     * @return class' simple name
     */
    public final String getScreenName() {
        // Uses the runtime class, so a subclass logs under its own simple name.
        return this.getClass().getSimpleName();
    }

}
