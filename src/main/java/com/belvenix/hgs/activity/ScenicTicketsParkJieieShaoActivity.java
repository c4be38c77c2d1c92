/*
 * Reuses the parent introduction page, then sets the header title from the "name" extra after the
 * parent's initData has run.
 */
package com.belvenix.hgs.activity;

/**
 * 带标题的HTML介绍页：内容为"data"，标题为"name"（"boolean"不用）
 */
public class ScenicTicketsParkJieieShaoActivity extends Hotel_introduceActivity {

	@Override
	protected boolean initData() {
		super.initData();
		mWidgetBackHeadView.setTitle(getIntent().getStringExtra("name"));
		return false;
	}
}
