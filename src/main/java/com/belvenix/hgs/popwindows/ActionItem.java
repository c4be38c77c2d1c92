/*
 * Immutable pair of the id passed back to the click listener and the text shown for one menu
 * entry.
 */
package com.belvenix.hgs.popwindows;

/**
 * QuickAction 菜单中的一项：id 和显示的文字
 */
public class ActionItem {
	private int actionId;
	private String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}
}
