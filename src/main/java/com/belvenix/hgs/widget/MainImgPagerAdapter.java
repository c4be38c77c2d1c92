/*
 * Supplies the pages of a banner pager. Each page is an ImageView whose picture FinalBitmap loads
 * from the image server, and a tap looks up a record in the ORMLite database and starts the
 * matching detail activity. The ImageDisplayDto list drives both the page count and the click
 * routing, and setLstImgUrls can replace it. A click opens the database helper through getHelper()
 * on first use and hands it back to OpenHelperManager before it returns.
 */
package com.belvenix.hgs.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import net.tsz.afinal.FinalBitmap;

/**
 * 首页图片适配器
 */
@Deprecated
public class MainImgPagerAdapter extends PagerAdapter {
	/**
	 * Opened lazily by getHelper() in a click and released at the end of that click.
	 */
	private OrmDatabaseHelper mDatabaseHelper = null;
	/**
	 * One Intent is kept across clicks. Types 1 to 8 and the fallback branch set their target with
	 * setClass and add their extras to it before starting it.
	 */
	private Intent it = new Intent();
	private List<ImageDisplayDto> mLstImgUrls;
	private Context context;
	/**
	 * 网络图片取图工具类*
	 */
	private FinalBitmap mFinalBitmap;
	/**
	 * Prefix put in front of each picture path to form the image URL. It is read once from the
	 * img_server_ip string resource.
	 */
	public String mStrServerUrl;

	/**
	 * The pager argument is not stored; only the context, the list and the server prefix are kept.
	 */
	public MainImgPagerAdapter(Context cx, List<ImageDisplayDto> mLstActivityDto, JazzyViewPager jVpImg) {
		context = cx;
		mLstImgUrls = mLstActivityDto;
		mStrServerUrl = cx.getResources().getString(R.string.img_server_ip);

	}

	public void setLstImgUrls(List<ImageDisplayDto> lstImgUrls) {
		mLstImgUrls = lstImgUrls;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return mLstImgUrls != null ? mLstImgUrls.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
		// a replaced list shows at once.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {

		// The object instantiateItem returns for a page is the view itself, so identity comparison
		// is enough.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(this.context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setMaxHeight((int) this.context.getResources().getDimension(
				R.dimen.img_gallery_height));
		try {
			// One FinalBitmap is created for the first page and reused for all later pages.
			if (mFinalBitmap == null) {
				mFinalBitmap = FinalBitmap.create(context);
			}
			// The same placeholder drawable shows while the picture loads and also when loading
			// fails.
			mFinalBitmap.configLoadingImage(R.drawable.detail_gallery_img);
			mFinalBitmap.configLoadfailImage(R.drawable.detail_gallery_img);
			// The modulo keeps the index inside the list; for example, position 5 over 3 items
			// shows item 2.
			final ImageDisplayDto activityDto = mLstImgUrls.get(position%mLstImgUrls.size());
			// The URL is the server prefix followed directly by the picture path, with no
			// separator added between them.
			mFinalBitmap.display(iv, mStrServerUrl + activityDto.getPicture());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click handler indexes the list with the raw position, not the modulo
					// value used for the image. Blank typeId opens the first recommended local
					// product.
					if(StringUtils.isBlank(mLstImgUrls.get(position).getTypeId())){
						// This branch builds a fresh Intent of its own and does not use the shared
						// field.
						Intent it=new Intent(MainImgPagerAdapter.this.context,LocalProductInfoActivity.class);
					try {
						// The banners are activities, so the page position has no part in which
						// product opens; with no recommended product nothing opens.
						List<A_LocalProduct> LocalProductList = getHelper().getLocalProductDao().queryBuilder().where().eq("isRecommend",true).query();
						if (!LocalProductList.isEmpty()) {
							it.putExtra("localProductDetial", LocalProductList.get(0));
							context.startActivity(it);
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					}else if(mLstImgUrls.get(position).getTypeId().equals("1")){
					 try {
					A_TravelLine travelLine =getHelper().getTravelLineDao().queryForId(mLstImgUrls.get(position)
							.getObjectId());
					  it.setClass(context,TravelLinelDetailActivity.class);
					  it.putExtra("travelLine", travelLine);
					  context.startActivity(it);
				} catch (SQLException e) {
					e.printStackTrace();
				} 
					}else if(mLstImgUrls.get(position).getTypeId().equals("2")){
					 try {
					 A_Zyx zyx= getHelper().getZyxDao().queryForId(mLstImgUrls.get(position).getObjectId());
					 it.setClass(context, FreeExerciseDetailActivity.class);
					 it.putExtra("zyx", zyx);
					 context.startActivity(it);	
				} catch (SQLException e) {
					e.printStackTrace();
				} 
					}else if(mLstImgUrls.get(position).getTypeId().equals("3")){
					 try {
					A_ParkInfo  parkInfo= getHelper().getParkInfoDao().queryForId(mLstImgUrls.get(position).getObjectId());
					it.setClass(context, ScenicTicketsDetailActivity.class);
					it.putExtra("parkinfo", parkInfo );
					context.startActivity(it);
				} catch (SQLException e) {
					e.printStackTrace();
				} 
					}else if(mLstImgUrls.get(position).getTypeId().equals("4")){
					 try {
					A_Hotel  hotel = getHelper().getHotelDao().queryForId(mLstImgUrls.get(position).getObjectId());
					it.setClass(context, HotelDetailActivity.class);
					it.putExtra("hotel", hotel);
					context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					}else if(mLstImgUrls.get(position).getTypeId().equals("5")){
					 try {
					A_Strategy  strategy= getHelper().getStrategyDao().queryForId(mLstImgUrls.get(position).getObjectId());
					it.setClass(context, StrategyDetailActivity.class);
					it.putExtra("Strategy", strategy);
					context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
					}else if(mLstImgUrls.get(position).getTypeId().equals("6")){
						 try {
						A_LocalProduct localProduct = getHelper().getLocalProductDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context, LocalProductInfoActivity.class);
						it.putExtra("localProductDetial", localProduct);
						context.startActivity(it);
					} catch (SQLException e ) {
						e.printStackTrace();
					}
					}else if(mLstImgUrls.get(position).getTypeId().equals("7")){
						 try {
						 A_Nation nation = getHelper().getNationDao().queryForId(mLstImgUrls.get(position).getObjectId());
						it.setClass(context, NationDetailActivity.class);
						it.putExtra("nationdata", nation);
						context.startActivity(it);
					} catch (SQLException e) {
						e.printStackTrace();
					} 
					}else if(mLstImgUrls.get(position).getTypeId().equals("8")){
					   // Type 8 needs no database lookup; it opens the web view with the banner's
					   // URL and title.
					   it.setClass(context, MainWebViewActivity.class);
					   it.putExtra("urlString",mLstImgUrls.get(position).getUrlString());
					   it.putExtra("nameString",mLstImgUrls.get(position).getTitle());
					   context.startActivity(it);
					}else{
						 try {
							// Another type opens the first strategy of the banner's city, whatever
							// the page position; a city with none opens nothing.
							List<A_Strategy> queryStrategyData = getHelper().getStrategyDao().queryBuilder().orderBy("orderNum", true)  
						     				     .where().eq("deleted", false).and().eq("cityName", mLstImgUrls.get(position).getCityName()).query();
							it.setClass(context, StrategyDetailActivity.class);
							if (!queryStrategyData.isEmpty()) {
								it.putExtra("Strategy", queryStrategyData.get(0));
								context.startActivity(it);
							}
							} catch (SQLException e) {
								e.printStackTrace();
							} 
						}	
					// The helper taken for this click is given back.
					if (mDatabaseHelper != null) {
						// The guard is there because not every click calls getHelper; type 8, for
						// one, skips the database. Clearing the field makes the next click fetch a
						// new helper. Repeated getHelper calls within one click return the same
						// cached helper, so one release matches them.
						OpenHelperManager.releaseHelper();
						mDatabaseHelper = null;
					}
				}
			});
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError during image setup is only printed, and the page is still added,
			// possibly without its picture or its click handler.
			e.printStackTrace();
		}
		// Index 0 inserts the page at the front of the container's child list.
		container.addView(iv, 0);

		return iv;
	}
	
	
	
	/**
	 * Obtains the ORMLite helper from OpenHelperManager on first call and caches it in the field
	 * until the click handler releases it and sets the field back to null.
	 */
	public OrmDatabaseHelper getHelper() { 
	    if (mDatabaseHelper == null) { 
	      mDatabaseHelper = OpenHelperManager.getHelper(context, OrmDatabaseHelper.class); 
	    } 
	    return mDatabaseHelper; 
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem added.
		container.removeView((View) object);
		Log.e("destroyItem", "destroyItem" + object);

	}

}
