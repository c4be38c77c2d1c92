/*
 * DAO for A_Tag rows keyed by String; all queries come from SendinfoBaseDaoImpl, and callers can
 * depend on the TagDao interface it satisfies.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Tag;

import java.sql.SQLException;

/**
 * Tag DAO; adds nothing to SendinfoBaseDaoImpl and only forwards each constructor to it.
 */
public class TagDaoImpl extends SendinfoBaseDaoImpl<A_Tag, String> implements
		TagDao {

	public TagDaoImpl(Class<A_Tag> dataClass) throws SQLException {
		super(dataClass);
	}

	public TagDaoImpl(ConnectionSource connectionSource,
			Class<A_Tag> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * Builds from a prepared table config instead of the entity class.
	 */
	public TagDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Tag> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
