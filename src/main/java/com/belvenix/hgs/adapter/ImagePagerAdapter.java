/*
 * Feeds a view pager with images from a list of display records and turns a tap on an image into a
 * screen launch. getView loads each picture from the image server into a stretched ImageView, tags
 * it with its list index and attaches the caller's click listener. onImageOck takes such an index
 * and reads the record's type id. It then either looks up the linked row through the ORMLite
 * helper or passes a web address, and starts the matching detail activity. With looping on, the
 * page count becomes huge and getView wraps each position onto the list.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belvenix.util.ListUtils;

import java.sql.SQLException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private List<ImageDisplayDto> mLstImgUrls;
	private FinalBitmap mFinalBitmap;
	private boolean isInfiniteLoop;
	private int size;
	private View.OnClickListener mIvOck;
	/**
	 * Static, so all instances share it, and each new adapter overwrites it from the img_server_ip
	 * resource; picture paths are appended to it to form full URLs.
	 */
	private static String mStrServerUrl;
	private OrmDatabaseHelper mDatabaseHelper = null;
	/**
	 * Shared intent reused by every branch of onImageOck except the blank-type one, which builds
	 * its own.
	 */
	private Intent it = new Intent();

	public ImagePagerAdapter(Context context, List<ImageDisplayDto> imageIdList,
			View.OnClickListener ivOck) {
		this.context = context;
		this.mLstImgUrls = imageIdList;
		// Counted once from the list passed in; getPosition divides by it.
		this.size = ListUtils.getSize(imageIdList);
		isInfiniteLoop = false;
		if (mFinalBitmap == null) {
			mFinalBitmap = FinalBitmap.create(context);
		}
		mFinalBitmap.configLoadingImage(R.drawable.detail_gallery_img);
		mFinalBitmap.configLoadfailImage(R.drawable.detail_gallery_img);
		mStrServerUrl = context.getResources().getString(R.string.img_server_ip);
		mIvOck = ivOck;
	}

	public void setImageList(List<ImageDisplayDto> lstImgUrls) {
		this.mLstImgUrls = lstImgUrls;
	}

	/**
	 * Integer.MAX_VALUE lets the pager scroll practically without end, since getView maps every
	 * page back onto the list by modulo.
	 */
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(mLstImgUrls);
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The ImageView is itself the page view, so the holder sits in its plain tag while the
			// index goes under the R.id.position key below, keeping the two tags apart.
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Wraps the pager position whether or not looping is on: with 3 images, page 7 shows image
		// 1. An empty list leaves p at 0 and returns the view without loading anything.
		int p = 0;
		if (mLstImgUrls.size() != 0) {
			p = position % mLstImgUrls.size();
		}
		if (mLstImgUrls.size() > 0) 
		{
			ImageDisplayDto activityDto = mLstImgUrls.get(p);
			// The URL is the server prefix directly followed by the record's picture path, with no
			// separator added.
			mFinalBitmap.display(holder.imageView,
					new StringBuilder(mStrServerUrl).append(
							activityDto.getPicture()).toString());
			if (mIvOck != null) {
				// The stored index is already wrapped, so a listener reading it back gets a valid
				// index into mLstImgUrls for onImageOck.
				holder.imageView.setTag(R.id.position, p);
				holder.imageView.setOnClickListener(mIvOck);
			}
		}
		return view;
	}

	private static class ViewHolder {

		ImageView imageView;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
	public OrmDatabaseHelper getHelper() {
		// Fetched from OpenHelperManager only on the first call, so adapters whose images are
		// never tapped never ask for a helper.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OpenHelperManager.getHelper(context,
					OrmDatabaseHelper.class);
		}
		return mDatabaseHelper;
	}
	/**
	 * Each branch catches its own SQLException, prints it and starts nothing, leaving the user on
	 * the current screen. position indexes mLstImgUrls and, in the blank-type and last branches,
	 * also the query result.
	 */
	public void onImageOck(int position) {
		if (StringUtils.isBlank(mLstImgUrls.get(position).getTypeId()))// 特产图片点击
		{
			Intent it = new Intent(context, LocalProductInfoActivity.class);
			try {
				// Lists every product flagged as recommended and takes the one at the tapped
				// image's index, so this query's order has to line up with the image order.
				it.putExtra("localProductDetial", getHelper().getLocalProductDao().queryBuilder().where().eq("isRecommend", true).query().get(position) );
				context.startActivity(it);
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
		} else//按图片类型点击跳转
		{if (mLstImgUrls.get(position).getTypeId().equals("1")) {
			try {
				// Types 1 to 7 each load one row by the record's object id from their own DAO and
				// pass it under a type-specific extra key.
				A_TravelLine travelLine = getHelper().getTravelLineDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, TravelLinelDetailActivity.class);
				it.putExtra("travelLine", travelLine);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("2")) {
			try {
				A_Zyx zyx = getHelper().getZyxDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, FreeExerciseDetailActivity.class);
				it.putExtra("zyx", zyx);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("3")) {
			try {
				A_ParkInfo parkInfo = getHelper().getParkInfoDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, ScenicTicketsDetailActivity.class);
				it.putExtra("parkinfo", parkInfo);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("4")) {
			try {
				A_Hotel hotel = getHelper().getHotelDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, HotelDetailActivity.class);
				it.putExtra("hotel", hotel);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("5")) {
			try {
				A_Strategy strategy = getHelper().getStrategyDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, StrategyDetailActivity.class);
				it.putExtra("Strategy", strategy);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("6")) {
			try {
				A_LocalProduct localProduct = getHelper().getLocalProductDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, LocalProductInfoActivity.class);
				it.putExtra("localProductDetial", localProduct);
				context.startActivity(it);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("7")) {
			try {
				A_Nation nation = getHelper().getNationDao().queryForId(mLstImgUrls.get(position).getObjectId());
				it.setClass(context, NationDetailActivity.class);
				it.putExtra("nationdata",nation);
				context.startActivity(it);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else if (mLstImgUrls.get(position).getTypeId().equals("8")) {
			// Type 8 needs no database: the record's own URL and title go to the web view screen.
			it.setClass(context, MainWebViewActivity.class);
			it.putExtra("urlString",mLstImgUrls.get(position).getUrlString());
			it.putExtra("nameString",mLstImgUrls.get(position).getTitle());
			context.startActivity(it);
		} else //攻略详情页
		{
			List<A_Strategy> queryStrategyData;
			try {
				// Any other type id takes the strategies of the record's city that are not
				// deleted, sorted by orderNum ascending, and picks the one whose index equals the
				// tapped image's index.
				queryStrategyData = getHelper().getStrategyDao().queryBuilder().orderBy("orderNum", true).where().eq("deleted", false).and().eq("cityName", mLstImgUrls.get(position).getCityName()).query();
				it.setClass(context, StrategyDetailActivity.class);
				it.putExtra("Strategy", queryStrategyData.get(position));
				context.startActivity(it);
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
		}
	}
}
