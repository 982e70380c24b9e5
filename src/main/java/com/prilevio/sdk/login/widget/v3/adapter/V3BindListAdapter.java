/*
 * Binds a list of login modes to rows inflated from v3_item_bind, showing each mode's bind title
 * and passing the tapped mode to a SelectBindTypeCallback. The adapter keeps the caller's list
 * itself rather than a copy, so item count and rows follow that list, and changes to it need the
 * usual RecyclerView notify calls before they show.
 */
package com.prilevio.sdk.login.widget.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevio.data.login.response.GamaLoginModeResponse;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class V3BindListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; a null list throws on first
     * use.
     */
    private ArrayList<GamaLoginModeResponse.LoginMode> mBindTypeList;
    private Context mContext;

    private SelectBindTypeCallback mCallback;

    public V3BindListAdapter(Context context, ArrayList<GamaLoginModeResponse.LoginMode> bindTypeList, SelectBindTypeCallback callback) {
        this.mBindTypeList = bindTypeList;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.v3_item_bind, viewGroup, false);
        RecyclerView.ViewHolder holder = new BindViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The listener captures this row's mode, so a recycled holder gets a fresh listener on
        // each bind and a click always reports the mode now shown.
        GamaLoginModeResponse.LoginMode loginMode = mBindTypeList.get(position);
        BindViewHolder bindHolder = (BindViewHolder) viewHolder;

        bindHolder.textView.setText(loginMode.getBindTitle());

        bindHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onBindButtonClick(loginMode);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBindTypeList.size();
    }

    private class BindViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public BindViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.bind_title_tv);
        }
    }

    public interface SelectBindTypeCallback {
        void onBindButtonClick(GamaLoginModeResponse.LoginMode loginMode);
    }
}
