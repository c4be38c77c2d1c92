/*
 * Builds a scrolling list of tour lines grouped by category. init reads the category names through
 * getCategoryNames. For each name it adds a title row and queries that category's on-sale lines
 * with queryTravelDayTagList, which leaves its result in mTravelLineList2 for init to read. A
 * category with two or more lines shows only the first two; otherwise all its lines are shown.
 * Each line view gets an id that encodes its category and position, and the shown lines are kept
 * in dataArrayList, so lineClickListener can turn a tapped view back into its A_TravelLine and
 * open the detail screen.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.A_TravelLineCategory;
import com.belvenix.hgs.widget.WidgetHeadView;
import com.belvenix.hgs.widget.WidgetTravelLineTitleView;
import com.belvenix.hgs.widget.WidgetTravelLineView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelLineActivity extends BaseActivity {

	private LinearLayout mLinearLayout_travellinecategories;
	private WidgetHeadView mWidgetHeadView;
	/**
	 * Category names in display order, filled by getCategoryNames and indexed by category position
	 * in init and moreClickListener.
	 */
	ArrayList<String> listStrings;
	private WidgetTravelLineTitleView mWidgetTravelLineTitleView;
	private WidgetTravelLineView mWidgetTravelLineView;
	private List<String[]> tagsStrings = new ArrayList<String[]>();
	ArrayList<A_TravelLine> mA_TravelLines;
	/**
	 * Holds one list per category of the lines actually shown, in the same order as their views,
	 * indexed [category][position] by lineClickListener.
	 */
	ArrayList<ArrayList<A_TravelLine>> dataArrayList;
	SpannableStringBuilder builder;
	private ArrayList<A_TravelLine> mTravelLineList2;
	/**
	 * Length of the colored prefix in the last getTextViewBuilderColor call; init declares a local
	 * size that hides this field.
	 */
	int size;
	int i = 0;
	private List<A_TravelLineCategory> mTravelLineCategoriesList;
	// 线路项的 id 编码为 (ID_ITEM + 项序号) * (分类序号 + 1)
	private static final int ID_ITEM = 4564567;
	private boolean isExit;

	private void init() {
		mLinearLayout_travellinecategories = (LinearLayout) findViewById(R.id.linear_travellinecategories);
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		dataArrayList = new ArrayList<ArrayList<A_TravelLine>>();
		// Calling getCategoryNames here also rebuilds listStrings, which the loop below indexes
		// within the same bounds.
		int size = getCategoryNames().size();

		// The loop uses the field i rather than a local. lineClickListener also writes to this field when
		// it decodes a click.
		for (i = 0; i < size; i++) {
			mWidgetTravelLineTitleView = new WidgetTravelLineTitleView(this);
			mWidgetTravelLineTitleView.setTitle(listStrings.get(i));
			mWidgetTravelLineTitleView.setShowImage(R.drawable.hot_1);
			// The "more" view's id is the category index, and moreClickListener reads it back as an index
			// into listStrings.
			mWidgetTravelLineTitleView.moreTextView.setId(i);
			mWidgetTravelLineTitleView.setTvMoreView(moreClickListener);
			mLinearLayout_travellinecategories
					.addView(mWidgetTravelLineTitleView);
			// The query result is also stored in mTravelLineList2, which both branches below read.
			if (queryTravelDayTagList(listStrings.get(i)).size() >= 2) {
				mA_TravelLines = new ArrayList<A_TravelLine>();
				for (int j = 0; j < 2; j++) {
					mWidgetTravelLineView = new WidgetTravelLineView(this);
					// A name like "<Hot>Beach tour" matches "<Hot>", brackets included, taking the
					// shortest bracket pair first. The title becomes that tag in color followed by
					// the name from index group(0).length() on, here "Beach tour", which is the
					// text after the tag when the tag opens the name.
					String string = mTravelLineList2.get(j).getName();
					Pattern pattern = Pattern.compile("<(.*?)>");
					Matcher matcher = pattern.matcher(string);
					if (matcher.find()) {
						if (!StringUtils.isBlank(matcher.group(0))) {
							mWidgetTravelLineView
									.setTitle(getTextViewBuilderColor(matcher
											.group(0),
											string.substring(matcher.group(0)
													.length(), string.length()),
											"#4C82B3"));
						}
					} else {
						mWidgetTravelLineView.setTitle(string);
					}
					mWidgetTravelLineView.setImageView(mTravelLineList2.get(j)
							.getPicture(), this);
					mWidgetTravelLineView.setPrice("￥"
							+ mTravelLineList2.get(j).getPrice());
					mWidgetTravelLineView.setTuiJianZhiShu("推荐指数："
							+ mTravelLineList2.get(j).getLevel() + "%");
					if (StringUtils
							.isBlank(mTravelLineList2.get(j).getDealNum())) {
						mWidgetTravelLineView
								.setVolume("订单：已成交" + 0 + "笔");
					} else {
						mWidgetTravelLineView.setVolume("订单：已成交"
								+ mTravelLineList2.get(j).getDealNum() + "笔");
					}
					mLinearLayout_travellinecategories
							.addView(mWidgetTravelLineView);
					mA_TravelLines.add(mTravelLineList2.get(j));
					// Within each category this id must stay decodable by lineClickListener. Both branches
					// use the same formula.
					mWidgetTravelLineView.setId((ID_ITEM + j) * (i + 1));
					mWidgetTravelLineView.setOnClickListener(lineClickListener);
				}
				// lineClickListener reads dataArrayList by category index. This holds only while every
				// category appends exactly one list.
				dataArrayList.add(mA_TravelLines);
			} else {
				// Reached with fewer than two lines, so this loop shows zero or one line, with ids
				// built by the same formula as above.
				mA_TravelLines = new ArrayList<A_TravelLine>();
				if (mTravelLineList2 != null) {
					for (int j = 0; j < mTravelLineList2.size(); j++) {
						mWidgetTravelLineView = new WidgetTravelLineView(this);
						String string = mTravelLineList2.get(j).getName();
						Pattern pattern = Pattern.compile("<(.*?)>");
						Matcher matcher = pattern.matcher(string);
						if (matcher.find()) {
							if (!StringUtils.isBlank(matcher.group(0))) {
								// Here the tag is cut out wherever it sits: "Beach<Hot>tour"
								// becomes "<Hot>" followed by "Beachtour", with only "<Hot>"
								// colored.
								mWidgetTravelLineView
										.setTitle(getTextViewBuilderColor(
												matcher.group(0),
												string.substring(0, matcher.start())
														+ string.substring(matcher.end()),
												"#4C82B3"));
							}
						} else {
							mWidgetTravelLineView.setTitle(string);
						}
						mWidgetTravelLineView.setImageView(
								mTravelLineList2.get(j).getPicture(), this);
						mWidgetTravelLineView.setPrice("￥"
								+ mTravelLineList2.get(j).getPrice());
						mWidgetTravelLineView.setTuiJianZhiShu("推荐指数："
								+ mTravelLineList2.get(j).getLevel() + "%");
						if (StringUtils.isBlank(mTravelLineList2.get(j)
								.getDealNum())) {
							mWidgetTravelLineView.setVolume("订单：已成交" + 0 + "笔");
						} else {
							mWidgetTravelLineView.setVolume("订单：已成交"
									+ mTravelLineList2.get(j).getDealNum()
									+ "笔");
						}
						mLinearLayout_travellinecategories
								.addView(mWidgetTravelLineView);
						mA_TravelLines.add(mTravelLineList2.get(j));
						mWidgetTravelLineView.setId((ID_ITEM + j) * (i + 1));
						mWidgetTravelLineView.setOnClickListener(lineClickListener);
					}
					dataArrayList.add(mA_TravelLines);
				}

			}
		}
	}

	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TravelLineActivity.this,
					TravelLineListActivity.class);
			// Both extras carry the same category name.
			intent.putExtra("TravelLineCategories", listStrings.get(v.getId()));
			intent.putExtra("nameString", listStrings.get(v.getId()));
			startActivity(intent);
		}
	};

	private View.OnClickListener lineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(TravelLineActivity.this,
					TravelLinelDetailActivity.class);
			// Worked example: category 1, position 1 gives id (4564567 + 1) * 2 = 9129136. Then
			// 9129136 / 4564567 = 2, so i = 1, and 9129136 / 2 - 4564567 = 1, so k = 1. This holds
			// while position * (category + 1) stays below ID_ITEM.
			i = v.getId() / ID_ITEM - 1;
			int k = v.getId() / (i + 1) - ID_ITEM;
			intent.putExtra("travelLine", dataArrayList.get(i).get(k));
			startActivity(intent);
		}
	};

	@Override
	protected boolean initView() {
		// The layout must be set here before init looks up linear_travellinecategories and
		// jingqumenpiao.
		setContentView(R.layout.activity_travelline);
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		return true;
	}

	/**
	 * Each raw row is a String array whose first column is the tag name, and blank names are
	 * dropped. On SQLException the error is printed and tagsStrings keeps its earlier contents, an
	 * empty list on first use.
	 */
	public ArrayList<String> getCategoryNames() {
		listStrings = new ArrayList<String>();
		try {
			tagsStrings = getHelper()
					.getTagDao()
					.queryRaw(
							"select name from tag where tagType=2 and deleted= 0 order by orderNum asc")
					.getResults();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < tagsStrings.size(); i++) {
			String string = tagsStrings.get(i)[0];
			if (!StringUtils.isBlank(string)) {
				listStrings.add(string);
			}
		}
		return listStrings;
	}

	public SpannableStringBuilder getTextViewBuilderColor(String str1,
			String str2, String colorStr) {

		// The colored range is [0, size) of str1 + str2, so exactly str1 is colored;
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the color.
		size = str1.length();

		String contentString = str1 + str2;
		builder = new SpannableStringBuilder(contentString);

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				Color.parseColor(colorStr));
		// 设置前缀部分的前景色
		builder.setSpan(colorSpan, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Returns lines with deleted false and onSale true, ordered by orderNum ascending. The tags
	 * LIKE filter is added only for a non-blank tag that differs from the R.string.renqun text, so
	 * that text matches every on-sale line. The filter is a substring match, so tag "A" also
	 * matches "AB". mTravelLineList2 is reset first, so after an SQLException the caller gets an
	 * empty list.
	 */
	public ArrayList<A_TravelLine> queryTravelDayTagList(String tag) {
		try {
			mTravelLineList2 = new ArrayList<A_TravelLine>();
			QueryBuilder<A_TravelLine, String> queryBuilder = getHelper()
					.getTravelLineDao().queryBuilder()
					.orderBy("orderNum", true);
			Where<A_TravelLine, String> where = queryBuilder.where();
			where.eq("deleted", false);
			where.and().eq("onSale", true);
			if (!StringUtils.isBlank(tag)
					&& !tag.equals(getResources().getString(R.string.renqun))) {
				where.and().like("tags", "%" + tag + "%");
			}
			queryBuilder.setWhere(where);
			mTravelLineList2 = (ArrayList<A_TravelLine>) queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mTravelLineList2;

	}

}
