/*
 * Setter-only request body for adding or removing favorites. objectId names a single item, and
 * objIdList carries several at once.
 */
package com.belvenix.hgs.vo;

import java.util.List;

/**
 * 收藏请求；typeId 1 跟团游、2 自由行。
 */
public class ConsumerFavorite {

	/**
	 * The account that owns the favorite.
	 */
	private String accountId;
	private String objectId;
	private String typeId;
	private List<String> objIdList;//批量删除的 objectId

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setObjIdList(List<String> objIdList) {
		this.objIdList = objIdList;
	}
}
