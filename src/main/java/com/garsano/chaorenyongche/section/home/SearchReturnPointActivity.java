/*
 * Searches places by keyword through AMap input tips, like SearchActivity but without any history.
 * Each non-blank edit or send/Enter action queries tips for the typed keyword, and each successful
 * response refills the results list. Tapping a result finishes with a RESULT_OK intent carrying
 * title, latitude and longitude. The toolbar button closes the screen at once without setting a
 * result.
 */
package com.garsano.chaorenyongche.section.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.andview.refreshview.XRefreshView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索还车点
 */
public class SearchReturnPointActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        XRefreshView.XRefreshViewListener, Inputtips.InputtipsListener, TextWatcher {

    private EditText et_search;
    private XRefreshView refreshView;
    private ListView listview_search;
    private CommonAdapter<Tip> adapter;
    private Context mContext;
    /**
     * Results backing adapter; cleared and refilled in place so the adapter keeps the same list
     * object.
     */
    private List<Tip> listString = new ArrayList<>();
    private String keyword;
    private View layout_empty;
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_return_point);
        // initView also runs initToolbar, so the search field and its listeners are ready once
        // onCreate returns.
        initView();
    }

    private void initView() {
        mContext = this;
        initToolbar();
        layout_empty = findViewById(R.id.layout_empty);
        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        // Pulling is disabled in both directions, so the refresh listener callbacks below stay
        // idle.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(false);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);

        listview_search = (ListView) findViewById(R.id.listview_search);
        adapter = new CommonAdapter<Tip>(mContext, listString, R.layout.list_item_search_local) {
            @Override
            public void convert(ViewHolder holder, Tip item, int position) {
                holder.setText(R.id.tv_content, item.getAddress());
                holder.setText(R.id.tv_title, item.getName());
            }
        };
        listview_search.setAdapter(adapter);
        listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing is saved here; the picked tip's name and coordinates are the whole
                // result.
                Intent mIntent = new Intent();
                mIntent.putExtra("title", listString.get(position).getName());
                mIntent.putExtra("latitude", listString.get(position).getPoint().getLatitude());
                mIntent.putExtra("longitude", listString.get(position).getPoint().getLongitude());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    private void initToolbar() {
        TextView tvRightMenu = (TextView) findViewById(R.id.tvRight);
        tvRightMenu.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);
        setEditTextInhibitInputSpeChat(et_search);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    public void onClick(View v) {
        // Only tvRight is handled, and it finishes whether or not results are shown.
        switch (v.getId()) {
            case R.id.tvRight:
                finish();
                break;
        }
    }

    /**
     * Pulling is disabled in initView, so these callbacks have nothing to do.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the IME send action or an Enter key down, so one Enter press starts only one
        // query.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                .ACTION_DOWN)) {
            // Blank input is consumed with true, and no query is sent.
            if (TextUtils.isEmpty(v.getText().toString().trim())) {
                return true;
            }
            refreshView.setVisibility(View.VISIBLE);
            keyword = v.getText().toString();
            listString.clear();
            adapter.notifyDataSetChanged();
            // The current city ranks matches, and setCityLimit(false) lets matches from other
            // cities through; the answer arrives in onGetInputtips.
            InputtipsQuery query = new InputtipsQuery(keyword, ZXApplication.nowCity);
            query.setCityLimit(false);
            Inputtips inputTips = new Inputtips(mContext, query);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
            return true;
        }
        return false;
    }

    /**
     * On success, listString is cleared and refilled with the tips of this response.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // 1000 is AMap's success code; any other code leaves the list as cleared at request time
        // and goes to ToastUtil.showerror.
        if (i == 1000) {// 正确返回
            isSearch = true;
            listString.clear();
            for (int j = 0; j < list.size(); j++) {
                // Tips without a point are dropped, because the click handler reads their
                // coordinates.
                if (list.get(j).getPoint() != null) {
                    listString.add(list.get(j));
                }
            }
            // With no usable tips, the empty view replaces the results list.
            if (listString.size() == 0) {
                refreshView.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);
            } else {
                refreshView.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showerror(getApplicationContext(), i);
        }
    }

    /**
     * 设置editText不能输入特殊字符
     *
     * @param editText 想要设置的EditText
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //要过滤的关键字
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#\u00a5%……&*（）——+|{}【】‘；：”“’。，、？ ]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // One listed character anywhere in the inserted text, including a space, rejects
                // the whole insertion; e.g. pasting "ab!c" adds nothing.
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's filter array with this single filter.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-blank change sends its own async request, so the last response to arrive
        // decides the list; clearing the field sends nothing and keeps the current results.
        String str = s.toString().trim();
        if (!TextUtils.isEmpty(str)) {
            refreshView.setVisibility(View.VISIBLE);
            keyword = str;
            listString.clear();
            adapter.notifyDataSetChanged();
            InputtipsQuery query = new InputtipsQuery(keyword, ZXApplication.nowCity);
            query.setCityLimit(false);
            Inputtips inputTips = new Inputtips(mContext, query);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
