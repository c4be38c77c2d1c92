/*
 * ORMLite DAO for A_Strategy rows with String ids. Implementing StrategyDao lets callers hold the
 * interface, while every query, including the ordered non-deleted one, comes from
 * SendinfoBaseDaoImpl.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Strategy;

import java.sql.SQLException;

/**
 * Strategy DAO; adds nothing to SendinfoBaseDaoImpl and only forwards each constructor to it.
 */
public class StrategyDaoImpl extends SendinfoBaseDaoImpl<A_Strategy, String> implements
		StrategyDao {

	/**
	 * Each constructor passes its arguments unchanged to the matching parent constructor.
	 */
	public StrategyDaoImpl(Class<A_Strategy> dataClass) throws SQLException {
		super(dataClass);
	}

	public StrategyDaoImpl(ConnectionSource connectionSource,
			Class<A_Strategy> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public StrategyDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Strategy> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
