/*
 * Implements HotProductDao for A_HotProduct, keyed by String, entirely through
 * SendinfoBaseDaoImpl. No fields or methods are added, and each constructor passes its class,
 * connection source or table config unchanged to the superclass.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_HotProduct;

import java.sql.SQLException;

public class HotProductDaoImpl extends SendinfoBaseDaoImpl<A_HotProduct, String>
							   implements HotProductDao {
	
	public HotProductDaoImpl(Class<A_HotProduct> dataClass) throws SQLException {
		super(dataClass);
	}

	public HotProductDaoImpl(ConnectionSource connectionSource,
			Class<A_HotProduct> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public HotProductDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_HotProduct> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
	
}
