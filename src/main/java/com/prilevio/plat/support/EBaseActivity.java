package com.prilevio.plat.support;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.utils.ScreenHelper;
import com.sydelin.platform.R;

import java.util.ArrayList;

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

    /**
     * Nav lists run along the top when portrait and down the side when landscape.
     */
    protected void setRecyclerOrientation(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                screenHelper.isPortrait() ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
    }

    /**
     * Where the platform's requests hand their video lists.
     */
    public void onRequestCallBack(String appMethod, ArrayList<VideoInfoBean> videoInfoBeanArrayList) {
    }
}
