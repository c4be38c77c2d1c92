/*
 * Implements LocalProductTagDao for A_LocalProductTag with String keys by extending
 * SendinfoBaseDaoImpl. The class declares no fields or methods, so all behaviour is inherited, and
 * each constructor forwards its arguments unchanged to the matching superclass constructor.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_LocalProductTag;

import java.sql.SQLException;

public class LocalProductTagDaoImpl extends SendinfoBaseDaoImpl<A_LocalProductTag, String> 
									implements LocalProductTagDao {

	public LocalProductTagDaoImpl(Class<A_LocalProductTag> dataClass) throws SQLException {
		super(dataClass);
	}

	public LocalProductTagDaoImpl(ConnectionSource connectionSource,
			Class<A_LocalProductTag> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public LocalProductTagDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_LocalProductTag> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
