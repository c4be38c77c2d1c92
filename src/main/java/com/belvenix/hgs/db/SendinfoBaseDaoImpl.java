/*
 * Generic DAO base for hgs entities: the three constructors pass straight to the shared util DAO,
 * and the class adds the BaseDao query that returns rows whose deleted column is false, sorted by
 * a column the caller names.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

/**
 * hgs 的 DAO 基类：沿用 com.belvenix.util.dao.SendinfoBaseDaoImpl，实现本包的 BaseDao，
 * 加入按列排序的未删除数据查询。
 */
public class SendinfoBaseDaoImpl<T, ID> extends com.belvenix.util.dao.SendinfoBaseDaoImpl<T, ID>
		implements BaseDao<T, ID> {

	public SendinfoBaseDaoImpl(Class<T> dataClass) throws SQLException {
		super(dataClass);
	}

	public SendinfoBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass)
			throws SQLException {
		super(connectionSource, dataClass);
	}

	public SendinfoBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}

	/**
	 * 未删除（deleted = false）的全部数据，按 orderByColumn 升序。
	 */
	@Override
	public List<T> queryListNotDelectedForAllOrderBy(String orderByColumn) throws SQLException {
		// Builds WHERE deleted = false ORDER BY the given column ascending, so any entity using it
		// needs a deleted column.
		return queryBuilder().orderBy(orderByColumn, true).where().eq("deleted", false).query();
	}
}
