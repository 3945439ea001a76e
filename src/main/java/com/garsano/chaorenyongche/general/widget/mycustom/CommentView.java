package com.garsano.chaorenyongche.general.widget.mycustom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsano.chaorenyongche.general.util.ScreenUtils;

/**
 * 一行途经点：地点文字（点击去选择）、添加按钮、删除按钮
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

    private TextView mTvPosition;
    private TextView mTvAdd;
    private TextView mTvDelete;
    private onCommentViewClickListener mListener;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dp2px(context, 8);

        mTvPosition = new TextView(context);
        mTvPosition.setHint("添加途经点");
        mTvPosition.setTextColor(Color.parseColor("#333333"));
        mTvPosition.setHintTextColor(Color.parseColor("#999999"));
        mTvPosition.setTextSize(14);
        mTvPosition.setSingleLine(true);
        mTvPosition.setMinWidth(ScreenUtils.dp2px(context, 200));
        mTvPosition.setPadding(padding, padding, padding, padding);
        mTvPosition.setOnClickListener(this);
        addView(mTvPosition, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTvAdd = createButton(context, "＋");
        mTvDelete = createButton(context, "－");
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.parseColor("#666666"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        int size = ScreenUtils.dp2px(context, 36);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    public void setOnCommentViewClickListener(onCommentViewClickListener listener) {
        mListener = listener;
    }

    /**
     * @param canAdd true 显示添加按钮；false 隐藏（途经点已满）
     */
    public void setViewStatus(boolean canAdd) {
        mTvAdd.setVisibility(canAdd ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mTvPosition.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mTvPosition) {
            mListener.onChoosePosition(this);
        } else if (v == mTvAdd) {
            mListener.onAdd();
        } else if (v == mTvDelete) {
            mListener.onDelete(this);
        }
    }
}
