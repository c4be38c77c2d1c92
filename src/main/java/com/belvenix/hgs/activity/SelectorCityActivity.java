/*
 * Shows the city list in a plain list view. When a city is tapped, it saves that name under
 * "cityName" in the "city" preferences and closes. Each getPreferencesEditor call reloads those
 * preferences into share and returns a new editor. initView calls it only to set share and
 * discards the editor.
 */
package com.belvenix.hgs.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.A_CityInfo;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.util.List;

/**
 * 类描述：选择城市
 */

public class SelectorCityActivity extends BaseActivity {
    List<A_CityInfo> cityInfos;
    ListView cityNameList;
    WidgetBackHeadView mWidgetBackHeadView;
    SharedPreferences share;


    @Override
    protected boolean initView() {
        setContentView(R.layout.selectorcityactivity);
        getPreferencesEditor();
        return true;
    }

    @Override
    protected boolean initData() {
        mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
        mWidgetBackHeadView.setTitle("选择城市");
        cityNameList = (ListView) findViewById(R.id.selectorCity);
        // Rows are the strings initCityData returns, shown with the platform's one-line list
        // layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                initCityData());
        cityNameList.setAdapter(adapter);
        cityNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name comes from a fresh initCityData() call at the clicked position, so its
                // order must match the adapter's. commit writes synchronously before the screen
                // closes.
                getPreferencesEditor().putString("cityName",initCityData().get(position)).commit();
                finish();
            }
        });
        return false;
    }

    @Override
    public SharedPreferences.Editor getPreferencesEditor() {
        share = getSharedPreferences("city", Context.MODE_APPEND);
        SharedPreferences.Editor edit = share.edit();
        return edit;
    }

}
