/*
 * A search screen whose single text field is mirrored into MyCameraList. The field is prefilled
 * from the stored value, and every edit writes the full text back. onCreate calls findViews before
 * initTitleBar because initTitleBar uses the mTitleBar that findViews looks up.
 */
package com.wt.dzxapp.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.videogo.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.wt.data.MyCameraList;
import com.raldalor.dzxapp.R;

public class SearchActivity extends RootActivity {
    private static final String TAG = "SearchActivity";
    private TitleBar mTitleBar;
    private EditText editTextSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        findViews();
        initTitleBar();
    }

    private void findViews(){
        mTitleBar   = (TitleBar) findViewById(R.id.title_bar);
        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        // The stored value is loaded before the watcher is attached, so this prefill does not
        // trigger a write back.
        editTextSearch.setText(MyCameraList.getSearchValue(30010));
        LogUtil.debugLog("WT", "<0>MyCameraList.strSearchValue = " + MyCameraList.getSearchValue(30020));
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the whole current text, not just the changed span, so the
                // stored value always matches the field.
                MyCameraList.setSearchValue(30010, s.toString());
                LogUtil.debugLog("WT", "<1>MyCameraList.strSearchValue = " + MyCameraList.getSearchValue(30030));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This stores the same text a second time once the edit is applied, so each
                // keystroke causes two writes.
                MyCameraList.setSearchValue(30020, s.toString());
                LogUtil.debugLog("WT", "<2>MyCameraList.strSearchValue = " + MyCameraList.getSearchValue(30040));
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("搜索");
        // The back button behaves like the system Back key and simply leaves the screen.
        mTitleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
