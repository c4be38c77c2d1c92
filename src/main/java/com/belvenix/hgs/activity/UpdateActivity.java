/*
 * Shows the prompt for a new app version passed as a serialized AppSoftManage under
 * UPDATEVERSIONKEY: the version and release notes, a download button that opens the package
 * address in the system browser, and a cancel button that finishes the activity. All notifications
 * are cleared when the prompt opens. initData does no work and returns false.
 */
package com.belvenix.hgs.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvenix.hgs.AppApplication;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.AppSoftManage;

public class UpdateActivity extends BaseActivity {

	public static final String UPDATEVERSIONKEY = "UPDATEVERSIONKEY";

	private TextView tvVersion;
	private Button btncancel;
	private Button btnDownload;

	public static final String REDIRCT_KEY = "redirect";
	public static final String REDIRCT_MAIN = "Redirct_main";

	private AppSoftManage mUpdateAppInfo;

	protected AppApplication mAppApplication;

	@Override
	public boolean initView() {
		mAppApplication = (AppApplication) getApplication();

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_dialog);

		tvVersion = (TextView) findViewById(R.id.tvVersion);
		btncancel = (Button) findViewById(R.id.btnleft);
		btnDownload = (Button) findViewById(R.id.btnright);
		// A missing extra or any other failure here is swallowed, leaving the text unset and
		// download without a listener; cancel is wired after the block so it still works.
		try {
			mUpdateAppInfo = (AppSoftManage) getIntent().getSerializableExtra(UPDATEVERSIONKEY);

			tvVersion.setText(Html.fromHtml(mAppApplication.getString(R.string.app_activity_version) + mUpdateAppInfo.getVersion() + "<br/>" + " " + mAppApplication.getString(R.string.activity_update_content)
					+ mUpdateAppInfo.getContent()));
			btnDownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Download runs only for a non-empty version that is not the literal string
					// "null".
					if (mUpdateAppInfo.getVersion() != null && mUpdateAppInfo.getVersion().length() > 0 && !mUpdateAppInfo.getVersion().equals("null")) {
						// The address is the img_server_ip string resource followed by the file
						// path.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppApplication.getString(R.string.img_server_ip) + mUpdateAppInfo.getFilePath()));
						// 通过Intent，调用系统自带的浏览器打开下载地址
						startActivity(intent);
						// The dialog stays open with text that offers downloading again.
						tvVersion.setText(mAppApplication.getString(R.string.activity_update_after_download));
						btnDownload.setText(mAppApplication.getString(R.string.activity_download_again));
					}
				}
			});
		} catch (Exception e) {
		}

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return true;
	}

	@Override
	public boolean initData() {
		return false;
	}

}
