/*
 * Lets the user edit their nickname and send it to the server. initView fills the field from the
 * launching Intent, and the toolbar's right text triggers save. save trims the input and calls
 * MineApi.changeNickName. Only on success does it store the name locally and hand it back before
 * closing.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;

/**
 * @Category 修改昵称：传入 extra "name" 作为初始值，保存成功后以 RESULT_OK 和 extra "name" 返回新昵称
 */
public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private EditText mEtName;
    private TextView mTvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        // Kept for toasts and the API call, because inside the anonymous callbacks this would mean
        // the callback, not the activity.
        mContext = this;
        initView();
    }

    private void initView() {
        initToolbar();
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.et_name);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            mEtName.setText(name);
            // Puts the cursor after the last character, e.g. at 3 for "Tom", so typing continues
            // the old name.
            mEtName.setSelection(mEtName.getText().length());
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just run, so this action bar is the one backed by the layout's
        // toolbar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("修改昵称");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                save();
                break;
        }
    }

    private void save() {
        // Trimming turns a name of only spaces into "", which is stopped below with a toast, and
        // no request is sent; final lets the callback reuse the same value.
        final String name = mEtName.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtil.toastShow(mContext, "请输入昵称");
            return;
        }
        MineApi.changeNickName(mContext, name, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                ToastUtil.toastShow(mContext, msg);
                // Stored before finishing, so screens that read NICKNAME from preferences show the
                // new name.
                SharedPreferencesUtil.saveString(SharedPreferencesUtil.NICKNAME, name);
                Intent data = new Intent();
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int code, String msg, Object result) {
                // The activity stays open on failure or network error, so the user can correct the
                // name and tap again.
                ToastUtil.toastShow(mContext, msg);
            }

            @Override
            public void onNetworkError(String failMsg) {
                ToastUtil.toastShow(mContext, failMsg);
            }
        });
    }
}
