package com.garsano.chaorenyongche.general.widget.mycustom;

/**
 * 途经点行 CommentView 的点击回调
 */
public interface onCommentViewClickListener {

    /** 点了该行的删除 */
    void onDelete(CommentView commentView);

    /** 点了添加，再加一行 */
    void onAdd();

    /** 点了该行的地点，去选择途经点 */
    void onChoosePosition(CommentView commentView);
}
