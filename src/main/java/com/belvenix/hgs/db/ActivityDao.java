package com.belvenix.hgs.db;

import com.belvenix.hgs.vo.A_Activity;

/**
 * Interface to perform DB operations (save, find, update, etc) on a Activity
 *
 */
public interface ActivityDao extends BaseDao<A_Activity, String> {
	
	
}
