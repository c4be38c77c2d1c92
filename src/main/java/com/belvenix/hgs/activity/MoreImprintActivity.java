/*
 * Shows a fixed imprint layout; initView inflates it and initData loads nothing.
 */
package com.belvenix.hgs.activity;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;

/**
 * 版权说明：只显示固定的页面，不加载数据
 */
public class MoreImprintActivity extends BaseActivity {

	@Override
	protected boolean initView() {
		this.setContentView(R.layout.activity_more_imprint);
		return true;
	}

	@Override
	protected boolean initData() {

		return false;
	}

}
