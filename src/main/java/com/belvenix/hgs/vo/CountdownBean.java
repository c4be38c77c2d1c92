/*
 * Pairs a Long value, miao, with an Android TextView through plain getters and setters.
 */
package com.belvenix.hgs.vo;

import android.widget.TextView;

public class CountdownBean {
	Long miao;
	TextView timeTv;
	public Long getMiao() {
		return miao;
	}
	public void setMiao(Long miao) {
		this.miao = miao;
	}
	public TextView getTimeTv() {
		return timeTv;
	}
	public void setTimeTv(TextView timeTv) {
		this.timeTv = timeTv;
	}
	
}
