/*
 * Configures the activity's toolbar in two steps. bindViews caches the title, user ID, subtitle
 * and toolbar views, and setupToolbar must run after it because it uses those fields. setupToolbar
 * installs the toolbar as the action bar, sets which icons show, repositions the user ID and
 * subtitle, then registers a navigation listener. On every destination change the listener sets
 * the title from the destination label, refreshes the header text and shows or hides menu groups
 * for the scan, task-list and RTO task-list screens.
 */
package app.vendor.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.navigation.Navigation;

import app.helpers.AppUtils;

public class ToolbarPresenter implements ToolbarBinder {
    public FMTransformationActivity activity;
    public Context context;
    public NavController navController;

    public TextView titleView;
    public TextView userIdView;
    public TextView subTitleView;
    public Toolbar toolbar;

    public ToolbarPresenter(FMTransformationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        titleView = view.findViewById(R.id.txt_title);
        userIdView = view.findViewById(R.id.txt_user_id);
        subTitleView = view.findViewById(R.id.txt_sub_title);
        toolbar = view.findViewById(R.id.toolbar);
    }

    @Override
    public void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.home).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.txt_title).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.imgHelp).setVisibility(View.GONE);
        toolbar.findViewById(R.id.imgMyAcount).setVisibility(View.GONE);
        toolbar.findViewById(R.id.txt_sub_title).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.txt_user_id).setVisibility(View.VISIBLE);
        setupConstraints();

        // Throws if the activity has no NavController on nav_host_fragment, so the activity layout
        // must be inflated before this call.
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        navController.addOnDestinationChangedListener((controller, navDestination, bundle) -> {
            titleView.setText(navDestination.getLabel());
            updateHeaderText();

            toolbar.getMenu().setGroupVisible(R.id.action, true);
            if (navController.getCurrentDestination().getId() == R.id.scanShipmentsForVPFragment) {
                toolbar.getMenu().setGroupVisible(0, false );
                // This group is only hidden here, so later destinations show it again.
                toolbar.getMenu().setGroupVisible(R.id.action, false);
            } else if(navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                toolbar.getMenu().setGroupEnabled(0, true);
                toolbar.getMenu().setGroupVisible(0, true);
                // The size check keeps getItem from going out of bounds on an empty menu; the last
                // item is hidden and the first is retitled.
                if(toolbar.getMenu().size()>0) {
                    toolbar.getMenu().getItem(toolbar.getMenu().size()-1).setVisible(false);
                    toolbar.getMenu().getItem(0).setTitle("Mark NPR");
                }
            } else if (navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
                toolbar.getMenu().setGroupEnabled(0, true);
                toolbar.getMenu().setGroupVisible(0, true);
                if(toolbar.getMenu().size()>0) {
                    toolbar.getMenu().getItem(toolbar.getMenu().size()-1).setVisible(false);
                    toolbar.getMenu().getItem(0).setTitle("Mark NDR");
                }
            } else {
                toolbar.getMenu().setGroupVisible(0, false);
            }
        });
    }

    private void setupConstraints() {
        ConstraintLayout layout = toolbar.findViewById(R.id.cc_main);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the layout's current constraints, so only the connections changed below
        // differ from the XML.
        constraintSet.clone(layout);

        // sides: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent
        constraintSet.connect(R.id.txt_user_id, 3, R.id.txt_title,
                4, 0);
        // Pins the user ID to the parent's end, with the 15-pixel end margin set next.
        constraintSet.connect(R.id.txt_user_id, 7, 0,
                7, 0);

        constraintSet.setMargin(R.id.txt_user_id, 7, 15);
        // The subtitle's end attaches to the user ID's start with a 10-pixel gap.
        constraintSet.connect(R.id.txt_sub_title, 7, R.id.txt_user_id,
                6, 10);

        // A width of 0 makes the subtitle fill the space between its constraints; applyTextStyle
        // then ellipsizes any overflow.
        constraintSet.constrainWidth(R.id.txt_sub_title, 0);
        constraintSet.applyTo(layout);
        // Text styling runs only through this path, so it applies once per setupToolbar.
        applyTextStyle();
    }

    private void updateHeaderText() {
        // Assumes a logged-in user exists; this runs on every destination change.
        userIdView.setText("User Id: " + AppUtils.getLoggedInUser(context).getUserId());
        subTitleView.setText("Ver: 11.7 - 24th April Sector Sorting P2");
    }

    private void applyTextStyle() {
        // The one-argument setTextSize uses sp units.
        userIdView.setTextSize(14);
        subTitleView.setTextSize(12);
        subTitleView.setSingleLine(true);
        subTitleView.setMaxEms(8);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
