/*
 * Shows the take-car instructions text and picture passed in the fragment's arguments.
 * onCreateView inflates the shared dot-description layout, binds its two views through ButterKnife
 * and then fills them from the arguments, and onDestroyView releases that binding.
 */
package com.garsano.chaorenyongche.section.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.other.baseble.utils.StringUtils;

/**
 * 取车规则详情
 */

public class TakeCarDetailFragment extends BaseFragment {
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.image_dot_description)
    RoundedImageView mImageDotDescription;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes have no container
        // to resolve against; the fragment machinery attaches the returned view.
        View view = inflater.inflate(R.layout.layout_viewpager_dot_description, null);
        // Binding must come before initData, which writes to the bound fields; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        return view;
    }

    private void initData(Bundle savedInstanceState) {
        String content = getArguments().getString("take_Takecarsinstructions");
        // Text is set only when the argument passes StringUtils.isEmpty, otherwise the layout's
        // own text stays.
        if (!StringUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }

        String pic = getArguments().getString("take_Takecarsinstructionspic");
        if (!StringUtils.isEmpty(pic)) {
            // The stored picture value goes through ApiConfig.getImageUrl to build the address
            // that is loaded asynchronously into the rounded image.
            AsyncImageLoader.setAsynAvatarImage(mImageDotDescription, ApiConfig.getImageUrl(pic));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after super runs; a second unbind throws from the binding.
        unbinder.unbind();
    }
}
