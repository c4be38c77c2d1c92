/*
 * ORMLite DAO that adds field-equality queries, queries that skip rows whose deleted column is
 * true, and a bulk create-or-update. Each query builds a where clause through queryBuilder,
 * prepares it and runs it with query. Errors while building or preparing reach the caller as
 * SQLException. Errors while running the query are logged and become a null result, so callers
 * must both check for null and catch.
 */
package com.belvenix.util.dao;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.util.StringUtils;
import com.belvenix.util.idao.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * <pre>
 * 基于ormlite扩展的BaseDaoImpl类，用于扩展实现一些特有方法
 * </pre>
 */
public class SendinfoBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> implements
		BaseDao<T, ID> {

    public SendinfoBaseDaoImpl(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * @param connectionSource
     *            数据库连接源
     * @param dataClass
     *            此Dao对应的数据库对象的类
     */
    public SendinfoBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }
    /**
     * Construct using the {@link DatabaseTableConfig}.
     */
    public SendinfoBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
            throws SQLException {
        super(connectionSource, tableConfig);
    }
	
	
	/**
	 * Returns rows whose fieldName column equals value, or null if running the query fails.
	 */
	@Override
	public List<T> queryList(String fieldName,String value) throws SQLException{
		        // 生成一个查询的对象
	            QueryBuilder<T, ID> qb = queryBuilder();  
	          //添加查询条件
	            qb.where().eq(fieldName, value);  
	            PreparedQuery<T> pq = qb.prepare();  
			List<T> list=null;
			try {
				list=this.query(pq);
			} catch (Exception e) {
				Log.e("eoor", e.toString());
				e.printStackTrace();
			}
			return list;
	}
	/**
	 * Same equality match plus deleted = false; for example ("userId", "7", "time") selects
	 * undeleted rows with userId 7, sorted ascending by time. A blank order name leaves the order
	 * to the database.
	 */
	@Override
	public List<T> queryListNotDelected(String fieldName,String value,String orderFieldName) throws SQLException{
		        // 生成一个查询的对象
	            QueryBuilder<T, ID> qb = queryBuilder();  
	          //添加查询条件
	            Where<T, ID> where = qb.where();
	            where.eq(fieldName, value);  
	            where.and().eq("deleted", false);
	          //对查询的结果进行排序
	            if (!StringUtils.isBlank(orderFieldName)) {
	            	qb.orderBy(orderFieldName, true);  
				}
	            PreparedQuery<T> pq = qb.prepare();  
			List<T> list=null;
			try {
				list=this.query(pq);
			} catch (Exception e) {
				Log.e("eoor", e.toString());
				e.printStackTrace();
			}
			return list;
	}
	/**
	 * Every row not marked deleted, unordered, or null if running the query fails.
	 */
	@Override
	public List<T> queryListNotDelectedForAll() throws SQLException{
		        // 生成一个查询的对象
	            QueryBuilder<T, ID> qb = queryBuilder();  
	          //添加查询条件
	            Where<T, ID> where = qb.where();
	            where.eq("deleted", false);  
	            PreparedQuery<T> pq = qb.prepare();  
			List<T> list=null;
			try {
				list=this.query(pq);
			} catch (Exception e) {
				Log.e("eoor", e.toString());
				e.printStackTrace();
			}
			return list;
	}
	/**
	 * Saves each item in list order with createOrUpdate, which inserts or updates by id, and logs
	 * the elapsed milliseconds unless a failure is rethrown.
	 */
	@Override
	public void saveOrUpdateAll(List<T> lists) throws SQLException {
		long start = System.currentTimeMillis();
		Log.e("TAG", "程序开始：" + start + "ms");
		try {
			// The first failure ends the loop and goes to the caller: earlier items stay saved,
			// later ones are skipped. A null list (nothing to save) ends silently.
			for (T t : lists) {
				this.createOrUpdate(t);
			}
		} catch (Exception e) {
			if (lists != null) {
				throw e;
			}
		}
		long end = System.currentTimeMillis();
		Log.e("TAG", "程序运行时间：" + (end - start) + "ms");
	}
}
