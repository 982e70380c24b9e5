/*
 * Shows the name of each video category as one row.
 */
package com.prilevio.plat.support.Video.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EEEBaseAdapter;

import java.util.ArrayList;

/**
 * A tab per video category.
 */
public class VideoRecylerViewAdapter extends EEEBaseAdapter {

    public VideoRecylerViewAdapter(Activity activity, FragmentManager manager) {
    }

    /**
     * Replaces all rows and redraws them; null leaves the list empty. The items are copied into
     * dataList, so later changes to the passed list do not show.
     */
    public void setInfoBeanArrayList(ArrayList<ConfigInfoBean> infoBeanArrayList) {
        dataList.clear();
        if (infoBeanArrayList != null) {
            dataList.addAll(infoBeanArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    protected String getItemText(int position) {
        return ((ConfigInfoBean) dataList.get(position)).getName();
    }
}
