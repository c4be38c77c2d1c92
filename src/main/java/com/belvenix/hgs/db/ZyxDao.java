package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Zyx;

/**
 * DAO contract for A_Zyx rows keyed by String.
 */
public interface ZyxDao extends BaseDao<A_Zyx, String>{

}
