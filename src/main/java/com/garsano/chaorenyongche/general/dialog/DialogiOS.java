/*
 * Builds an iOS-style action sheet in code: a rounded column of title rows above a separate cancel
 * row, stretched to the screen width. Callers set titles, colours, text size and a listener
 * through setters, then call show, which creates a new Dialog from the current settings each time.
 * One click handler serves every view, telling items, cancel and the backdrop apart by view id.
 * setTitles must be called before show, and the context must be an Activity.
 */
package com.garsano.chaorenyongche.general.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;

import java.util.ArrayList;
import java.util.List;

public class DialogiOS implements View.OnClickListener {

    /**
     * These are fixed ids for the backdrop, the cancel row and the item column. Item rows use
     * their list index, 0 to n-1, as their id, and onClick matches on it.
     */
    @IdRes
    private static final int OUTER = 1024;
    @IdRes
    private static final int CANCEL = 2048;
    @IdRes
    private static final int LINEAR = 3072;
    private Context context;
    private int colorRes;
    private Dialog dialog;
    private List<String> list;
    private OnItemClickListener listener;
    /**
     * Text size in sp for every row, the cancel row included.
     */
    private int sp = 16;
    /**
     * Optional colours per row by index; rows past its size use colorRes.
     */
    private List<Integer> colorList = new ArrayList<>();
    private int cancelColors = Color.RED;


    public DialogiOS(Context context) {
        this.context = context;
        colorRes = Color.parseColor("#333333");
    }


    public DialogiOS setTextColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public DialogiOS setTextSize(int sp) {
        this.sp = sp;
        return this;
    }


    public DialogiOS setTitles(List<String> list) {
        this.list = list;
        return this;
    }

    /**
     * position is 0-based, matching the index passed to onItemClick.
     */
    public String getItem(int position) {
        return list.get(position);
    }


    public DialogiOS setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // A fresh Dialog on each call picks up any setter changes made since the last show.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(getView());
        setMatchWidth();
        dialog.show();
    }

    public interface OnItemClickListener {
        //返回的position 从0开始
        void onItemClick(int i, String text);
    }


    public void setColors(List<Integer> list) {
        colorList = list;
    }

    public void setCancelColors(int cancelColors) {
        this.cancelColors = cancelColors;
    }

    private View getView() {
        // A transparent, full-size backdrop that carries the OUTER id, so taps that reach it close
        // the sheet.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(OUTER);
        layout.setOnClickListener(this);
        layout.setBackgroundColor(Color.TRANSPARENT);
        // Side padding of 12 dp and 6 dp of padding under the cancel row keep the sheet off the
        // screen edges.
        int padding = getDp(12);
        layout.setPadding(padding, 0, padding, getDp(6));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(LINEAR);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.shape_rec_coner);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setId(i);
            textView.setGravity(Gravity.CENTER);
            int padding1 = getDp(16);
            textView.setPadding(padding1, padding1, padding1, padding1);
            int size = colorList.size();
            // Example: with two colours and three titles, rows 0 and 1 get their listed colours
            // and row 2 gets colorRes.
            if (size > i) {
                textView.setTextColor(colorList.get(i));
            } else {
                textView.setTextColor(colorRes);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            textView.setText(list.get(i));
            textView.setBackgroundResource(R.drawable.shape_rec_coner);
            textView.setOnClickListener(this);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.weight = 1;
            textView.setLayoutParams(params2);
            linearLayout.addView(textView);
            // Dividers go only between rows, so n titles get n-1 dividers.
            if (i < list.size() - 1) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c6c6c6"));
                // The px unit makes this exactly 1 pixel at any density.
                int Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, context.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Height);
                params3.weight = 0;
                view.setLayoutParams(params3);
                linearLayout.addView(view);
            }
        }
        TextView textView = new TextView(context);
        textView.setId(CANCEL);
        textView.setOnClickListener(this);
        textView.setGravity(Gravity.CENTER);
        int padding1 = getDp(16);
        textView.setPadding(padding1, padding1, padding1, padding1);
        textView.setTextColor(cancelColors);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setText("取消");
        textView.setBackgroundResource(R.drawable.shape_rec_coner);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel row is pinned to the bottom, and the item column is placed above it through
        // ABOVE CANCEL. The two are kept 6 dp apart by the cancel row's top margin.
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.topMargin = getDp(6);
        textView.setLayoutParams(params2);
        params1.addRule(RelativeLayout.ABOVE, CANCEL);
        linearLayout.setLayoutParams(params1);
        layout.addView(textView);
        layout.setLayoutParams(params);
        layout.addView(linearLayout);
        return layout;
    }

    private int getDp(int dpValue) {
        // Converts dp to whole pixels by truncating. For example, 12 dp at density 1.5 gives 18
        // px, and 6 dp at 2.75 gives 16 (16.5 truncated).
        int Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return Height;
    }


    private void setMatchWidth() {
        // Casts context to Activity to read the screen width, then widens the dialog window to
        // match it.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // An item tap reports its index and shown text, then closes the sheet. With no listener
        // set, item taps do nothing.
        for (int i = 0; i < list.size(); i++) {
            if (v.getId() == i && listener != null) {
                listener.onItemClick(i, ((TextView) v).getText().toString());
                dialog.dismiss();
                break;
            }
        }
        // Backdrop and cancel taps close the sheet without notifying the listener.
        if (v.getId() == OUTER)
            dialog.dismiss();
        if (v.getId() == CANCEL)
            dialog.dismiss();
    }

}
