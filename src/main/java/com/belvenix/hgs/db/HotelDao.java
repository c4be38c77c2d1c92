/*
 * Names the String-keyed BaseDao for A_Hotel, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Hotel;

public interface HotelDao extends BaseDao<A_Hotel, String>{

}
