/*
 * Feeds a RecyclerView an endlessly repeating list of strings, each shown in the tv_ip text of an
 * item_ip_list row, by reporting a huge item count and wrapping positions back onto the real list.
 */
package com.lorvono.wifi_new.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.wififast.R;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

    private final List<String> mData;

    public AutoPollAdapter(List<String> data) {
        this.mData = data;
        Log.i("AutoPollAdapter", mData.toString());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip_list, parent, false);
        return new BaseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With no data the modulo below would divide by zero, so the row is left unbound.
        if (mData.size() == 0) {
            return;
        }
        // 循环取数据,实现无限滚动
        holder.tv.setText(mData.get(position % mData.size()));
    }

    @Override
    public int getItemCount() {
        // Reported as the largest int so scrolling never reaches an end; onBindViewHolder maps
        // positions back with a modulo, e.g. 3 strings and position 7 give index 1.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_ip);
        }
    }
}
