/*
 * Lets the user pick a place by typing a keyword, and returns the choice to the caller as a
 * RESULT_OK intent with a title, latitude and longitude. Each non-blank edit, or a send/Enter
 * action, asks AMap input tips for matches. Before any search, up to five past picks are read from
 * SharedPreferences and listed, and picking one of them also returns it. History is kept as one
 * string of entries joined by '#', and every pick prepends its entry and saves the whole string
 * again. The isSearch flag, set by a successful tips response, decides whether the toolbar button
 * goes back to history or closes the screen.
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

import com.amap.api.services.core.LatLonPoint;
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
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.home.entity.MapTipBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        XRefreshView.XRefreshViewListener, Inputtips.InputtipsListener, TextWatcher {

    private EditText et_search;
    private XRefreshView refreshView;
    private ListView listview_search;
    private CommonAdapter<Tip> adapter;
    private Context mContext;
    /**
     * Results backing adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list object.
     */
    private List<Tip> listString = new ArrayList<>();
    /**
     * historyStr holds the stored history string; each pick prepends to it before it is saved.
     */
    private String keyword, historyStr = "";
    private View layout_empty, layout_empty_history, layout_history;
    private ListView lv_history;
    /**
     * Parsed history entries backing historyAdapter, capped at five by initData.
     */
    private List<MapTipBean> historyData = new ArrayList<>();
    private CommonAdapter<MapTipBean> historyAdapter;
    /**
     * True once a tips response has succeeded; onClick reads it so the first button press leaves
     * the results and shows history instead of finishing.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first, because initData notifies historyAdapter and toggles layouts
        // that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // History is read only when the stored string is non-empty, under the key exactly as
        // written, including its trailing space, which every save also uses.
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getString("search_history ", ""))) {
            historyStr = SharedPreferencesUtil.getString("search_history ", "");
            if (historyStr.endsWith("#")) {
                historyStr.substring(0, historyStr.length() - 1);
            }
            // entries are "name,address,latitude,longitude" joined by '#', newest first
            String[] strArr = historyStr.split("#");
            for (int i = 0; i < strArr.length; i++) {
                // Each entry splits into four fields, e.g. "Station,Main Rd,31.2,121.4" gives name
                // Station, address Main Rd, latitude 31.2 and longitude 121.4.
                String[] str = strArr[i].split(",");
                MapTipBean poiItem = new MapTipBean();
                poiItem.setName(str[0]);
                poiItem.setAddress(str[1]);
                poiItem.setPostion(new LatLonPoint(Double.parseDouble(str[2]), Double.parseDouble(str[3])));
                // Entries that contains reports as already present are skipped, so a place picked
                // several times shows once, at its newest position.
                if (historyData.contains(poiItem)) {
                    continue;
                }
                // The size check comes before the add, so the loop stops once five entries are
                // held; older entries stay in the stored string but are not shown.
                if (historyData.size() == 5) {
                    break;
                }
                historyData.add(poiItem);
            }
            historyAdapter.notifyDataSetChanged();
        }
        // Exactly one of the empty-history view and the history list is visible afterwards.
        if (historyData.size() == 0) {
            layout_empty_history.setVisibility(View.VISIBLE);
            layout_history.setVisibility(View.GONE);
        } else {
            layout_empty_history.setVisibility(View.GONE);
            layout_history.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mContext = this;
        initToolbar();
        layout_empty = findViewById(R.id.layout_empty);
        layout_history = findViewById(R.id.layout_history);
        layout_empty_history = findViewById(R.id.layout_empty_history);
        lv_history = (ListView) findViewById(R.id.lv_history);
        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        // Pulling is disabled in both directions, so the XRefreshView only wraps the results list
        // and its listener callbacks stay idle.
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
                // Commas and '#' in the name and address become spaces so the entry still splits
                // into exactly four fields; e.g. name "A,B" is stored as "A B". The new entry goes
                // in front, giving the newest-first order that initData reads back.
                historyStr = String.valueOf(listString.get(position).getName()).replaceAll("[,#]", " ") + "," + String.valueOf(listString
                        .get(position).getAddress()).replaceAll("[,#]", " ") + "," + listString.get(position)
                        .getPoint().getLatitude() + "," + listString.get(position).getPoint().getLongitude() + "#"
                        + historyStr;
                SharedPreferencesUtil.saveString("search_history ", historyStr);
                Intent mIntent = new Intent();
                // These three extras make up the whole result handed back before finish.
                mIntent.putExtra("title", listString.get(position).getName());
                mIntent.putExtra("latitude", listString.get(position).getPoint().getLatitude());
                mIntent.putExtra("longitude", listString.get(position).getPoint().getLongitude());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        historyAdapter = new CommonAdapter<MapTipBean>(mContext, historyData, R.layout.list_item_search_local) {
            @Override
            public void convert(ViewHolder holder, MapTipBean item, int position) {
                holder.setText(R.id.tv_content, item.getAddress());
                holder.setText(R.id.tv_title, item.getName());
            }
        };
        // The footer is added before setAdapter and sits after the last history row, so its
        // position equals historyData.size(); with three entries the footer is position 3.
        View view = getLayoutInflater().inflate(R.layout.list_item_search_foot, null, false);
        lv_history.addFooterView(view);
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer item clears the history
                if (position == historyData.size()) {
                    historyStr = "";
                    SharedPreferencesUtil.saveString("search_history ", historyStr);
                    historyData.clear();
                    layout_empty_history.setVisibility(View.VISIBLE);
                    layout_history.setVisibility(View.GONE);
                    historyAdapter.notifyDataSetChanged();
                    return;
                }
                // These names and addresses came from splitting the stored string on ',' and '#',
                // so they contain neither; re-saving moves this place to the front of the history.
                historyStr = historyData.get(position).getName() + "," + historyData.get(position).getAddress() + "," + historyData.get
                        (position).getPoint().getLatitude() + "," + historyData.get(position).getPoint().getLongitude() + "#" + historyStr;
                SharedPreferencesUtil.saveString("search_history ", historyStr);
                Intent mIntent = new Intent();
                mIntent.putExtra("title", historyData.get(position).getName());
                mIntent.putExtra("latitude", historyData.get(position).getPoint().getLatitude());
                mIntent.putExtra("longitude", historyData.get(position).getPoint().getLongitude());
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
        switch (v.getId()) {
            case R.id.ivLeft:
            case R.id.tvRight:
                // While search results are shown, the button only switches back to the history
                // view; otherwise it closes the screen without setting a result.
                if (isSearch) {
                    if (historyData.size() == 0) {
                        layout_empty_history.setVisibility(View.VISIBLE);
                        layout_history.setVisibility(View.GONE);
                    } else {
                        layout_empty_history.setVisibility(View.GONE);
                        layout_history.setVisibility(View.VISIBLE);
                        historyAdapter.notifyDataSetChanged();
                    }
                    refreshView.setVisibility(View.GONE);
                    layout_empty.setVisibility(View.GONE);
                    isSearch = false;
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Pulling is disabled in initView, so these XRefreshView callbacks have nothing to do.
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
        // Handles the IME send action or an Enter key press; checking ACTION_DOWN means one Enter
        // press, which also delivers an up event, starts only one query.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                .ACTION_DOWN)) {
            // Blank input is consumed with true, so the key does nothing further and no query is
            // sent.
            if (TextUtils.isEmpty(v.getText().toString().trim())) {
                return true;
            }
            layout_history.setVisibility(View.GONE);
            layout_empty_history.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            keyword = v.getText().toString();
            // Clearing before the request leaves the results empty until the response arrives.
            listString.clear();
            adapter.notifyDataSetChanged();
            // The current city from ZXApplication ranks matches, while setCityLimit(false) lets
            // matches from other cities through.
            InputtipsQuery query = new InputtipsQuery(keyword, ZXApplication.nowCity);
            query.setCityLimit(false);
            Inputtips inputTips = new Inputtips(mContext, query);
            inputTips.setInputtipsListener(this);
            // The answer arrives asynchronously in onGetInputtips.
            inputTips.requestInputtipsAsyn();
            return true;
        }
        return false;
    }

    /**
     * Receives AMap's result code. On success, listString is cleared and refilled with the tips of
     * this response.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // On a non-success code the list stays as cleared when the request was made, and the code
        // is passed to ToastUtil.showerror.
        if (i == 1000) {// 正确返回
            isSearch = true;
            listString.clear();
            for (int j = 0; j < list.size(); j++) {
                // Tips without a point are dropped, because the click handler reads coordinates
                // from getPoint.
                if (list.get(j).getPoint() != null) {
                    listString.add(list.get(j));
                }
            }
            // When nothing usable remains, the empty view replaces the results list.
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
                // find searches the whole inserted text, so one listed character rejects the
                // entire insertion: pasting "ab!c" adds nothing. The class also includes a space,
                // so spaces cannot be typed. Returning null keeps the input as typed.
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the EditText's filter array with this single filter.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-blank change sends a new async request, and each successful response clears
        // and refills listString, so whichever response arrives last decides the list. Clearing
        // the text sends nothing and leaves the current results shown.
        String str = s.toString().trim();
        if (!TextUtils.isEmpty(str)) {
            layout_history.setVisibility(View.GONE);
            layout_empty_history.setVisibility(View.GONE);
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
