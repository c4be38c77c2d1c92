package com.belvenix.util.idao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * <pre>
 * 基于ormlite扩展的dao类，用于扩展实现一些特有方法
 * </pre>
 */
public interface BaseDao<T, ID> extends Dao<T, ID> {
	/**
	 * <pre>根据某个字段查询多条数据
	 * @param key
	 * @param value
	 * @return 查询结果，出错时为null
	 * @throws SQLException 
	 */
	public List<T> queryList(String key, String value) throws SQLException;
	/**
	 * <pre>根据某个字段查询未删除的多条数据
	 * @param key
	 * @param value
	 * @param orderFieldName
	 * @return 查询结果，出错时为null
	 * @throws SQLException 
	 */
	public List<T> queryListNotDelected(String key, String value,String orderFieldName) throws SQLException;
	/**
	 * Returns all rows whose deleted column is false; like the other queries, null on a query
	 * error.
	 */
	public List<T> queryListNotDelectedForAll() throws SQLException;
	
	/**
	 * <pre>循环保存或更新数据
	 */
	public void saveOrUpdateAll(List<T> lists)throws SQLException;

}
