/*
 * Opens the app's SQLite database through ORMLite and creates a table for each class in TABLES.
 * onCreate and onUpgrade both walk the same TABLES array, so a new entity class needs adding there
 * to get a table, and an upgrade drops every listed table with its rows before recreating it
 * empty. Each getter pairs one DAO implementation with its entity class over the helper's
 * connection source; it throws SQLException only while building the DAO, and once cached it
 * returns without touching the database.
 */
package com.belvenix.hgs.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvenix.hgs.db.ActivityDaoImpl;
import com.belvenix.hgs.db.ActivityDao;
import com.belvenix.hgs.db.CityInfoDao;
import com.belvenix.hgs.db.CityInfoDaoImpl;
import com.belvenix.hgs.db.DbAppInfoDao;
import com.belvenix.hgs.db.DbAppInfoDaoImpl;
import com.belvenix.hgs.db.HotProductDao;
import com.belvenix.hgs.db.HotProductDaoImpl;
import com.belvenix.hgs.db.HotelDao;
import com.belvenix.hgs.db.HotelDaoImpl;
import com.belvenix.hgs.db.LocalProductDao;
import com.belvenix.hgs.db.LocalProductDaoImpl;
import com.belvenix.hgs.db.LocalProductTagDao;
import com.belvenix.hgs.db.LocalProductTagDaoImpl;
import com.belvenix.hgs.db.NationDao;
import com.belvenix.hgs.db.NationDaoImpl;
import com.belvenix.hgs.db.ParkInfoDao;
import com.belvenix.hgs.db.ParkInfoDaoImpl;
import com.belvenix.hgs.db.StrategyDao;
import com.belvenix.hgs.db.StrategyDaoImpl;
import com.belvenix.hgs.db.TagDao;
import com.belvenix.hgs.db.TagDaoImpl;
import com.belvenix.hgs.db.TravelLineCategoryDao;
import com.belvenix.hgs.db.TravelLineCategoryDaoImpl;
import com.belvenix.hgs.db.TravelLineDao;
import com.belvenix.hgs.db.TravelLineDaoImpl;
import com.belvenix.hgs.db.ZyxDao;
import com.belvenix.hgs.db.ZyxDaoImpl;
import com.belvenix.hgs.vo.A_Activity;
import com.belvenix.hgs.vo.A_AppInfo;
import com.belvenix.hgs.vo.A_CityInfo;
import com.belvenix.hgs.vo.A_HotProduct;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.vo.A_LocalProductTag;
import com.belvenix.hgs.vo.A_Nation;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_Strategy;
import com.belvenix.hgs.vo.A_Tag;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_TravelLineCategory;
import com.belvenix.hgs.vo.A_Zyx;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库（ORMLite）：建表，并提供各实体的 DAO（直接创建本项目的 DAO 实现，创建后缓存）。
 */
public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {

	/** 数据库文件名，“清除缓存”按此名删除 */
	public static final String DATABASE_NAME = "smarthenan.sqlite";
	/**
	 * Raising this makes the next open run onUpgrade, which wipes all local table data.
	 */
	private static final int DATABASE_VERSION = 1;

	/** 所有实体表 */
	private static final Class<?>[] TABLES = { A_CityInfo.class, A_ParkInfo.class, A_Zyx.class,
			A_Activity.class, A_AppInfo.class, A_HotProduct.class, A_Hotel.class,
			A_LocalProduct.class, A_LocalProductTag.class, A_Nation.class, A_Strategy.class,
			A_Tag.class, A_TravelLine.class, A_TravelLineCategory.class };

	/**
	 * Each DAO field stays null until its getter first runs, then holds the one instance all later
	 * calls return.
	 */
	private ActivityDao mActivityDao;
	private DbAppInfoDao mAppInfoDao;
	private CityInfoDao mCityInfoDao;
	private HotProductDao mHotProductDao;
	private HotelDao mHotelDao;
	private LocalProductDao mLocalProductDao;
	private LocalProductTagDao mLocalProductTagDao;
	private NationDao mNationDao;
	private ParkInfoDao mParkInfoDao;
	private StrategyDao mStrategyDao;
	private TagDao mTagDao;
	private TravelLineDao mTravelLineDao;
	private TravelLineCategoryDao mTravelLineCategoryDao;
	private ZyxDao mZyxDao;

	public OrmDatabaseHelper(Context context) {
		// Null here means no custom cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// Does not fail on tables that already exist, so running it again leaves them as
				// they are.
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			Log.e(OrmDatabaseHelper.class.getName(), "Can't create database", e);
			// onCreate cannot throw SQLException, so it is wrapped; the exception then reaches
			// whoever opened the database.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 升级时删除所有表再重建。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// true ignores errors, so tables that do not exist yet are skipped.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			Log.e(OrmDatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
		// Calls onCreate directly, so the rebuilt tables match whatever TABLES holds now.
		onCreate(database, connectionSource);
	}

	public ActivityDao getActivityDao() throws SQLException {
		if (mActivityDao == null) {
			// If the constructor throws SQLException it propagates and the field stays null, so
			// the next call tries again.
			mActivityDao = new ActivityDaoImpl(getConnectionSource(), A_Activity.class);
		}
		return mActivityDao;
	}

	public DbAppInfoDao getAppInfoDao() throws SQLException {
		if (mAppInfoDao == null) {
			mAppInfoDao = new DbAppInfoDaoImpl(getConnectionSource(), A_AppInfo.class);
		}
		return mAppInfoDao;
	}

	public CityInfoDao getCityInfoDao() throws SQLException {
		if (mCityInfoDao == null) {
			mCityInfoDao = new CityInfoDaoImpl(getConnectionSource(), A_CityInfo.class);
		}
		return mCityInfoDao;
	}

	public HotProductDao getHotProductDao() throws SQLException {
		if (mHotProductDao == null) {
			mHotProductDao = new HotProductDaoImpl(getConnectionSource(), A_HotProduct.class);
		}
		return mHotProductDao;
	}

	public HotelDao getHotelDao() throws SQLException {
		if (mHotelDao == null) {
			mHotelDao = new HotelDaoImpl(getConnectionSource(), A_Hotel.class);
		}
		return mHotelDao;
	}

	public LocalProductDao getLocalProductDao() throws SQLException {
		if (mLocalProductDao == null) {
			mLocalProductDao = new LocalProductDaoImpl(getConnectionSource(), A_LocalProduct.class);
		}
		return mLocalProductDao;
	}

	public LocalProductTagDao getLocalProductTagDao() throws SQLException {
		if (mLocalProductTagDao == null) {
			mLocalProductTagDao = new LocalProductTagDaoImpl(getConnectionSource(),
					A_LocalProductTag.class);
		}
		return mLocalProductTagDao;
	}

	public NationDao getNationDao() throws SQLException {
		if (mNationDao == null) {
			mNationDao = new NationDaoImpl(getConnectionSource(), A_Nation.class);
		}
		return mNationDao;
	}

	public ParkInfoDao getParkInfoDao() throws SQLException {
		if (mParkInfoDao == null) {
			mParkInfoDao = new ParkInfoDaoImpl(getConnectionSource(), A_ParkInfo.class);
		}
		return mParkInfoDao;
	}

	public StrategyDao getStrategyDao() throws SQLException {
		if (mStrategyDao == null) {
			mStrategyDao = new StrategyDaoImpl(getConnectionSource(), A_Strategy.class);
		}
		return mStrategyDao;
	}

	public TagDao getTagDao() throws SQLException {
		if (mTagDao == null) {
			mTagDao = new TagDaoImpl(getConnectionSource(), A_Tag.class);
		}
		return mTagDao;
	}

	public TravelLineDao getTravelLineDao() throws SQLException {
		if (mTravelLineDao == null) {
			mTravelLineDao = new TravelLineDaoImpl(getConnectionSource(), A_TravelLine.class);
		}
		return mTravelLineDao;
	}

	public TravelLineCategoryDao getTravelLineCategoryDao() throws SQLException {
		if (mTravelLineCategoryDao == null) {
			mTravelLineCategoryDao = new TravelLineCategoryDaoImpl(getConnectionSource(),
					A_TravelLineCategory.class);
		}
		return mTravelLineCategoryDao;
	}

	public ZyxDao getZyxDao() throws SQLException {
		if (mZyxDao == null) {
			mZyxDao = new ZyxDaoImpl(getConnectionSource(), A_Zyx.class);
		}
		return mZyxDao;
	}
}
