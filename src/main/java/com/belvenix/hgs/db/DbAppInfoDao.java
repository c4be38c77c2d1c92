package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_AppInfo;

/**
 * Interface to perform DB operations (save, find, update, etc) on app info
 *
 */
public interface DbAppInfoDao extends BaseDao<A_AppInfo, String>{
    
}
