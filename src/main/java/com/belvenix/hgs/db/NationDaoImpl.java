/*
 * Implements NationDao for A_Nation, keyed by String, through SendinfoBaseDaoImpl alone. It adds
 * no members, and each of the three constructors forwards its arguments unchanged to the
 * superclass.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Nation;

import java.sql.SQLException;

public class NationDaoImpl extends SendinfoBaseDaoImpl<A_Nation, String> implements
		NationDao {

	public NationDaoImpl(Class<A_Nation> dataClass) throws SQLException {
		super(dataClass);
	}

	public NationDaoImpl(ConnectionSource connectionSource,
			Class<A_Nation> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public NationDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Nation> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
