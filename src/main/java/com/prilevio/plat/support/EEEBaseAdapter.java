/*
 * Base for lists of single text rows. Subclasses give the text for a position from the shared
 * dataList, which callers fill through getDataList and must then notify. Each row is inflated from
 * eee_item_text and cast to TextView, so that layout's root must be a TextView. A tap reports the
 * adapter, the row's current position and its view to the listener, if one is set.
 */
package com.prilevio.plat.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.plat.support.callback.RecylerViewItemClickListener;
import com.sydelin.platform.R;

import java.util.ArrayList;

/**
 * A list of one text row per item of its data list; a tap goes to the item click listener.
 */
public abstract class EEEBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds plain Objects and each subclass casts them to its own bean type. An item of another
     * type throws ClassCastException in getItemText.
     */
    protected final ArrayList<Object> dataList = new ArrayList<>();
    private RecylerViewItemClickListener recylerViewItemClickListener;

    protected abstract String getItemText(int position);

    public ArrayList<Object> getDataList() {
        return dataList;
    }

    public void setRecylerViewItemClickListener(RecylerViewItemClickListener listener) {
        this.recylerViewItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eee_item_text, parent, false);
        // An empty anonymous subclass, needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItemText(position));
        // The click reads the listener field and the adapter position when the tap happens. So a
        // listener set after binding still fires, and the position follows moved rows; it can be
        // -1 (NO_POSITION) during a data change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recylerViewItemClickListener != null) {
                    recylerViewItemClickListener.onItemClick(EEEBaseAdapter.this, holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
