package com.prilevio.plat.support.Video.fragment;

import androidx.fragment.app.Fragment;

/**
 * A video tab's page; its order position is its tab's.
 */
public class VideoBaseFragment extends Fragment {

    private int orderPosition;

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }
}
