package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Tag;

/**
 * DAO contract for A_Tag rows keyed by String.
 */
public interface TagDao extends BaseDao<A_Tag, String>{

}
