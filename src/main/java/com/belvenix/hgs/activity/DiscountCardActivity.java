/*
 * Shows discount cards in a GridView: initView sets the layout, and initData finds the grid and
 * attaches a new DiscountCardAdapter.
 */
package com.belvenix.hgs.activity;

import android.widget.GridView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.DiscountCardAdapter;

public class DiscountCardActivity extends BaseActivity {
    private GridView mGridView;
    private DiscountCardAdapter adapter;

    @Override
    protected boolean initView() {
        setContentView(R.layout.activity_discount_card);
        return true;
    }

    @Override
    protected boolean initData() {
        mGridView = (GridView) findViewById(R.id.discount_card_list);
        adapter = new DiscountCardAdapter(this);
        mGridView.setAdapter(adapter);
        return true;
    }
}
