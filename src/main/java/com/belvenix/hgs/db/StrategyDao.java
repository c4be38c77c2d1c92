package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Strategy;

/**
 * DAO contract for A_Strategy rows keyed by String.
 */
public interface StrategyDao extends BaseDao<A_Strategy, String>{

}
