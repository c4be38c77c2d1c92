/*
 * Lets the user pick a listing category and then either type a keyword or tap a city to open the
 * matching list screen. initView binds the views and the back control, and initData wires three
 * handlers. A popup menu writes the chosen category into typeView. An editor search action and a
 * grid click both read typeView's text to pick the target activity. Both paths reuse the one
 * intent field, add the trimmed keyword (the grid also adds a city label), start it and close this
 * screen.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.GridViewAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;

/**
 * 类描述：筛选界面
 */

public class ScreeningActivity extends BaseActivity {

    private TextView ivTitleBtnLeft;
    private EditText mEditText;
    private GridView mGridView;
    /**
     * These are the popup menu entries; each index becomes the item's action id and the position
     * passed back on click. The search and grid handlers compare typeView's text against these
     * same exact strings, so renaming an entry means changing those branches too.
     */
    private String[] typeNames = new String[]{"跟团游", "酒店/住宿", "景区门票", "自由行", "多彩贵州"};
    private QuickAction quickAction;
    private TextView typeView;
    /**
     * Shared by both launch paths, which set its target class and extras just before starting it.
     */
    private Intent intent = new Intent();

    @Override
    protected boolean initView() {
        setContentView(R.layout.activity_screeing);
        mEditText = (EditText) findViewById(R.id.textView1);
        typeView = (TextView) findViewById(R.id.type_name);
        ivTitleBtnLeft = (TextView) findViewById(R.id.ivTitleBtnLeft);
        /**
         * 返回
         */
        ivTitleBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without launching anything or setting a result.
                ScreeningActivity.this.finish();
            }
        });
        mGridView = (GridView) findViewById(R.id.gridview);
        return true;
    }

    @Override
    protected boolean initData() {
        //类型查询
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap, so the five items are added to a new
                // instance each time rather than piling onto one menu.
                quickAction = new QuickAction(ScreeningActivity.this, 1);
                for (int i = 0; i < typeNames.length; i++) {
                    ActionItem actionItem = new ActionItem(i, typeNames[i]);
                    quickAction.addActionItem(actionItem);
                }
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // pos indexes typeNames directly, and the label's text is the only record
                        // of the chosen category that the launch handlers read.
                        typeView.setText(typeNames[pos]);
                    }
                });
                quickAction.show(v);
            }
        });
        //关键字查询
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a launch; returning false for any
                // other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String typeViewString = typeView.getText().toString();
                    // Matching is by exact text, e.g. a label reading "酒店/住宿" opens
                    // HotelListActivity.
                    if (typeViewString.equals("跟团游")) {
                        intent.setClass(ScreeningActivity.this, TravelLineListActivity.class);
                    } else if (typeViewString.equals("酒店/住宿")) {
                        intent.setClass(ScreeningActivity.this, HotelListActivity.class);
                    } else if (typeViewString.equals("景区门票")) {
                        intent.setClass(ScreeningActivity.this, ScenicTicketsActivity.class);
                    } else if (typeViewString.equals("自由行")) {
                        intent.setClass(ScreeningActivity.this, FreeExerciseListActivity.class);
                    } else if (typeViewString.equals("多彩贵州")) {
                        intent.setClass(ScreeningActivity.this, NationListActivity.class);
                    }
                    // The keyword is trimmed, so "  lake " is passed as "lake"; an empty field
                    // passes an empty string.
                    intent.putExtra("keywrod", mEditText.getText().toString().trim());
                    startActivity(intent);
                    // Finishing after the launch takes this screen off the back stack, so pressing
                    // back on the list skips it.
                    finish();
                    return true;
                }
                return false;
            }
        });
        // The grid shows the list from initCityData, the same source used for the label lookup on
        // click.
        GridViewAdapter adapter = new GridViewAdapter(this, initCityData());
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String typeViewString = typeView.getText().toString();
                if (typeViewString.equals("跟团游")) {
                    intent.setClass(ScreeningActivity.this, TravelLineListActivity.class);
                } else if (typeViewString.equals("酒店/住宿")) {
                    intent.setClass(ScreeningActivity.this, HotelListActivity.class);
                } else if (typeViewString.equals("景区门票")) {
                    intent.setClass(ScreeningActivity.this, ScenicTicketsActivity.class);
                } else if (typeViewString.equals("自由行")) {
                    intent.setClass(ScreeningActivity.this, FreeExerciseListActivity.class);
                } else if (typeViewString.equals("多彩贵州")) {
                    intent.setClass(ScreeningActivity.this, NationListActivity.class);
                }
                intent.putExtra("keywrod", mEditText.getText().toString().trim());
                // The label is looked up by position in a new initCityData() result, so that list
                // must keep the same order as the one given to the adapter.
                intent.putExtra("label", initCityData().get(position));
                startActivity(intent);
                finish();
            }
        });
        return true;
    }
}
