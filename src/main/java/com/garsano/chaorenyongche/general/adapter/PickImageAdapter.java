/*
 * Backs an image picker grid over a list of image paths passed in by the caller. getCount adds one
 * trailing add cell while there are fewer than maxImages paths, and getView draws either that cell
 * or an image with a delete button. Deleting removes the path from the list object that was passed
 * in, so the caller's list changes too. Tapping an image opens PhotoViewActivity with the whole
 * list turned into loadable paths.
 */
package com.garsano.chaorenyongche.general.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.dialog.DialogiOS;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.image.imageloader.ImageUtils;
import com.garsano.chaorenyongche.general.image.imageloader.PhotoViewActivity;
import com.garsano.chaorenyongche.general.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选图网格：显示已选图片（可删除、点开大图），未满 maxImages 张时最后一格为"添加"。
 * 点"添加"选拍照或相册，向宿主 Activity 申请相机（103）或存储（106）权限，
 * 宿主在权限回调中调用 ImageUtils.capture / chooseImage。
 * <p>
 * 列表中 "upload" 开头的是已上传到服务器的地址，其余是 "sdcard://" 本地图片。
 */
public class PickImageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mData;
    private int maxImages;
    /** 大图页的标题 */
    private String title;

    public PickImageAdapter(Context context, ArrayList<String> data, int maxImages, String title) {
        mContext = context;
        mData = data;
        this.maxImages = maxImages;
        this.title = title;
    }

    /** 换成新的图片列表并刷新 */
    public void notifyDataSetChanged(ArrayList<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = mData == null ? 0 : mData.size();
        // With maxImages 3, two paths give 3 cells, the last being the add cell, and three paths
        // give 3 cells with no add cell.
        return size < maxImages ? size + 1 : size;
    }

    @Override
    public String getItem(int position) {
        // Returns null for the add cell, so callers must not assume every item is a path.
        return isAddItem(position) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 是否是最后的"添加"格 */
    private boolean isAddItem(int position) {
        // A null list makes every position the add cell, which matches getCount returning 1 when
        // maxImages is positive.
        return mData == null || position >= mData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view may last have shown either kind of cell, so each branch below resets the
        // visibility of all three children and the row's click listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pick_image_grid, parent, false);
        }
        ImageView ivImage = convertView.findViewById(R.id.iv_pick_image);
        TextView tvAdd = convertView.findViewById(R.id.tv_pick_image_add);
        TextView tvDelete = convertView.findViewById(R.id.tv_pick_image_delete);

        if (isAddItem(position)) {
            ivImage.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePicture();
                }
            });
        } else {
            String path = mData.get(position);
            ivImage.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            // 本地图片直接读文件，服务器地址拼成完整 URL
            AsyncImageLoader.setAsynImage(ivImage, path.startsWith(ImageUtils.SDCARD) ? path : ApiConfig.getImageUrl(path));
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when the row was bound;
                    // notifyDataSetChanged then rebuilds the grid so positions and the add cell
                    // follow the shorter list.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhoto(position);
                }
            });
        }
        return convertView;
    }

    /** 选择拍照或相册，先申请对应权限 */
    private void choosePicture() {
        new DialogiOS(mContext).setTitles(Arrays.asList("拍照", "从相册选择"))
                .setOnItemClickListener(new DialogiOS.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i, String text) {
                        if (i == 0) {
                            // The adapter must be built with an Activity context, or this cast
                            // throws ClassCastException.
                            PermissionUtils.getInstance().requestCamera((Activity) mContext);
                        } else {
                            PermissionUtils.getInstance().requestStorage((Activity) mContext);
                        }
                    }
                }).show();
    }

    /** 打开大图浏览 */
    private void showPhoto(int position) {
        ArrayList<String> paths = new ArrayList<>();
        // Resolves every path the same way getView does, so the viewer gets local paths unchanged
        // and server paths as full URLs, in grid order so that position still matches.
        for (String path : mData) {
            paths.add(path.startsWith(ImageUtils.SDCARD) ? path : ApiConfig.getImageUrl(path));
        }
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photo_view", paths);
        // position is the tapped image's index in that list, which is also its grid index because
        // the add cell is always last.
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }
}
