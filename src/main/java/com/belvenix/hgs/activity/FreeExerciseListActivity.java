/*
 * Shows the free-travel product list from the local ORMLite database and lets the user narrow it
 * with two popup selectors, a city and a category, plus an optional keyword. The base activity
 * drives setup: initView inflates the layout and reads the launch intent, then initData wires the
 * views and, when a label or keyword arrived, runs the filtered query at once. The full list comes
 * from initdata. Every filter change goes through queryCityNameZyxTagList, which reads both
 * selector labels and fills queryziyouxingListData, and a new adapter is built over that list. Row
 * taps open the detail screen with the item at the tapped position.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.adapter.ZyxListAdapter;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.A_Zyx;
import com.belvenix.hgs.widget.WidgetHeadView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自由行 列表
 */
public class FreeExerciseListActivity extends BaseActivity {

    private WidgetHeadView mWidgetHeadView;
    private ListView zyxListView; //展示的自由行数据的ListView
    private ZyxListAdapter adapter;
    private TextView selector1;
    private TextView selector2;
    /**
     * Recreated on every selector tap, so items from a previous popup never carry over into the
     * next one.
     */
    QuickAction quickAction;//筛选用的弹出菜单
    /**
     * Category labels for the second popup; the chosen label is compared verbatim with the zyxTag
     * column, so these strings must equal the stored values.
     */
    String[] arr2 = new String[]{"门票+酒店", "门票+门票"};
    /**
     * Null until a filtered query succeeds, and reset to null at the start of each query, so a
     * failed query leaves it null rather than stale.
     */
    List<A_Zyx> queryziyouxingListData; //按筛选条件查询出的列表
    List<A_Zyx> ziyouxingData = new ArrayList<A_Zyx>(); //自由行所有的数据


    /**
     * Must run after setContentView, since every view lookup here needs the inflated layout;
     * initData calls it first.
     */
    private void init() {
        mWidgetHeadView = (WidgetHeadView) findViewById(R.id.jingqumenpiao);
        mWidgetHeadView.LeftBackground(R.drawable.selector_back);
        mWidgetHeadView.setLeftTitle("返回");
        mWidgetHeadView.setmTvTitleLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        mWidgetHeadView.setTitle("自由行");

        //按城市分类的城市分类
        selector1 = (TextView) findViewById(R.id.select1);
        selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction = new QuickAction(FreeExerciseListActivity.this, 1);
                // Fills cityNameArrayList before the loop; the loop index serves as both action id
                // and popup position, so pos maps straight back into the same list.
                initCityData();
                for (int i = 0; i < cityNameArrayList.size(); i++) {
                    ActionItem tokensItem = new ActionItem(i, cityNameArrayList.get(i));
                    quickAction.addActionItem(tokensItem);
                }
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        selector1.setText(cityNameArrayList.get(pos));
                        // The query reads the text just set on selector1 together with whatever
                        // selector2 currently shows, so the city and category filters apply
                        // together.
                        if (queryCityNameZyxTagList()) {
                            adapter = new ZyxListAdapter(FreeExerciseListActivity.this,
                                    queryziyouxingListData);
                            zyxListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(FreeExerciseListActivity.this, "查询数据库失败", Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                });
                quickAction.show(v);
            }
        });

        //按自由行分类
        selector2 = (TextView) findViewById(R.id.select2);
        selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickAction = new QuickAction(FreeExerciseListActivity.this, 1);

                for (int i = 0; i < arr2.length; i++) {
                    ActionItem tokensItem = new ActionItem(i, arr2[i]);
                    quickAction.addActionItem(tokensItem);
                }
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // The label must be set before querying, because the query takes its
                        // filter values from the selector texts, not from pos.
                        selector2.setText(arr2[pos]);
                        if (queryCityNameZyxTagList()) {
                            adapter = new ZyxListAdapter(FreeExerciseListActivity.this,
                                    queryziyouxingListData);
                            zyxListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(FreeExerciseListActivity.this, "查询数据库失败", Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                });
                quickAction.show(v);
            }
        });

        //展示数据的ListView
        zyxListView = (ListView) findViewById(R.id.linelistview);
        // Starts with the full list of rows that are not deleted, ordered by orderNum; each
        // successful filter replaces this adapter.
        adapter = new ZyxListAdapter(FreeExerciseListActivity.this, initdata());
        zyxListView.setAdapter(adapter);
        zyxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到自由行详情页，使用当前列表展示的数据
                List<A_Zyx> shownData = queryziyouxingListData != null ? queryziyouxingListData : initdata();
                Intent it = new Intent(FreeExerciseListActivity.this, FreeExerciseDetailActivity.class);
                // When no filtered query has succeeded, the fallback calls initdata again,
                // re-reading the full list from the database instead of using the adapter's list,
                // so position indexes that fresh result.
                it.putExtra("zyx", shownData.get(position));
                startActivity(it);
            }
        });
    }


    // 获取自由行的所有数据
    private List<A_Zyx> initdata() {
        try {
            // On SQLException the field keeps its previous value, which is empty if no query has
            // succeeded yet.
            ziyouxingData = getHelper().getZyxDao().queryListNotDelectedForAllOrderBy("orderNum");
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, "查询数据库失败", Toast.LENGTH_LONG).show();
        }
        // Returns the field itself, so the caller and ziyouxingData refer to the same list object.
        return ziyouxingData;
    }

    /**
     * 按城市、自由行分类和关键字查询自由行数据
     *
     * @return 查询是否成功
     */
    public boolean queryCityNameZyxTagList() {
        String city = selector1.getText().toString();
        String zyxtag = selector2.getText().toString();

        try {
            queryziyouxingListData = null;
            QueryBuilder<A_Zyx, String> queryBuilder = getHelper().getZyxDao().queryBuilder();
            // The base conditions are deleted = false AND onSale = true. Each optional filter
            // below is appended with its own and(), giving one flat AND chain sorted ascending by
            // orderNum.
            Where<A_Zyx, String> where = queryBuilder.orderBy("orderNum", true).where();

            // 排除已删除的产品
            where.eq("deleted", false);
            where.and();

            // 查出在售的记录
            where.eq("onSale", true);

            // A selector that still shows its placeholder string resource counts as no filter. For
            // example, a city label equal to R.string.cityfenlei with the tag "门票+酒店" yields only
            // the deleted, onSale and zyxTag conditions.
            if (!StringUtils.isBlank(city) && !city.equals(getResources().getString(R.string.cityfenlei))) {
                where.and();
                where.eq("cityName", city);
            }
            // The same placeholder rule applies to the category, here R.string.free_category. The
            // keyword filter that follows wraps keywordString in % on both sides, so it matches
            // any substring of zyxName.
            if (!StringUtils.isBlank(zyxtag) && !zyxtag.equals(getResources().getString(R.string.free_category))) {
                where.and();
                where.eq("zyxTag", zyxtag);
            }
            // 关键字搜索
            if (!StringUtils.isBlank(keywordString)){
                where.and().like("zyxName", "%"+keywordString+"%");
            }
            queryBuilder.setWhere(where);
            // Any SQLException returns false and leaves queryziyouxingListData null, which sends
            // row taps back to the full-list fallback.
            queryziyouxingListData = queryBuilder.query();

        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected boolean initView() {
        setContentView(R.layout.freeexerciselistactivity);
        // Reads labelString and keywordString from the launching intent before initData() uses
        // them.
        initIntent(getIntent());

        return true;
    }

    @Override
    protected boolean initData() {
        // init must come first so the selectors and the list exist before the launch filter is
        // applied.
        init();
        //如果有首页点击城市和关键字，直接筛选城市和关键字相关的自由行数据
        if (!StringUtils.isBlank(labelString) || !StringUtils.isBlank(keywordString)) {
            // Only the label is copied into selector1. With a keyword but a blank label, selector1
            // gets a blank text, which the query treats as no city filter.
            selector1.setText(labelString);
            if (queryCityNameZyxTagList()) {
                adapter = new ZyxListAdapter(FreeExerciseListActivity.this,
                                queryziyouxingListData);
                zyxListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                // A failed query here shows a no-results message instead of the database error,
                // and the full list set up in init stays visible.
                Toast.makeText(this, "未搜索到相关的数据", Toast.LENGTH_LONG).show();
            }
        }
        return true;
    }

    private boolean isExit;

}
