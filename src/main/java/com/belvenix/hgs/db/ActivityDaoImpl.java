/*
 * Binds the A_Activity entity, keyed by String, to SendinfoBaseDaoImpl. The class adds no members,
 * so every ActivityDao operation is inherited, and each constructor passes its arguments unchanged
 * to the matching superclass constructor.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Activity;

import java.sql.SQLException;

public class ActivityDaoImpl extends SendinfoBaseDaoImpl<A_Activity, String> implements ActivityDao{

	public ActivityDaoImpl(Class<A_Activity> dataClass) throws SQLException {
		super(dataClass);
	}

	public ActivityDaoImpl(ConnectionSource connectionSource,
			Class<A_Activity> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ActivityDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Activity> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
