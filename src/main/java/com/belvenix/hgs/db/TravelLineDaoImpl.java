/*
 * DAO for A_TravelLine rows keyed by String and typed as TravelLineDao; lookups and the ordered
 * query of non-deleted rows are inherited from SendinfoBaseDaoImpl.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_TravelLine;

import java.sql.SQLException;

/**
 * Travel line DAO; adds nothing to SendinfoBaseDaoImpl and only forwards each constructor to it.
 */
public class TravelLineDaoImpl extends SendinfoBaseDaoImpl<A_TravelLine, String> implements
		TravelLineDao {

	public TravelLineDaoImpl(Class<A_TravelLine> dataClass) throws SQLException {
		super(dataClass);
	}

	/**
	 * Binds the DAO to the given connection source for the A_TravelLine table.
	 */
	public TravelLineDaoImpl(ConnectionSource connectionSource,
			Class<A_TravelLine> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public TravelLineDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_TravelLine> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
