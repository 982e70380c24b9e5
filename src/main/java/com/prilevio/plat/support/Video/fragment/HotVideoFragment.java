/*
 * A page of one category's videos. Callers give it the category and the adapter before its view is
 * made. Making the view attaches the adapter to a new vertical list and asks EEEReuqestDao for
 * that category's videos through the hosting EBaseActivity. The result is handed to
 * onRequestCallBack, which replaces the adapter's rows.
 */
package com.prilevio.plat.support.Video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eee.request.EEEReuqestDao;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

import java.util.ArrayList;

/**
 * Lists the videos of its category, requested when its view is made.
 */
public class HotVideoFragment extends VideoBaseFragment {

    private ConfigInfoBean configInfoBean;
    /**
     * Must be set before the view is made and before any callback: onCreateView attaches it and
     * onRequestCallBack uses it without a null check.
     */
    private EEEBaseAdapter recylerViewAdapter;

    public void setConfigInfoBean(ConfigInfoBean configInfoBean) {
        this.configInfoBean = configInfoBean;
    }

    public void setRecylerViewAdapter(EEEBaseAdapter recylerViewAdapter) {
        this.recylerViewAdapter = recylerViewAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(recylerViewAdapter);
        if (configInfoBean != null) {
            // The cast needs the host to be an EBaseActivity; any other activity throws
            // ClassCastException. With no category set, no request is sent and the list keeps what
            // it had.
            new EEEReuqestDao().requestVideoList((EBaseActivity) getActivity(), configInfoBean);
        }
        return recyclerView;
    }

    /**
     * Clears the old rows first, so a null result leaves the list empty rather than stale.
     */
    public void onRequestCallBack(String appMethod, ArrayList<VideoInfoBean> videoInfoBeanArrayList) {
        recylerViewAdapter.getDataList().clear();
        if (videoInfoBeanArrayList != null) {
            recylerViewAdapter.getDataList().addAll(videoInfoBeanArrayList);
        }
        recylerViewAdapter.notifyDataSetChanged();
    }
}
