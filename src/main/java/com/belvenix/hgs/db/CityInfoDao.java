package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_CityInfo;

/**
 * Interface to perform DB operations (save, find, update, etc) on a Citys
 *
 */
public interface CityInfoDao extends BaseDao<A_CityInfo, String>{
    
}
