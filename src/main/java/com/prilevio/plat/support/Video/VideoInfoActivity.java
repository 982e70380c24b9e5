/*
 * Shows a video category list in a navigation panel and, in the body area, one video-list fragment
 * per category, then hands a chosen video's URL back to whoever opened this screen. Tapping a
 * category reuses the fragment tagged for that position or builds a new one with its own adapter;
 * tapping a video goes through playItemClickListener to startPlay, which sets the result and
 * finishes. The currentHotVideoFragment and previousHotVideoFragment fields are shared by both
 * click paths and both changeFragment overloads, and decide which fragment is hidden, which is
 * shown, and which receives request results.
 */
package com.prilevio.plat.support.Video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.core.base.utils.ResUtil;
import com.eee.request.EEEReuqestDao;
import com.sydelin.platform.R;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.adapter.HotVideoAdapter;
import com.prilevio.plat.support.Video.adapter.VideoRecylerViewAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.Video.fragment.HotVideoFragment;
import com.prilevio.plat.support.Video.fragment.VideoBaseFragment;
import com.prilevio.plat.support.callback.RecylerViewItemClickListener;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.core.base.utils.ToastUtils;

import java.util.ArrayList;

public class VideoInfoActivity extends EBaseActivity {

    public static final String EEE_VIDEO_PLAY_URL_EXTRA = "EEE_VIDEO_PLAY_URL_EXTRA";
    public static final int VIDEO_PLAYER_ACTIVITY_REQUEST_CODE = 0x00CA;
    public static final int VIDEO_PLAYER_ACTIVITY_RESULT_CODE = 0x00C9;
    public static final String videofragmentTag = "videofragment_";
    private LinearLayout rootNavLinearLayout;
    private RecyclerView videoNavRecyclerView;
    private FragmentManager manager;
    PlatGoogleAnalytics platGoogleAnalytics;


    ArrayList<ConfigInfoBean> configInfoBeans;
    VideoRecylerViewAdapter videoRecylerViewAdapter;
    EEEReuqestDao eeeReuqestDao;
    HotVideoFragment currentHotVideoFragment;
    HotVideoFragment previousHotVideoFragment;
    EEEBaseAdapter currentEeeBaseAdapter;

    /**
     * Runs when a category in the navigation list is tapped.
     */
    private RecylerViewItemClickListener recylerViewItemClickListener = new RecylerViewItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int position, View itemView) {
            Lg.d("onItemClick:" + position);

            // The size check guards only the analytics event; the category name is sent under a
            // fixed event category.
            if (configInfoBeans != null && configInfoBeans.size() > position) {
                platGoogleAnalytics.googleTrackerEvent("视讯", configInfoBeans.get(position).getName());
            }


            // Tags follow the scheme used when fragments are added, so position 2 looks up
            // "videofragment_2".
            HotVideoFragment fragmentClicked = (HotVideoFragment) manager.findFragmentByTag(videofragmentTag + position);
            if (fragmentClicked != null) {
                // The old current fragment is saved as previous before being replaced, so the
                // switch can hide it.
                previousHotVideoFragment = currentHotVideoFragment;
                currentHotVideoFragment = fragmentClicked;
                changeFragment(currentHotVideoFragment, previousHotVideoFragment);

            } else {
                previousHotVideoFragment = currentHotVideoFragment;
                // Each new fragment gets its own HotVideoAdapter, and that adapter's item taps go
                // to playItemClickListener.
                currentHotVideoFragment = new HotVideoFragment();
                currentHotVideoFragment.setOrderPosition(position);
                currentHotVideoFragment.setConfigInfoBean(configInfoBeans.get(position));
                currentEeeBaseAdapter = new HotVideoAdapter(VideoInfoActivity.this, currentHotVideoFragment);
                currentEeeBaseAdapter.setRecylerViewItemClickListener(playItemClickListener);
                currentHotVideoFragment.setRecylerViewAdapter(currentEeeBaseAdapter);
                changeFragment(currentHotVideoFragment);
                // The single-argument changeFragment runs here, which hides
                // previousHotVideoFragment and adds the new fragment under its position tag.
                currentEeeBaseAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        AndroidScape.setContext(getApplicationContext());

        configInfoBeans = ProcessDatasUtils.getVideoInfo();
        platGoogleAnalytics = new PlatGoogleAnalytics(this);
        // The navigation layout and its RecyclerView are found by resource name at runtime instead
        // of through generated R ids.
        rootNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "eee_nav_recycler"), null);
        videoNavRecyclerView = rootNavLinearLayout.findViewById(ResUtil.findViewIdByName(this, "eee_nav_recycler_view_id"));
        setRecyclerOrientation(videoNavRecyclerView);
        videoRecylerViewAdapter = new VideoRecylerViewAdapter(this, manager);
        videoRecylerViewAdapter.setInfoBeanArrayList(configInfoBeans);
        videoRecylerViewAdapter.setRecylerViewItemClickListener(recylerViewItemClickListener);
        videoNavRecyclerView.setAdapter(videoRecylerViewAdapter);

        // navLayout, secondNavLayout, bodyLayout and screenHelper are not declared in this class,
        // so they come from EBaseActivity. In portrait the list goes into secondNavLayout and
        // navLayout is hidden; in landscape it is the other way round.
        if (screenHelper.isPortrait()) {
            navLayout.setVisibility(View.GONE);
            secondNavLayout.addView(rootNavLinearLayout);
        } else {
            secondNavLayout.setVisibility(View.GONE);
            navLayout.addView(rootNavLinearLayout);
        }

        // Builds the first fragment shown on open. Its adapter is wired the same way as in the
        // category click path.
        if (currentHotVideoFragment == null) {
            currentHotVideoFragment = new HotVideoFragment();
        }
        EEEBaseAdapter eeeBaseAdapter = new HotVideoAdapter(this, currentHotVideoFragment);
        currentHotVideoFragment.setRecylerViewAdapter(eeeBaseAdapter);
        eeeBaseAdapter.setRecylerViewItemClickListener(playItemClickListener);
        eeeReuqestDao = new EEEReuqestDao();

        // The first fragment is bound to the first category. If there is no category list, a
        // load-failure toast is shown, but the empty fragment is still added.
        if (configInfoBeans != null) {
            currentHotVideoFragment.setConfigInfoBean(configInfoBeans.get(0));
        } else {
            ToastUtils.toast(this, R.string.ss_failed_load_data);
        }
        changeFragment(currentHotVideoFragment);


    }

    @Override
    public void onRequestCallBack(String appMethod, ArrayList<VideoInfoBean> videoInfoBeanArrayList) {
        currentHotVideoFragment.onRequestCallBack(appMethod, videoInfoBeanArrayList);

    }


    /**
     * Fragments not yet added are added to bodyLayout under their position tag, and
     * previousHotVideoFragment is hidden in the same transaction. Fragments already added are only
     * shown, and nothing is hidden.
     */
    public void changeFragment(VideoBaseFragment hotVideoFragment) {
        Lg.d("添加新的的HotVideoFragment: " + hotVideoFragment.getOrderPosition());
        FragmentTransaction transaction = manager.beginTransaction();
        if (!hotVideoFragment.isAdded()) {
            if (previousHotVideoFragment != null) {
                transaction.hide(previousHotVideoFragment);
            }
            transaction.add(bodyLayout.getId(), hotVideoFragment, videofragmentTag + hotVideoFragment.getOrderPosition());
            Lg.d("manager.getBackStackEntryCount():" + manager.getBackStackEntryCount());
            transaction.commit();

        } else {
            transaction.show(hotVideoFragment).commit();
        }


    }

    /**
     * Does a direct hide and show only when both fragments are already added. Otherwise it falls
     * back to the add path, which hides the previousHotVideoFragment field rather than this
     * parameter.
     */
    public void changeFragment(VideoBaseFragment hotVideoFragment, VideoBaseFragment videoBaseFragmentPrevious) {
        Lg.d("切换已存在的HotVideoFragment" + hotVideoFragment.getOrderPosition());
        if (hotVideoFragment.isAdded() && videoBaseFragmentPrevious.isAdded()) {
            manager.beginTransaction().hide(videoBaseFragmentPrevious).show(hotVideoFragment).commit();
        } else {
            changeFragment(hotVideoFragment);
        }
    }


    /**
     * Returns the URL under EEE_VIDEO_PLAY_URL_EXTRA with result code
     * VIDEO_PLAYER_ACTIVITY_RESULT_CODE, then closes this screen. The caller only gets the result
     * if it started this activity for a result.
     */
    public void startPlay(String url) {
        Intent intent = new Intent();
        intent.putExtra(EEE_VIDEO_PLAY_URL_EXTRA, url);
        setResult(VIDEO_PLAYER_ACTIVITY_RESULT_CODE, intent);
        finish();
    }

    private RecylerViewItemClickListener playItemClickListener = new RecylerViewItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int position, View itemView) {
            // The adapter passed in must be a HotVideoAdapter, and position indexes its data list,
            // whose items are cast to VideoInfoBean.
            VideoInfoBean videoInfoBean = (VideoInfoBean) ((HotVideoAdapter) adapter).getDataList().get(position);
            startPlay(videoInfoBean.getVideoUrl());
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
