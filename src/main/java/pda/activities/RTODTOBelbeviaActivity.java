/*
 * Sets up the RTO screen. onCreate inflates the layout, binds the views with ButterKnife, enables
 * the toolbar up button, writes the app version and the hub name from AppPreferences into the
 * subtitles, sets the title and places a CreateRtoDtoBelbeviaFragment in the container. The five
 * belbevia fields are null or 0 until a setter runs, and this class does not save or restore them
 * with savedInstanceState.
 */
package pda.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;

import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.FragmentHelper;

import pda.fragments.RTODTOBelbevia.CreateRtoDtoBelbeviaFragment;

/**
 * Host activity for creating RTO runsheets; the fragment stores the belbevia state through the
 * setters and getters here.
 */
public class RTODTOBelbeviaActivity extends LocationActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.txt_title)
    public TextView mTitletext;

    @BindView(R.id.txt_sub_title)
    public TextView mTitletext1;

    @BindView(R.id.txt_hub_name)
    public TextView txtHubName;

    /**
     * Set by the hosted fragment and read back through the getters; nothing here checks them.
     */
    public String belbeviaId;
    public int statusCode;
    public int scanCount;
    public String belbeviaNumber;
    public String dateFilter;

    public String getBelbeviaNumber() {
        return belbeviaNumber;
    }

    public String getDateFilter() {
        return dateFilter;
    }

    /**
     * Relies on mToolbar already being bound, so it must run after ButterKnife.bind; the up arrow
     * it enables is handled in onOptionsItemSelected.
     */
    public final void setupToolbar() {
        setSupportActionBar(mToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        }
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setBelbeviaId(String belbeviaId) {
        this.belbeviaId = belbeviaId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBelbeviaNumber(String belbeviaNumber) {
        this.belbeviaNumber = belbeviaNumber;
    }

    public void setDateFilter(String  dateFilter) {
        this.dateFilter = dateFilter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rto_dto_belbevia);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setupToolbar();

        // A failed version lookup also skips setting the hub name, since both lines share this
        // try.
        try {
            mTitletext1.setText("XB-PDAToAndroid " + AnalyticsLogger.getAppVersion(getApplicationContext()));
            txtHubName.setText("Logged In Hub : " + AppPreferences.getInstance(getApplicationContext()).getHubName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (mTitletext != null) {
            mTitletext.setText("RTO BelbeVia");
        }
        // Every onCreate, including one after recreation, replaces the container's content with a
        // new fragment.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), com.karumi.dexter.R.id.container, new CreateRtoDtoBelbeviaFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {  // Here we simulate the user pressing the back button.
            // Treats the up arrow as a back press and reports the item as handled.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public int getScanCount() {
        return scanCount;
    }

    public String getBelbeviaId() {
        return belbeviaId;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
