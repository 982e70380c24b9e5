package com.prilevio.plat.support;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilevio.plat.utils.ScreenHelper;
import com.sydelin.platform.R;

/**
 * The platform screens' base: a title, two nav areas (beside the body and above it) and the body
 * that a screen fills.
 */
public class EBaseActivity extends AppCompatActivity {

    protected TextView plat_titleLayout;
    protected LinearLayout navLayout;
    protected LinearLayout secondNavLayout;
    protected LinearLayout bodyLayout;
    protected ScreenHelper screenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_base_layout);
        plat_titleLayout = findViewById(R.id.plat_titleLayout);
        navLayout = findViewById(R.id.navLayout);
        secondNavLayout = findViewById(R.id.secondNavLayout);
        bodyLayout = findViewById(R.id.bodyLayout);
        screenHelper = new ScreenHelper(this);
    }
}
