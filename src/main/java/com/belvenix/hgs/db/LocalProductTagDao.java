/*
 * Names the String-keyed BaseDao for A_LocalProductTag, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_LocalProductTag;

public interface LocalProductTagDao extends BaseDao<A_LocalProductTag, String>{

}
