/*
 * Contact screen: tapping the phone row passes the displayed number to CallPhone, and tapping the
 * email row opens a mail chooser addressed to the displayed email. Both handlers read the view
 * text at tap time, so they use whatever those views show then.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;

public class MoreContactUsActivity extends BaseActivity{
	private TextView phone;
	private LinearLayout phoneLayout;
	private LinearLayout emailLayout;

	@Override
	protected boolean initView() {
		this.setContentView(R.layout.morcontactusactivity);
		phone = (TextView) findViewById(R.id.dianhua);                           
		phoneLayout = (LinearLayout) findViewById(R.id.linearphone);
		
		phoneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				CallPhone(phone.getText().toString());
			}
		});

		/**
		 * 邮箱
		 */
		emailView = (TextView)findViewById(R.id.email);
		emailLayout = (LinearLayout)findViewById(R.id.linearemail);
		emailLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				String address = emailView.getText().toString().trim();
				String[] email = { address };
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// The rfc822 type steers the chooser toward mail apps; the same address goes in
				// both To and CC, with a fixed subject and body.
				intent.setType("message/rfc822");
				intent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
				intent.putExtra(android.content.Intent.EXTRA_CC, email); // 抄送人
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "这是邮件的主题部分"); // 主题
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "这是邮件的正文部分"); // 正文
				// resolveActivity returns null when no app can handle the intent, and the toast
				// then shows the address for manual use.
				if (intent.resolveActivity(getPackageManager()) != null)
				{
					startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
				}
				else
				{
					Toast.makeText(MoreContactUsActivity.this, "检测到手机中未安装邮件应用，请用其他方式发送邮件至：" + email[0], Toast.LENGTH_LONG).show();
				}
			}
		});
		return true; 
	}

	private TextView emailView;
	@Override
	protected boolean initData() {
		return false;
	}

}
