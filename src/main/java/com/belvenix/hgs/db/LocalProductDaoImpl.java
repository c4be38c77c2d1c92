/*
 * Implements LocalProductDao for A_LocalProduct, keyed by String, purely by inheriting from
 * SendinfoBaseDaoImpl. No members are added, and each constructor passes its class, connection
 * source or table config unchanged to the superclass.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_LocalProduct;

import java.sql.SQLException;

public class LocalProductDaoImpl extends SendinfoBaseDaoImpl<A_LocalProduct, String> implements
		LocalProductDao {

	public LocalProductDaoImpl(Class<A_LocalProduct> dataClass) throws SQLException {
		super(dataClass);
	}

	public LocalProductDaoImpl(ConnectionSource connectionSource,
			Class<A_LocalProduct> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public LocalProductDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_LocalProduct> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
