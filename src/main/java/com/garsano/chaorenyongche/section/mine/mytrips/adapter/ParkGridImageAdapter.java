/*
 * The constructor adapts the caller's add-picture listener to the parent's listener type, and
 * setList keeps the same list the parent draws from. Each picture bind records an original-path to
 * upload-path entry, and the delete callback swaps the reported url for that upload path and drops
 * the entry. setOnItemClickListener must be called for deletes to be translated, and picture cells
 * must have been bound before a delete for the mapping to exist.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.adapter;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车凭证的图片网格，即 GridImageParkAdapter，只是监听器用它自己声明的嵌套接口，
 * 删除时回传的是 cutPath（ParkCertificateActivity 把待上传的路径存在 cutPath 里），没有时用原图路径。
 */
public class ParkGridImageAdapter extends GridImageParkAdapter {

    /**
     * This is the same list object that was given to the parent, so positions here line up with
     * the parent's cells.
     */
    private List<LocalMedia> mList;
    /** 原图路径 -> 待上传路径，在绑定时记下；删除回调到达时该条已从列表移除 */
    private Map<String, String> mUploadPaths = new HashMap<>();

    public ParkGridImageAdapter(Context context, final GridImageParkAdapter.onAddPicClickListener mOnAddPicClickListener) {
        // Wraps the caller's listener in the GridImageAdapter interface type that the parent
        // constructor takes; a null listener only fails once a click arrives.
        super(context, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                mOnAddPicClickListener.onAddPicClick();
            }
        });
    }

    @Override
    public void setList(List<LocalMedia> list) {
        super.setList(list);
        mList = list;
    }

    @Override
    public void onBindViewHolder(GridImageParkAdapter.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Only picture cells have a media entry at their position; other cell types are skipped so
        // that mList.get is not called for them.
        if (getItemViewType(position) == TYPE_PICTURE) {
            LocalMedia media = mList.get(position);
            // Example: path /a.jpg with cutPath /a_c.jpg maps /a.jpg to /a_c.jpg, and with no
            // cutPath it maps /a.jpg to itself. Binding the same item again just overwrites its
            // entry.
            mUploadPaths.put(media.getPath(), media.getCutPath() != null ? media.getCutPath() : media.getPath());
        }
    }

    public void setOnItemClickListener(final GridImageParkAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                listener.onItemClick(position, v);
            }

            @Override
            public void deleteClik(int position, String url) {
                // remove both looks up and drops the entry, so deleted images do not stay in the
                // map. A url that was never bound falls back to itself.
                String path = mUploadPaths.remove(url);
                listener.deleteClik(position, path != null ? path : url);
            }
        });
    }
}
