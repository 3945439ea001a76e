/*
 * Shows a list of posters as a swipeable banner inside a dialog with a close icon. The
 * four-argument constructor builds the dialog, copies the posters and configures the banner at
 * once. setBannerListen may be called later, because each click reads the callback field only when
 * it happens. showDialog, dismiss and setCancel all act on the Dialog that this constructor
 * creates.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.widget.banner.ConvenientBanner;
import com.garsano.chaorenyongche.general.widget.banner.holder.CBViewHolderCreator;
import com.garsano.chaorenyongche.general.widget.banner.holder.MyNetworkImageHolderView;
import com.garsano.chaorenyongche.general.widget.banner.listener.OnItemClickListener;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerDialog {


    private Context mContext;

    private ImageView mIvBannerClose;

    private ConvenientBanner mBanner;
    private ConvenientBanner<String> bannerNet;


    private List<HomeEntity.ContentBean.PosterListBean> netImages = new ArrayList<>();
    private List<HomeEntity.ContentBean.PosterListBean> mBannerList=new ArrayList<>();

    Dialog dialog;


    public BannerDialog() {
    }

    public BannerDialog(Context context,List<HomeEntity.ContentBean.PosterListBean> posterList,View.OnClickListener onclick) {
        mContext = context;
        dialog = new Dialog(context, R.style.general_dialog);
        dialog.setContentView(R.layout.dialog_banner);

        mIvBannerClose = dialog.findViewById(R.id.iv_banner_close);
        mBanner = dialog.findViewById(R.id.banner);
        // The close icon only runs the caller's listener, so the dialog stays open unless that
        // listener calls dismiss.
        mIvBannerClose.setOnClickListener(onclick);
        // The entries are copied into netImages, so later adds or removes on the caller's list do
        // not reach the banner.
        netImages.addAll(posterList);
        setBannerList();
    }


    public void setBannerList() {
        // With no posters, the banner is left unconfigured.
        if (netImages.size() == 0) {
            return;
        }
        if (mBanner != null) {
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mBanner.setPages(new CBViewHolderCreator<MyNetworkImageHolderView>() {
                @Override
                public MyNetworkImageHolderView createHolder() {
                    return new MyNetworkImageHolderView();
                }
            }, netImages);

            // Two or more posters loop and advance every 3000 ms with indicator dots. A single
            // poster neither loops nor shows dots.
            if (netImages.size() > 1) {
                mBanner.setCanLoop(true);
                mBanner.startTurning(3000);
                mBanner.setPageIndicator(new int[]{R.drawable.ic_indicator_default, R.drawable.ic_indicator_selected});
            } else {
                mBanner.setCanLoop(false);
            }
            mBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes netImages, so the poster passed matches the tapped page. A
                    // callback must be registered by the time of the tap.
                    bannerCallback.onClick(position,netImages.get(position));
                }
            });
        }
    }

    public void showDialog() {
        dialog.show();
    }


    public void setBannerListen(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;

    }

    BannerCallback bannerCallback;

    /**
     * Receives the tapped page index and that page's poster entry.
     */
    public abstract static class BannerCallback {
        public abstract void onClick(int i,HomeEntity.ContentBean.PosterListBean Bean);
    }

    public void dismiss() {
        dialog.dismiss();
    }




    public void setCancel(boolean cancel) {
        dialog.setCancelable(cancel);
    }
}
