/*
 * Shows a map by passing the MapShowDto list from the intent extra "map_value_key" to the
 * AMapShowFragment in its layout; the list is null if the extra is missing. onResume calls the
 * fragment's deactivate before the base onResume.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;

import com.belvenix.hgs.BaseFragmentActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.fragment.AMapShowFragment;
import com.belvenix.hgs.vo.MapShowDto;

import java.util.ArrayList;

public class DiTuActivity extends BaseFragmentActivity {
    private AMapShowFragment mAMapShowFragment;
    private ArrayList<MapShowDto> mLstMapShowDtos = null;

    @Override
    protected boolean initView() {
        setContentView(R.layout.activity_map_show_fragment_view);
        initArgment(getIntent());
        mAMapShowFragment = (AMapShowFragment) getSupportFragmentManager().findFragmentById(R.id.fragamap);
        mAMapShowFragment.setMapShowDtoList(mLstMapShowDtos);//给地图设置传入的数据
        return true;
    }

    @Override
    protected boolean initData() {
        return false;
    }

    public void initArgment(Intent intent) {
        // An extra of any other Serializable type throws ClassCastException here.
        mLstMapShowDtos = (ArrayList<MapShowDto>) intent.getSerializableExtra("map_value_key");
    }

    @Override
    protected void onResume() {
        mAMapShowFragment.deactivate();
        super.onResume();
    }
}
