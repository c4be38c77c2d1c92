/*
 * Lists local products; each row shows the product's picture from the image server, its price,
 * name and short introduction, and its distance from the phone. A MapPhoneLocationHelper is
 * started with mHandler, and until it has a fix the rows show placeholder text. Once the handler
 * receives a message, the list redraws with distances and location updates stop.
 */
package com.belvenix.hgs.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.hgs.R;
import com.belvenix.hgs.activity.LocalProductDetailActivity;
import com.belvenix.hgs.util.DistanceCal;
import com.belvenix.hgs.util.MapPhoneLocationHelper;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class LocalProductDetailAdapter extends BaseAdapter {
	String serverIp;
	private FinalBitmap mFinalBitMap;
	private Context context;
	private MapPhoneLocationHelper mMapPhoneLocationHelper;
	ArrayList<A_LocalProduct> localProducts;

	public LocalProductDetailAdapter(LocalProductDetailActivity localProductDetailActivity, ArrayList<A_LocalProduct> localProducts) {
		this.context = localProductDetailActivity;
		this.localProducts = localProducts;
		serverIp = localProductDetailActivity.getResources().getString(R.string.img_server_ip);
		mMapPhoneLocationHelper=new MapPhoneLocationHelper(localProductDetailActivity,mHandler);
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when the
	 * constructor passes it to the helper; the no-argument Handler runs on the looper of the
	 * thread that creates it.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			notifyDataSetChanged();
			// Stopping after the first message means distances come from that one fix and are not
			// refreshed as the phone moves.
			mMapPhoneLocationHelper.deactivate();
		}
	};

	/**
	 * The list lets go of this adapter when it is given another one or leaves its window as its
	 * screen closes; location updates that no fix has stopped yet stop then.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		mMapPhoneLocationHelper.deactivate();
	}

	@Override
	public int getCount() {
		if (localProducts.size() != 0) {
			return localProducts.size();
		} else {
			// An empty list also shows a short toast each time the count is asked for.
			ToastUtil.showShortToast(context, "为搜索到相关的数据！");
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return localProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_localproductdetail, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.adapterDetailImageView);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView jili = (TextView) view.findViewById(R.id.jili);
		TextView jieshao = (TextView) view.findViewById(R.id.jieshao);
		// The bitmap loader is created when the first row is drawn and reused for the rest.
		if (mFinalBitMap == null) {
			mFinalBitMap = FinalBitmap.create(context);
		}
		mFinalBitMap.display(imageview, new StringBuilder(serverIp).append(localProducts.get(position).getPicture()).toString());
		price.setText("￥" + localProducts.get(position).getPrice());
		name.setText(localProducts.get(position).getName());
		jieshao.setText("简介：" + localProducts.get(position).getShortIntr());
		A_LocalProduct parkinfo = localProducts.get(position);

		if (parkinfo != null) {
			// A distance needs a fix and both product coordinates non-blank; otherwise the
			// placeholder text is set.
			if (mMapPhoneLocationHelper.getMlocation() != null && !StringUtils.isBlank(parkinfo.getLatitude()) && !StringUtils.isBlank(parkinfo.getLongitude())) {
				// The coordinate result is divided by 1000 and shown with one decimal plus km:
				// 2360 becomes 2.36, shown as 2.4km.
				jili.setText(formatOneDecimal(Double.valueOf(DistanceCal.calcDistanceByCoord(mMapPhoneLocationHelper.getMlocation().getLatitude(), mMapPhoneLocationHelper.getMlocation()
						.getLongitude(), Double.parseDouble(parkinfo.getLatitude()), Double.parseDouble(parkinfo.getLongitude())) / 1000.00))
						+ "km");
			} else {
				jili.setText("定位中");
			}

		}
		return view;
	}
	public static String formatOneDecimal(Object object) {
		// The 0.0 pattern keeps at least one integer digit and exactly one decimal, so 0.04 gives
		// 0.0 and 12 gives 12.0.
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(object);
	}

}
