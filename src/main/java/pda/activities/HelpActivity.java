/*
 * Shows scanner-setting help as paged images with a dot indicator. onCreate sets the layout,
 * installs the toolbar, hides the switch, the toolbar text and the subtitle, and sets the title.
 * setupPager then copies the three drawable ids into imageIds and attaches a
 * SlidingImagePagerAdapter and a CircleIndicator to the pager. onClick does nothing.
 */
package pda.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;

import app.home.LocationActivity;
import app.ui.adapters.SlidingImagePagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HelpActivity extends LocationActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SwitchCompat switchCompat = findViewById(R.id.simpleSwitch);
        switchCompat.setVisibility(View.GONE);
        TextView titleText = findViewById(R.id.txt_Toolbar);

        TextView subTitleText = findViewById(R.id.txt_sub_title);
        TextView text = findViewById(R.id.txt_title);
        text.setText("Scanner Setting");
        text.setGravity(4);
        titleText.setVisibility(View.GONE);
        subTitleText.setVisibility(View.GONE);
        setupPager();
    }

    public final void setupPager(){
        // imageIds is appended to, not reset, so each call adds the three ids again.
        for(int i=0;i<settingImages.length;i++){
            imageIds.add(settingImages[i]);
        }
        viewPager = findViewById(R.id.pager);
        SlidingImagePagerAdapter slidingImagePagerAdapter = new SlidingImagePagerAdapter(this, imageIds);
        viewPager.setAdapter(slidingImagePagerAdapter);

        CircleIndicator indicator = findViewById(R.id.indicator);
        viewPager.setAdapter(slidingImagePagerAdapter);
        // setViewPager is called only after the pager has its adapter.
        indicator.setViewPager(viewPager);
    }

    public static final Integer[] settingImages = {R.drawable.scanner_setting1,R.drawable.scanner_setting2, R.drawable.scanner_setting3};
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public static ViewPager viewPager;


    @Override
    public void onClick(View view) {

    }
}
