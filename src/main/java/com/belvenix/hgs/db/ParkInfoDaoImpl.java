/*
 * Implements ParkInfoDao for A_ParkInfo with String keys by extending SendinfoBaseDaoImpl. No
 * members are added, so every operation is inherited, and each constructor passes its arguments
 * unchanged to the superclass constructor of the same shape.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_ParkInfo;

import java.sql.SQLException;

public class ParkInfoDaoImpl extends SendinfoBaseDaoImpl<A_ParkInfo, String> implements
		ParkInfoDao {

	public ParkInfoDaoImpl(Class<A_ParkInfo> dataClass) throws SQLException {
		super(dataClass);
	}

	public ParkInfoDaoImpl(ConnectionSource connectionSource,
			Class<A_ParkInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ParkInfoDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_ParkInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
