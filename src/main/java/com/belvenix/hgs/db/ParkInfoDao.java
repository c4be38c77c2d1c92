/*
 * Names the String-keyed BaseDao for A_ParkInfo, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_ParkInfo;

public interface ParkInfoDao extends BaseDao<A_ParkInfo, String>{

}
