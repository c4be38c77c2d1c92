/*
 * Implements HotelDao for A_Hotel with String keys by extending SendinfoBaseDaoImpl. It adds no
 * members, and each of its three constructors forwards its arguments unchanged to the superclass.
 */
package com.belvenix.hgs.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.belvenix.hgs.vo.A_Hotel;

import java.sql.SQLException;

public class HotelDaoImpl extends SendinfoBaseDaoImpl<A_Hotel, String> implements
		HotelDao {

	public HotelDaoImpl(Class<A_Hotel> dataClass) throws SQLException {
		super(dataClass);
	}

	public HotelDaoImpl(ConnectionSource connectionSource,
			Class<A_Hotel> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public HotelDaoImpl(ConnectionSource connectionSource,
			DatabaseTableConfig<A_Hotel> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
