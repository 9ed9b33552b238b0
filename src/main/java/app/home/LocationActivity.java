package app.home;

import androidx.appcompat.app.AppCompatActivity;

public class LocationActivity extends AppCompatActivity {
}
