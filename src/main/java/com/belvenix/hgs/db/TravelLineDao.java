package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_TravelLine;

/**
 * DAO contract for A_TravelLine rows keyed by String.
 */
public interface TravelLineDao extends BaseDao<A_TravelLine, String>{

}
