/*
 * Lists on-sale, non-deleted travel lines from the local ORMLite database and lets the user narrow
 * them by trip length. On start, init runs the String overload of queryTravelDayTagList with the
 * category extra. Whenever a day option is picked from the QuickAction popup, the boolean overload
 * rebuilds the query and a fresh adapter is installed. That query uses the two selector labels,
 * the category extra, and the inherited labelString and keywordString. Both overloads write
 * quertTravelLineListData, which the item click handler indexes to open TravelLinelDetailActivity
 * with the tapped line.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.TravelLineListAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.widget.WidgetBackHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TravelLineListActivity extends BaseActivity {
    WidgetBackHeadView mWidgetBackHeadView;
    private TravelLineListAdapter adapter;
    List<A_TravelLine> TravelLineListData;
	List<A_TravelLine> mTravelLineListData;
	private List<A_TravelLine> mTravelLineList;
	/**
	 * Result of the most recent query from either overload. The String overload also returns it,
	 * so after init it is the same list as mTravelLineListData.
	 */
	ArrayList<A_TravelLine> quertTravelLineListData;
    private TextView selector1, selector2;
    QuickAction quickAction;
    private ListView travelLineListView;

    /**
     * Day choices shown in the popup. The chosen text is written to selector1 and parsed back
     * later, so each entry must reduce to a number once its CJK characters are removed, e.g. "3天"
     * gives "3".
     */
    String[] arr = {"1天", "2天", "3天", "4天", "5天", "6天", "7天及更多"};
    String[] arr2 = {"学生", "亲子游", "老年人"};

    private void init() {
        mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
        mWidgetBackHeadView.setTitle(getIntent().getStringExtra("nameString"));
        selector1 = (TextView) findViewById(R.id.select1);
        selector1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on every click, so items are never added twice to the same
                // QuickAction.
                quickAction = new QuickAction(TravelLineListActivity.this, 1);
                for (int i = 0; i < arr.length; i++) {
                    ActionItem actionItem = new ActionItem(i, arr[i]);
                    quickAction.addActionItem(actionItem);
                }
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // The label is set before querying because queryTravelDayTagList reads the
                        // day count back from selector1's text.
                        selector1.setText(arr[pos]);
                        if (queryTravelDayTagList()) {
                            // A new adapter over the fresh result list replaces the old one rather
                            // than changing the list the old adapter holds.
                            adapter = new TravelLineListAdapter(TravelLineListActivity.this, quertTravelLineListData);
                            travelLineListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(TravelLineListActivity.this, "查询数据库失败", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                quickAction.show(v);
            }
        });
        selector2 = (TextView) findViewById(R.id.select2);
        travelLineListView = (ListView) findViewById(R.id.linelistview);

        // A blank or missing category passes an empty string, which adds no tags condition.
        if(StringUtils.isBlank(getIntent().getStringExtra("TravelLineCategories"))){
        	mTravelLineListData = queryTravelDayTagList("");
        }else{
        	mTravelLineListData = queryTravelDayTagList(getIntent().getStringExtra("TravelLineCategories"));
        }

        adapter = new TravelLineListAdapter(TravelLineListActivity.this, mTravelLineListData);
        travelLineListView.setAdapter(adapter);
        travelLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			 Intent it = new Intent(TravelLineListActivity.this, TravelLinelDetailActivity.class);
			 // position indexes the list last written by a query, which is the list the current
			 // adapter shows.
			 it.putExtra("travelLine", quertTravelLineListData.get(position));
			 startActivity(it);
			}
        	
        });
    }

    public  boolean queryTravelDayTagList() {
        // Strips every character in the 一 to 龥 range, e.g. "3天" becomes "3" and "7天及更多" becomes
        // "7".
        String days = selector1.getText().toString().replaceAll("[一-龥]+", "");
        String tags = selector2.getText().toString();
        // 进入时带的分类（标签）
        String category = getIntent().getStringExtra("TravelLineCategories");
        boolean result = false;
        try {
            // Cleared first so that after a SQLException the field is null and the method returns
            // false.
            quertTravelLineListData=null;
            QueryBuilder<A_TravelLine, String> queryBuilder = getHelper().getTravelLineDao().queryBuilder();
            Where<A_TravelLine,String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and().eq("onSale", true);
            // No day condition is added when the stripped label is blank or equals the
            // xingchengdays string.
            if (!StringUtils.isBlank(days) && !days.equals(getResources().getString(R.string.xingchengdays))) {
                // The last choice, "7天及更多", takes every trip of that many days or more.
                if (selector1.getText().toString().equals(arr[arr.length - 1])) {
                    where.and().raw("CAST(days AS INTEGER) >= ?", new SelectArg(SqlType.INTEGER, Integer.valueOf(days)));
                } else {
                    where.and().eq("days", days);
                }
            }
            // Tags are matched by substring anywhere in the stored column. The renqun string
            // counts as no selection.
            if (!StringUtils.isBlank(tags) && !tags.equals(getResources().getString(R.string.renqun))) {
                where.and().like("tags", new SelectArg("%" + tags + "%"));
            }
            // The entry category is ANDed with the selector tag, so a row must contain both texts
            // in its tags column.
            if (!StringUtils.isBlank(category)) {
                where.and().like("tags", new SelectArg("%" + category + "%"));
            }
            // labelString and keywordString are inherited fields; blank values add no condition.
            if (!StringUtils.isBlank(labelString)) {
                where.and().eq("destPlace", new SelectArg(labelString));
            }
            if (!StringUtils.isBlank(keywordString)) {
                where.and().like("name", new SelectArg("%" + keywordString + "%"));
            }
            queryBuilder.setWhere(where);
            quertTravelLineListData = (ArrayList<A_TravelLine>) queryBuilder.query();
            result=true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected boolean initView() {
        setContentView(R.layout.linelistactivity);
        initIntent(getIntent());
        return true;
    }

    @Override
    protected boolean initData() {
        init();
        return true;
    }

    /**
     * Called from init. Unlike the boolean overload, it takes the category as its tags argument
     * and applies no days filter. It starts from an empty list, so a SQLException yields an empty
     * result rather than null.
     */
    public  ArrayList<A_TravelLine> queryTravelDayTagList(String tags) {
        try {
            quertTravelLineListData=new ArrayList<A_TravelLine>();
            QueryBuilder<A_TravelLine, String> queryBuilder = getHelper().getTravelLineDao().queryBuilder();
            Where<A_TravelLine,String> where = queryBuilder.where();
            where.eq("deleted", false);
            where.and().eq("onSale", true);
            if (!StringUtils.isBlank(tags) && !tags.equals(getResources().getString(R.string.renqun))) {
                where.and().like("tags", new SelectArg("%" + tags + "%"));
            }
            if (!StringUtils.isBlank(labelString)) {
                where.and().eq("destPlace", new SelectArg(labelString));
            }
            if (!StringUtils.isBlank(keywordString)) {
                where.and().like("name", new SelectArg("%" + keywordString + "%"));
            }
            queryBuilder.setWhere(where);
            quertTravelLineListData = (ArrayList<A_TravelLine>) queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return quertTravelLineListData;
    }
}
