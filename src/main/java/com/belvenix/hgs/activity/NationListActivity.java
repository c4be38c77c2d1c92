/*
 * Shows a list of nation records loaded through an ORMLite DAO and lets the user narrow it with
 * two pop-up selectors, one for city and one for nation, plus a keyword filter. initView sets the
 * layout and reads the launching Intent, then initData runs init, which binds the header and the
 * selectors and fills the list with either every non-deleted row or the filtered query. Each
 * selector pick writes its text into that selector, reruns queryNationDataList with the text of
 * both selectors, and installs a new adapter. Tapping a row opens NationDetailActivity with that
 * row's record.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.NationListAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Nation;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.List;

public class NationListActivity extends BaseActivity{
	private ListView nationListView;
	private TextView selector2,selector1;
	NationListAdapter adapter;
	/**
	 * Fixed choices for the nation selector; each name's index is both its ActionItem id and the
	 * pos handed back on a pick, so nationNames[pos] recovers the label.
	 */
	String[] nationNames = {"傣族","壮族","汉族","布依族"};
	/**
	 * Unfiltered result of initdatainfo; queryNationData holds the latest filtered result and is
	 * null after a failed query.
	 */
	List<A_Nation> nationData;
	List<A_Nation> queryNationData;
	QuickAction quickAction;
	private WidgetHeadView mWidgetHeadView;
	private void init() {
		mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
		mWidgetHeadView.LeftBackground(R.drawable.selector_back);// 左上角返回键
		mWidgetHeadView.setLeftTitle("返回");
		mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();//退出当前activity
			}
		});
		mWidgetHeadView.setTitle("多彩贵州");//标题

		selector1 = (TextView)findViewById(R.id.select1);
		selector1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new QuickAction per tap, so items added on an earlier tap are not shown a
				// second time.
				quickAction =new QuickAction(NationListActivity.this,1);
				// initCityData fills cityNameArrayList, which both the loop below and the pick
				// handler index by position.
				initCityData();
				//循环遍历ArrayList中的数据填充ActionItem，然后动态的添加到QuickAction 组件上
				for(int i=0;i<cityNameArrayList.size();i++){
					ActionItem actionItem = new ActionItem(i, cityNameArrayList.get(i));
					
					quickAction.addActionItem(actionItem);
				}
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						selector1.setText(cityNameArrayList.get(pos));
						// The query reads both selectors, so a city pick keeps any nation already
						// chosen and the reverse.
						if(queryNationDataList()){
							adapter = new NationListAdapter(NationListActivity.this,queryNationData);
							nationListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else{
							str("查询数据库失败");
						}
					}
				});
				quickAction.show(v);         //显示QuickAction 组件
			}
		});
		selector2 = (TextView)findViewById(R.id.select2);
		selector2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quickAction =new QuickAction(NationListActivity.this,1);
				for(int i=0;i<nationNames.length;i++){
					ActionItem actionItem = new ActionItem(i, nationNames[i]);
					quickAction.addActionItem(actionItem);
				}
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// pos indexes nationNames directly because items were added in array
						// order.
						selector2.setText(nationNames[pos]);
						
						if(queryNationDataList()){
							adapter = new NationListAdapter(NationListActivity.this,queryNationData);
							nationListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}else{
							str("查询数据库失败");
						}
					}
				});
				quickAction.show(v);         //显示QuickAction 组件
			}
		});
		
		nationListView = (ListView)findViewById(R.id.linelistview);
		// With no label and no keyword, the full list is shown.
		// Otherwise the label is put into the city selector and the filtered query runs at once.
		if(StringUtils.isBlank(labelString) && StringUtils.isBlank(keywordString)){
			//----------------list数据
			initdatainfo();
			adapter = new NationListAdapter(this, nationData);
			nationListView.setAdapter(adapter);
		}else {
			selector1.setText(labelString);
			if(queryNationDataList()){
				adapter = new NationListAdapter(this,queryNationData);
				nationListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		//内容项被点击的监听：打开列表中显示的那一行
		nationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it= new Intent(NationListActivity.this,NationDetailActivity.class);
				// The record comes from the adapter at the tapped position; putExtra accepts it
				// only because A_Nation is Serializable or Parcelable.
				it.putExtra("nationdata", (A_Nation) parent.getItemAtPosition(position));
				startActivity(it);
			}
		});
	}
	
	/**
	 * 查询所有数据
	 * @return
	 */
	private List<A_Nation> initdatainfo(){
		try {
			// Only rows not marked deleted are loaded, ascending by orderNum. On SQLException,
			// nationData keeps whatever it held before, which is null on the first load.
			nationData = getHelper().getNationDao().queryBuilder().orderBy("orderNum", true).where().eq("deleted", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return nationData;
	}

	/**
	 * 按城市、民族和关键字筛选查询
	 * @return 查询是否成功
	 */
	public boolean queryNationDataList() {
		// Selector text is the filter input; a selector still showing its placeholder
		// (R.string.cityName or R.string.nationName) adds no clause.
		String city =  selector1.getText().toString();
		String nation = selector2.getText().toString();
		boolean show = true;
		try {
			// Cleared first so a failed query leaves null rather than an older result.
			queryNationData = null;
			QueryBuilder<A_Nation, String> queryBuilder = getHelper().getNationDao().queryBuilder();
			Where<A_Nation, String> where = queryBuilder.orderBy("orderNum", true).where();
			where.eq("deleted", false);
			// Example: nation 壮族, city still the placeholder and blank keyword give deleted =
			// false AND tags = '壮族'.
			if(!StringUtils.isBlank(nation) && !nation.equals(getResources().getString(R.string.nationName)))
				where.and().eq("tags", nation);
			if(!StringUtils.isBlank(city) && !city.equals(getResources().getString(R.string.cityName)))
				 where.and().eq("cityName", city); 
			// keywordString "abc" becomes name LIKE '%abc%', a substring match on the name column.
			if(!StringUtils.isBlank(keywordString))//名称连接
				where.and().like("name", "%"+keywordString+"%");
			queryBuilder.setWhere(where);
			queryNationData = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
			show = false;
		}
		return show;
	}

	@Override
	protected boolean initView() {
		// The layout must be set before init runs, because every findViewById in init looks up
		// views in this layout.
		setContentView(R.layout.nationlistactivity);
		initIntent(getIntent());
		return true;
	}

	@Override
	protected boolean initData() {
		init();
		return true;
	}
}
