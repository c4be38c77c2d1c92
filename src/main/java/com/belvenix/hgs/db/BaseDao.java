/*
 * Extends the ORMLite Dao for entity T and key ID with a list-wide saveOrUpdateAll and four list
 * queries, which every implementation of this interface must provide alongside the inherited Dao
 * operations.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface BaseDao<T, ID> extends Dao<T, ID> {

	void saveOrUpdateAll(List<T> entities) throws SQLException;
	
	List<T> queryListNotDelected(String sql,String orderByColumn,String orderStyle) throws SQLException;
	
	List<T> queryListNotDelectedForAll() throws SQLException;
	
	List<T> queryListNotDelectedForAllOrderBy(String orderByColumn) throws SQLException;
	
	List<T> queryList(final String sqlWhere, final String sqlOperator) throws SQLException;
	
}
