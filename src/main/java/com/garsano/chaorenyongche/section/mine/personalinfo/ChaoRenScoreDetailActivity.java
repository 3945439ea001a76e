/*
 * Shows one score record passed in the "scoreDetail" intent extra: whether it adds or deducts, the
 * amount, cause, comment, formatted time, and a three-column grid of cause images. initData fills
 * the text views, splits the image URLs into mStringList, and binds a CommonAdapter that loads
 * each non-empty URL with Glide. Tapping a grid cell opens PhotoViewActivity on the full list at
 * that position. Without the extra, only the toolbar and title are set up.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.image.imageloader.PhotoViewActivity;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.bean.AccountGrade;

import java.util.ArrayList;

/**
 * Implements the adapter's item listener so taps on grid cells come back to onItemClick.
 */
public class ChaoRenScoreDetailActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_reson)
    TextView mTvReson;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.recy_photo)
    RecyclerView mRecyPhoto;

    private Unbinder mUnbinder;
    private AccountGrade.ContentBean mContentBean;
    private CommonAdapter<String> mCommonAdapter;
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Image URLs in display order, shared by the adapter and onItemClick so a tapped position maps
     * to the same URL in the viewer.
     */
    private ArrayList<String> mStringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaoren_score_detail);
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("潮人分详情");
        mIvLeft.setVisibility(View.VISIBLE);
        // When the extra is missing, the cast yields null and the whole block below is skipped.
        mContentBean = (AccountGrade.ContentBean) getIntent().getSerializableExtra("scoreDetail");
        if (mContentBean != null){
            String type = mContentBean.getGradeAddReduce();
            // Any "+" in the value marks an addition and anything else a deduction, e.g. "+5"
            // shows "加分" and "-3" shows "减分".
            if (type.contains("+")){
                mTvType.setText("加分");
            }else {
                mTvType.setText("减分");
            }
            String subStringOne = StringUtils.subStringOne(mContentBean.getGradeAddReduce());
            mTvScore.setText(subStringOne);
            mTvReson.setText(mContentBean.getCause());
            mTvRemark.setText(mContentBean.getComment());
            mTvTime.setText(TimeUtils.timeFormat(mContentBean.getAdd_date(),"yyyy-MM-dd HH:mm:ss"));

            // cause images arrive as a comma separated list of URLs
            mStringList = new ArrayList<>();
            // With no cause images the list stays empty and the grid shows no cells. Pieces are
            // kept as split, so "a,,b" gives "a", "" and "b", and the empty middle entry still
            // takes a cell.
            if (!com.garsano.chaorenyongche.other.baseble.utils.StringUtils.isEmpty(mContentBean.getCause_img())){
                String[] split = mContentBean.getCause_img().split(",");
                for (int i = 0; i < split.length; i++) {
                    mStringList.add(split[i]);
                }
            }

            // One options object serves every cell: centre crop, a colour placeholder while
            // loading, and no use of Glide's disk cache.
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.txt_666666)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Three columns, so four images fill one row and the first cell of the next.
            mRecyPhoto.setLayoutManager(new GridLayoutManager(this, 3));
            mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_chaoren_detail_score, mStringList) {
                @Override
                protected void convert(ViewHolder holder, String s, final int position) {
                    // An empty entry skips the Glide load for that cell.
                    if (!StringUtils.isEmpty(s)) {
                        ImageView iv_photo = holder.getView(R.id.image_dtail_score);
                        Glide.with(ChaoRenScoreDetailActivity.this)
                                .load(s)
                                .apply(options)
                                .into(iv_photo);

                    }
                }
            };
            mRecyPhoto.setAdapter(mCommonAdapter);
            // CommonAdapter routes item taps to onItemClick on this activity.
            mCommonAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Passes the whole list and the tapped position so the viewer opens on that image;
        // mStringList is set whenever this runs, because taps come only from the adapter built on
        // it.
        Intent intent = new Intent(ChaoRenScoreDetailActivity.this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photo_view", mStringList);
        intent.putExtra("position", position);
        intent.putExtra("title", "潮人分详情");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
