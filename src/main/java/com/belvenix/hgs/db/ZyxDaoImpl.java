package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Zyx;

import java.sql.SQLException;

/**
 * Free-travel package (zyx) DAO; adds nothing to SendinfoBaseDaoImpl and only forwards each constructor to it.
 */
public class ZyxDaoImpl extends SendinfoBaseDaoImpl<A_Zyx, String> implements
		ZyxDao {

	/**
	 * Builds the DAO without a connection; one must be set and initialize called before queries.
	 */
	public ZyxDaoImpl(Class<A_Zyx> dataClass) throws SQLException {
		super(dataClass);
	}

	public ZyxDaoImpl(ConnectionSource connectionSource,
			Class<A_Zyx> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * The supplied config takes the place of A_Zyx's annotations.
	 */
	public ZyxDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Zyx> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
