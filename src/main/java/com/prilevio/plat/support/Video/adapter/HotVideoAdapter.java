/*
 * Shows the title of each video as one row. Its dataList must hold only VideoInfoBean items;
 * HotVideoFragment.onRequestCallBack fills it that way.
 */
package com.prilevio.plat.support.Video.adapter;

import android.app.Activity;

import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.Video.fragment.HotVideoFragment;

/**
 * A row per video of the fragment's category.
 */
public class HotVideoAdapter extends EEEBaseAdapter {

    public HotVideoAdapter(Activity activity, HotVideoFragment fragment) {
    }

    @Override
    protected String getItemText(int position) {
        return ((VideoInfoBean) dataList.get(position)).getTitle();
    }
}
