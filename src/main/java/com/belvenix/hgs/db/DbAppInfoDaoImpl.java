/*
 * Supplies the DbAppInfoDao implementation for A_AppInfo with String keys by extending
 * SendinfoBaseDaoImpl. All behaviour is inherited, and each constructor passes its arguments
 * unchanged to the matching superclass constructor.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_AppInfo;

import java.sql.SQLException;

public class DbAppInfoDaoImpl extends SendinfoBaseDaoImpl<A_AppInfo, String> 
							  implements DbAppInfoDao{

	public DbAppInfoDaoImpl(Class<A_AppInfo> dataClass) throws SQLException {
		super(dataClass);
	}

	public DbAppInfoDaoImpl(ConnectionSource connectionSource,
			Class<A_AppInfo> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public DbAppInfoDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_AppInfo> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
