/*
 * Lists four "more" entries: the first three open the contact, privacy and imprint screens, and
 * the last asks for confirmation before deleting the app's cached and stored data. initView sets
 * the layout and initData calls init, which looks up views in that layout, so the content view
 * must be set before initData runs.
 */
package com.belvenix.hgs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.DataCleanManager;
import com.belvenix.hgs.widget.WidgetBackHeadView;

public class MoreActivity extends BaseActivity{
	WidgetBackHeadView mWidgetBackHeadView; 
	ListView morelist;
	/**
	 * Positions in this array match the switch cases in init, so reordering or adding items needs
	 * matching changes there.
	 */
	String[] moreItem = new String[] { "联系我们", "隐私保护", "版权说明", "清除缓存" };
	/**
	 * One Intent is reused for every launch; setClass replaces its target each time.
	 */
	private Intent it = new Intent();

	private void init(){
		mWidgetBackHeadView = (WidgetBackHeadView)findViewById(R.id.top);
        mWidgetBackHeadView.setTitle("关于快行漫游");
        morelist = (ListView)findViewById(R.id.morelist);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MoreActivity.this, android.R.layout.simple_list_item_1, moreItem);
        morelist.setAdapter(adapter);
		morelist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position 3 opens a confirmation dialog instead of a new screen; positions
				// outside 0 to 3 do nothing.
				switch(position){
				case 0:
					it.setClass(MoreActivity.this, MoreContactUsActivity.class);
					MoreActivity.this.startActivity(it);
					break;
				
				case 1:
					it.setClass(MoreActivity.this,MorePrivacyProtectionActivity.class);
					MoreActivity.this.startActivity(it);
					break;
				case 2:
					
					it.setClass(MoreActivity.this,MoreImprintActivity.class);
					MoreActivity.this.startActivity(it);
					break;
				case 3:
					showClearCacheDialog();
					break;
				}
		  
			}
		});
	}
	
	
    private void showClearCacheDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");  
        builder.setMessage("确定清除缓存？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	   Toast.makeText(MoreActivity.this, "正在清除緩存", Toast.LENGTH_SHORT).show();
	        	   // The cleanup calls run in order on the click thread between the two toasts,
	        	   // and the last one removes a single database by name.
	        	   DataCleanManager.cleanDatabases(MoreActivity.this);
	        	   DataCleanManager.cleanExternalCache(MoreActivity.this);
	        	   DataCleanManager.cleanFiles(MoreActivity.this);
	        	   DataCleanManager.cleanInternalCache(MoreActivity.this);
	        	   DataCleanManager.cleanDatabaseByName(MoreActivity.this,"smarthenan.sqlite");
	        	   Toast.makeText(MoreActivity.this, "緩存清除成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog and deletes nothing.
                dialog.dismiss();
                
            }
        });
        builder.create().show();
    }


	@Override
	protected boolean initView() {
		this.setContentView(R.layout.activity_more);
        return true;
	}


	@Override
	protected boolean initData() {
		init();
		return true;
	}

}
