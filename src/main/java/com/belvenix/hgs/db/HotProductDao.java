/*
 * Names the String-keyed BaseDao for A_HotProduct, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_HotProduct;

public interface HotProductDao extends BaseDao<A_HotProduct, String>{

}
