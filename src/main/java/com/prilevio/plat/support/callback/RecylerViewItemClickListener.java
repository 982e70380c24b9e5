/*
 * Callback for a tapped row, given the adapter, the row's position and its view.
 */
package com.prilevio.plat.support.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface RecylerViewItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, View itemView);
}
