/*
 * Hosts a dashboard module screen. onCreate inflates the layout, binds the views with ButterKnife,
 * sets up the toolbar with an up button and fills the version and hub subtitles. It then asks
 * DashboardModules for the fragments of the screen id from the intent and shows them in the
 * container. The screen id comes from the "screen" extra that createIntent sets and defaults to 1.
 * The title text is set from the key of each fragment shown, and the up arrow acts as the back
 * button.
 */
package pda.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.R;

import androidx.appcompat.app.AppCompatDelegate;

import app.dashboard.DashboardModules;
import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

import java.util.HashMap;
import java.util.Map;

public class DetailActivity extends LocationActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(com.selterix.unified_new_arch.R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(com.selterix.unified_new_arch.R.id.txt_title)
    public TextView mTitletext;

    @BindView(com.selterix.unified_new_arch.R.id.txt_sub_title)
    public TextView mTitletext1;

    @BindView(com.selterix.unified_new_arch.R.id.txt_hub_name)
    public TextView txtHubName;


    public static Intent createIntent(Context context, int screenId) {
        return new Intent(context, DetailActivity.class)
                .putExtra("screen", screenId);
    }

    public static final String TAG = DetailActivity.class.getSimpleName();
    public String screenTitle;

    @BindView(com.selterix.unified_new_arch.R.id.simpleSwitch)
    public SwitchCompat swtAutoScan;








    public void setScreenTitle(String title) {
        screenTitle = title;


    }


    /**
     * Each entry replaces what the container shows and sets the title to its key, so with several
     * entries the one visited last stays, and a HashMap has no set visiting order. Any exception
     * is logged and the remaining entries are skipped.
     */
    public final void showFragments(HashMap<String, Fragment> fragmentHashMap) {
        try {
            for (Map.Entry<String, Fragment> fragment : fragmentHashMap.entrySet()) {
                String fragmentTitle = fragment.getKey();
                Fragment frag = fragment.getValue();
                FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, frag, false);
                if (mTitletext != null) {
                    mTitletext.setText(fragmentTitle);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "startModule: " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selterix.unified_new_arch.R.layout.activity_detail_pda);
        Log.d("secondarySortId: ",AppUtils.getSecondarySortHubId(DetailActivity.this));

        Log.d("test","tet");

        AnalyticsLogger.logScreen("Detailactivity",this);
        // bind must run before the toolbar and text fields are used, since it is what assigns
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setupToolbar();
        try {
            // Only a failed version lookup is caught, and it also skips the hub line because both
            // sit in the same try.
            mTitletext1.setText("XB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
            txtHubName.setText("Logged In Hub : " + AppUtils.getHubDetails(DetailActivity.this).getHubName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Intent intent = getIntent();

        int screenId = intent.getIntExtra("screen", 1);

        // When openModule returns null, no fragment is added to the container.
        HashMap<String, Fragment> fragmentHashMap = DashboardModules.openModule(screenId, this);
        if (fragmentHashMap != null) {
            showFragments(fragmentHashMap);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {  // Here we simulate the user pressing the back button.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public String getScreenTitle() {
        return screenTitle;
    }


    /**
     * Looks the toolbar up again rather than relying on the bound field, then turns on the up
     * arrow that onOptionsItemSelected handles.
     */
    public final void setupToolbar() {
        mToolbar = (Toolbar) findViewById(com.selterix.unified_new_arch.R.id.toolbar);
        setSupportActionBar(mToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        }
    }

}
