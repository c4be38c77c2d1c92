/*
 * Names the String-keyed BaseDao for A_Nation, adding no operations.
 */
package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Nation;

public interface NationDao extends BaseDao<A_Nation, String>{

}
