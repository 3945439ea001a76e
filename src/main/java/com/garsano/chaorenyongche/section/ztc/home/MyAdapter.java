/*
 * Shows a list of city names in a RecyclerView and reports taps through OnItemClickListener. The
 * caller supplies the list with setData, and each row shows one string. A tap passes the row's
 * view and its current adapter position.
 */
package com.garsano.chaorenyongche.section.ztc.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直通车选择城市弹窗（pop_list）里的城市列表，点击一行回调其位置。
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<String> data) {
        // Keeps the caller's list itself and does not notify, so the caller must call
        // notifyDataSetChanged after setting or changing it.
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTvCity.setText(mData.get(position));
        // A new listener is set on every bind; it reads mOnItemClickListener at tap time, so a
        // listener set after binding is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the row's place at tap time rather than the bound
                    // position, and is -1 (NO_POSITION) if the row has been removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCity;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvCity = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
