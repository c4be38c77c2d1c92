/*
 * Names the String-keyed BaseDao for A_LocalProduct, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_LocalProduct;

public interface LocalProductDao extends BaseDao<A_LocalProduct, String>{

}
