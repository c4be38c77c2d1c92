package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_TravelLineCategory;

/**
 * DAO contract for A_TravelLineCategory rows keyed by String.
 */
public interface TravelLineCategoryDao extends BaseDao<A_TravelLineCategory, String>{

}
