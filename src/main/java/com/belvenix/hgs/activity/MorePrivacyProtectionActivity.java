/*
 * Shows the privacy protection page: initView sets its fixed layout and initData loads nothing.
 */
package com.belvenix.hgs.activity;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;

public class MorePrivacyProtectionActivity extends BaseActivity{

	@Override
	protected boolean initView() {
		this.setContentView(R.layout.moreprivacyprotectionactivity);
		return true;
	}

	@Override
	protected boolean initData() {
		
		return false;
	}

}
