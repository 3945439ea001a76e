/*
 * Feeds a RecyclerView grid of picked photos, each with a name label and a delete button, plus an
 * add cell after the last photo while fewer than selectMax are picked. The caller's list is shared
 * through setList. A delete removes the entry from that same list, notifies the grid, then reports
 * the index and cut path through OnItemClickListener. Taps on the add cell go to the
 * onAddPicClickListener passed to the constructor, and taps on a photo row go to the item
 * listener. The item listener must be set before any delete is tapped, and before rows are bound
 * if those rows are to get row taps.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsano.chaorenyongche.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to nine. Once the list holds this many photos, the add cell disappears.
     */
    private int selectMax = 9;
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    private Context context;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the reference, not a copy. Deletes here change the caller's list, and changes the
     * caller makes show up only after a notify call.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // With selectMax 9, three photos give 4 rows, the last being the add cell. Nine photos
        // give 9 rows and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isShowAddItem is true only at position list.size(). That row exists only when
        // getItemCount added the extra row, so a full grid has no add cell.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout. onBindViewHolder tells them apart and hides
        // the delete icon and label on the add cell.
        View view = mInflater.inflate(R.layout.item_gallery_image, parent, false);
        GridImageAdapter.ViewHolder viewHolder = new GridImageAdapter.ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_car_photo;
        ImageView image_delete;
        TextView tv_car_photo_name;

        public ViewHolder(View view) {
            super(view);
            image_car_photo = (ImageView) view.findViewById(R.id.image_car_photo);
            image_delete = (ImageView) view.findViewById(R.id.image_delete);
            tv_car_photo_name = (TextView) view.findViewById(R.id.tv_car_photo_name);
        }
    }

    /**
     * 判断是否显示+号
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final GridImageAdapter.ViewHolder viewHolder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.image_car_photo.setImageResource(R.drawable.ic_add_car_item);
            viewHolder.image_car_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE keeps the hidden views' space, so the add cell lays out
            // at the same size as a photo row.
            viewHolder.image_delete.setVisibility(View.INVISIBLE);
            viewHolder.tv_car_photo_name.setVisibility(View.INVISIBLE);
        } else {
            // Reached only for positions below list.size(), so get stays in range.
            final LocalMedia media = list.get(position);
            viewHolder.tv_car_photo_name.setVisibility(View.VISIBLE);
            viewHolder.tv_car_photo_name.setText(media.getCutPath());
            viewHolder.image_delete.setVisibility(View.VISIBLE);
            viewHolder.image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, because earlier deletes shift rows without
                    // rebinding this one. NO_POSITION means the row is mid-removal or mid-layout,
                    // and the tap is ignored.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        // With selectMax 9, deleting index 2 of nine photos leaves eight photos
                        // but still nine rows, so rows 2 to 8 are rebound. Deleting index 1 of
                        // three photos drops the rows from 4 to 3, so row 1 is removed and rows 1
                        // and 2 are rebound.
                        int oldCount = getItemCount();
                        list.remove(index);
                        // Rebinds the rows from index onward so the shifted photos and the add
                        // cell pick up their new positions. A full grid keeps its row count,
                        // as the add cell takes the freed row.
                        if (getItemCount() < oldCount) {
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, list.size());
                        } else {
                            notifyItemRangeChanged(index, getItemCount() - index);
                        }
                        // Passes the pre-removal index and the cut path, the same string the label
                        // shows.
                        mItemClickListener.deleteClik(index, media.getCutPath());
                    }
                }
            });
            // With no disk cache, each bind loads the image again from the media path. The colour
            // resource shows while it loads.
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
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up at click time for the same reason as the delete handler, so
                        // shifted rows report their current index.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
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
