/*
 * Drives the same photo grid as GridImageAdapter but without a name label, and reports a deleted
 * photo by its path rather than its cut path. Its constructor and setter take GridImageAdapter's
 * listener types, so one listener implementation can serve both grids. The list given to setList
 * is shared, not copied, and a delete removes from it directly before notifying the grid. An add
 * cell follows the photos while their count is under selectMax. Row taps are wired only if the
 * item listener was set before the row was bound.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsano.chaorenyongche.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageParkAdapter extends RecyclerView.Adapter<GridImageParkAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to nine. At this many photos the add cell is left out.
     */
    private int selectMax = 9;
    protected GridImageAdapter.OnItemClickListener mItemClickListener;
    private GridImageAdapter.onAddPicClickListener mOnAddPicClickListener;

    private Context context;

    public GridImageParkAdapter(Context context, GridImageAdapter.onAddPicClickListener mOnAddPicClickListener) {

        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list itself, so deletes in this grid also shrink the caller's list.
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // With selectMax 1, an empty list gives one row, which is the add cell. One photo gives
        // one row and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageParkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gallery_image, parent, false);
        GridImageParkAdapter.ViewHolder viewHolder = new GridImageParkAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * This holder never looks up the name label, so the label keeps whatever visibility and text
     * the row layout gives it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_car_photo;
        ImageView image_delete;

        public ViewHolder(View view) {
            super(view);
            image_car_photo = (ImageView) view.findViewById(R.id.image_car_photo);
            image_delete = (ImageView) view.findViewById(R.id.image_delete);
        }
    }

    /**
     * 判断是否显示+号
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // True only when position equals the number of photos. For example, with two photos,
        // position 2 is the add cell.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final GridImageParkAdapter.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.image_car_photo.setImageResource(R.drawable.ic_add_car_item);
            viewHolder.image_car_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Only the delete icon is hidden on the add cell, and INVISIBLE keeps its space so the
            // cell matches photo rows in size.
            viewHolder.image_delete.setVisibility(View.INVISIBLE);
        } else {
            final LocalMedia media = list.get(position);
            viewHolder.image_delete.setVisibility(View.VISIBLE);
            viewHolder.image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        // With selectMax 1 and one photo, oldCount is 1. After the remove the
                        // count is still 1, so the else branch rebinds row 0, which turns into the
                        // add cell.
                        int oldCount = getItemCount();
                        list.remove(index);
                        if (getItemCount() < oldCount) {
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, list.size());
                        } else {
                            notifyItemRangeChanged(index, getItemCount() - index);
                        }
                        // Reports the media path, the same value used to load the thumbnail, not
                        // the cut path the other adapter reports.
                        mItemClickListener.deleteClik(index, media.getPath());
                    }
                }
            });
            // No disk cache, so every bind loads again from the path. The colour placeholder shows
            // meanwhile.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.txt_666666)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(viewHolder.itemView.getContext())
                    .load(media.getPath())
                    .apply(options)
                    .into(viewHolder.image_car_photo);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Wired only if the listener existed at bind time. A listener set later reaches
                // only rows bound after that.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }


    /**
     * Accepts GridImageAdapter's listener type. The positions passed to it are indexes in this
     * grid's own list.
     */
    public void setOnItemClickListener(GridImageAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void deleteClik(int position, String url);

    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

}
