/*
 * DAO for A_TravelLineCategory with String ids, exposed as TravelLineCategoryDao. Its three
 * constructors match the parent's: entity class only, connection source plus class, or connection
 * source plus table config.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_TravelLineCategory;

import java.sql.SQLException;

/**
 * Travel line category DAO; adds nothing to SendinfoBaseDaoImpl and only forwards each constructor to it.
 */
public class TravelLineCategoryDaoImpl extends SendinfoBaseDaoImpl<A_TravelLineCategory, String> implements
		TravelLineCategoryDao {

	public TravelLineCategoryDaoImpl(Class<A_TravelLineCategory> dataClass) throws SQLException {
		super(dataClass);
	}

	public TravelLineCategoryDaoImpl(ConnectionSource connectionSource,
			Class<A_TravelLineCategory> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	/**
	 * The table config already describes A_TravelLineCategory's table, so no class is passed.
	 */
	public TravelLineCategoryDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_TravelLineCategory> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
