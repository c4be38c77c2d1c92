/*
 * Handles a tap on an image in an auto-scrolling pager. The tapped view's position tag picks an
 * ImageDisplayDto, and that item's type id chooses which detail screen opens and which record goes
 * with it. Types 1 to 7 load the record by id through an ORM helper. A blank type id opens a
 * recommended local product. Type 8 opens a web page with the item's URL and title, and any other
 * id falls back to the strategies of the item's city. The database helper is taken lazily during a
 * click and released in finally, so each click opens it at most once.
 */
package com.belvenix.hgs.widget.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.FreeExerciseDetailActivity;
import com.belvenix.hgs.activity.HotelDetailActivity;
import com.belvenix.hgs.activity.LocalProductInfoActivity;
import com.belvenix.hgs.activity.MainWebViewActivity;
import com.belvenix.hgs.activity.NationDetailActivity;
import com.belvenix.hgs.activity.ScenicTicketsDetailActivity;
import com.belvenix.hgs.activity.StrategyDetailActivity;
import com.belvenix.hgs.activity.TravelLinelDetailActivity;
import com.belvenix.hgs.util.OrmDatabaseHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Hotel;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.vo.A_Nation;
import com.belvenix.hgs.vo.A_ParkInfo;
import com.belvenix.hgs.vo.A_Strategy;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.vo.ImageDisplayDto;

import java.sql.SQLException;
import java.util.List;

/**
 * ViewPager的image点击事件。
 *
 */
public class AutoScrollViewPagerIvOnClick implements View.OnClickListener{
	
	/**
	 * Used to build intents, to start the chosen activity and to obtain the ORM helper.
	 */
	private Context context;
	/**
	 * Items in pager order; the view's position tag is an index into this list.
	 */
	private List<ImageDisplayDto> mLstImgUrls;
	/**
	 * One Intent shared by every click in the typed branches; each branch sets its target class
	 * and extra before starting it, while the blank-type branch builds its own.
	 */
	private Intent it;
	/**
	 * Non-null only between the first getHelper call in a click and the release in onClick's
	 * finally block.
	 */
	private OrmDatabaseHelper mDatabaseHelper = null;
	
	public AutoScrollViewPagerIvOnClick(Context context, List<ImageDisplayDto> imageIdList) {
		it = new Intent();
		this.context = context;
		this.mLstImgUrls = imageIdList;
	}
	
	/**
	 * 返回OrmList Helper
	 * @return
	 */
	public OrmDatabaseHelper getHelper(){
		// Created on first use; the helper comes from OpenHelperManager and is given back at the
		// end of the click.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(context, OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}

	@Override
	public void onClick(View v) {
		
		// Any exception, including a bad index or a missing tag type, is printed here, so a
		// failed click does nothing.
		try {
			// Views without a position tag are ignored, though the finally block still runs.
			if (v.getTag(R.id.position) != null) {
				
				// Unboxing cast, so the tag must have been stored as an Integer.
				final int position = (Integer) v.getTag(R.id.position);
				
				// A null or blank type id means a recommended local product rather than a typed
				// link.
				if (StringUtils.isBlank(mLstImgUrls.get(position).getTypeId())) {
					Intent it = new Intent(context, LocalProductInfoActivity.class);
					try {
						// The pager position is reused as the index into the recommended-products
						// query, so position 2 opens the third recommended row in query order.
						it.putExtra("localProductDetial", getHelper().getLocalProductDao().queryBuilder().where().eq("isRecommend", true).query().get(position));
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 

					// Returns early so the typed branches are skipped; finally still releases the
					// helper.
					return;
				}
				
				// Types 1 to 7 each load one record by the item's object id and pass it under
				// their own extra key; in ORMLite an unknown id yields a null extra rather than an
				// exception.
				if (mLstImgUrls.get(position).getTypeId().equals("1")) {
					try {
						A_TravelLine travelLine = getHelper().getTravelLineDao().queryForId(mLstImgUrls.get(position).getObjectId()); 
						it.setClass(context,
								TravelLinelDetailActivity.class);
						it.putExtra("travelLine", travelLine);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					}

				} else if (mLstImgUrls.get(position).getTypeId().equals("2")) {
					try {
						A_Zyx zyx = getHelper().getZyxDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								FreeExerciseDetailActivity.class);
						it.putExtra("zyx", zyx);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					}

				} else if (mLstImgUrls.get(position).getTypeId().equals("3")) {
					try {
						A_ParkInfo parkInfo = getHelper().getParkInfoDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								ScenicTicketsDetailActivity.class);
						it.putExtra("parkinfo", parkInfo);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}

				else if (mLstImgUrls.get(position).getTypeId().equals("4")) {
					try {
						A_Hotel hotel = getHelper().getHotelDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								HotelDetailActivity.class);
						it.putExtra("hotel", hotel);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 

				}

				else if (mLstImgUrls.get(position).getTypeId().equals("5")) {
					try {
						A_Strategy strategy = getHelper().getStrategyDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								StrategyDetailActivity.class);
						it.putExtra("Strategy", strategy);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
				}
				else if (mLstImgUrls.get(position).getTypeId().equals("6")) {
					try {
						A_LocalProduct localProduct = getHelper().getLocalProductDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								LocalProductInfoActivity.class);
						it.putExtra("localProductDetial", localProduct);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
					
				}
				else if (mLstImgUrls.get(position).getTypeId().equals("7")) {
					try {
						A_Nation nation = getHelper().getNationDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context,
								NationDetailActivity.class);
						it.putExtra("nationdata",nation);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
					
				} else if (mLstImgUrls.get(position).getTypeId().equals("8")) {
					
					// Type 8 needs no database, because the URL and title come straight from the
					// item.
					it.setClass(context, MainWebViewActivity.class);
					it.putExtra("urlString", mLstImgUrls.get(position).getUrlString());
					it.putExtra("nameString", mLstImgUrls.get(position).getTitle());
					context.startActivity(it);
					
				} else {
					try {
						// Strategies that are not deleted and belong to the item's city, sorted by
						// orderNum ascending.
						List<A_Strategy> queryStrategyData = getHelper().getStrategyDao().queryBuilder()
								.orderBy("orderNum", true).where().eq("deleted", false).and()
								.eq("cityName", mLstImgUrls.get(position).getCityName())
								.query();
						it.setClass(context,
								StrategyDetailActivity.class);
						// The same pager position indexes this city list, e.g. position 0 opens
						// the strategy with the lowest orderNum.
						it.putExtra("Strategy", queryStrategyData.get(position));
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mDatabaseHelper != null) {
				// Releasing the helper and clearing the field makes the next click take a fresh
				// helper.
				OpenHelperManager.releaseHelper();
				mDatabaseHelper = null;
			}
		}
	}
}
