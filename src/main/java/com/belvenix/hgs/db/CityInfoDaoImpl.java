/*
 * Ties A_CityInfo, keyed by String, to SendinfoBaseDaoImpl for CityInfoDao. It declares nothing of
 * its own; each of its three constructors forwards its arguments unchanged to the superclass
 * constructor of the same shape.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_CityInfo;

import java.sql.SQLException;

public class CityInfoDaoImpl extends SendinfoBaseDaoImpl<A_CityInfo, String> implements CityInfoDao{

	public CityInfoDaoImpl(Class<A_CityInfo> dataClass) throws SQLException {
		super(dataClass);
	}
	
	public CityInfoDaoImpl(ConnectionSource connectionSource,
			Class<A_CityInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public CityInfoDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_CityInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
