/*
 * Runs one screen that switches between phone-number login, registration and password recovery by
 * toggling row visibility and the header title. The submit and get-code buttons read that title to
 * decide which request to build. Each request is an HttpRequestDto that carries a JSON-serialized
 * Header wrapping a Consumer, is signed by PortSignUtil, and runs on a LoginRegisterTask whose
 * listener handles the outcome. A successful code request starts a TimeThread that posts the
 * remaining seconds to mHandler, which updates the get-code button. Any successful request on
 * mLoginRegisterTask saves the returned consumer, may start another activity chosen by an intent
 * extra, and then finishes.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.LoginRegisterTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.fragment.HoemFragment;
import com.belvenix.hgs.util.CheckCard;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.widget.InputClearView;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.IOException;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private Button mBtnConform;
	/**
	 * Flipped by changeClick and forgetClick before they pick a form. showRegisterView and
	 * showForgetView set it back to true, so every later toggle flips it to false first.
	 */
	private boolean mIsLoginView = true;
	private InputClearView mIcvName;
	private InputClearView mIcvPwd;
	private InputClearView mIcvPwdConform;
	private InputClearView mIcvCheckCode;
	private LinearLayout mLlPwdConform;
	private LinearLayout mllcheckcode;
	private WidgetBackHeadView mWidgetHeadView;
	private LoginRegisterTask mLoginRegisterTask;
	private TextView mBtnChange;
	private TextView mTvGetCode;
	private TextView forget;
	private TextView login;
	/**
	 * Loop condition of TimeThread. It is set true just before a countdown starts and false when
	 * the handler sees the count reach zero.
	 */
	private boolean mTimeTag = true;
	private boolean threadFlag = false;
	/**
	 * Created in initData. It receives 10000 to disable the get-code button, positive values as
	 * seconds left, and zero or below to restore the button.
	 */
	private Handler mHandler;
	
	/**
	 * Key handed to UMServiceFactory to obtain mController.
	 */
	public static final String DESCRIPTOR="com.umeng.share";
	private TextView weixinView;
	private TextView qqView;
	private TextView sianView;

	/**
	 * When true, getConsumerSucc sets result 400 before finishing, so a caller started for result
	 * can tell that login succeeded.
	 */
	private boolean mFinishWithResult = false;
	/**
	 * Intent extra key a caller sets to true to request that result.
	 */
	public static String ISACITIVITYFINISHWITHRESULTKEY = "ISACITIVITYFINISHWITHRESULTKEY";
	@Override
	public boolean initView() {
		// Reads the finish-with-result flag from the launching intent before the layout is built.
		initArgment(getIntent());
		setContentView(R.layout.activity_login_view);
		mLlPwdConform = (LinearLayout)findViewById(R.id.llpwdconform);
	    mllcheckcode  = (LinearLayout)findViewById(R.id.llcheckcode);
		mWidgetHeadView = (WidgetBackHeadView)findViewById(R.id.icdhead);
		
		mBtnConform = (Button)findViewById(R.id.btnsubmit);
		// The submit button serves all three forms; conformClick chooses the action from the
		// header title.
		mBtnConform.setOnClickListener(conformClick);
		mBtnChange = (TextView)findViewById(R.id.register);
		mBtnChange.setOnClickListener(changeClick);
		
		mTvGetCode = (TextView)findViewById(R.id.tv_get_code);
		mTvGetCode.setOnClickListener(CodeClick);
		
		forget = (TextView)findViewById(R.id.forget);
		forget.setOnClickListener(forgetClick);
		login = (TextView)findViewById(R.id.login);
		// Returns to the login form directly; showLoginView leaves mIsLoginView unchanged.
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoginView();
			}
		});
		 mIcvName = (InputClearView) findViewById(R.id.icvname);
		 mIcvPwd = (InputClearView) findViewById(R.id.icvpwd);
		 mIcvPwdConform = (InputClearView) findViewById(R.id.icvpwdconform);
		 mIcvCheckCode = (InputClearView) findViewById(R.id.et_check_code);
		
		 // The name field takes a phone keypad, both password fields mask input, and the code
		 // field is numeric.
		 mIcvName.setETInputType(InputType.TYPE_CLASS_PHONE);
		 mIcvPwd.setETInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		 mIcvPwdConform.setETInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		 mIcvCheckCode.setETInputType(InputType.TYPE_CLASS_NUMBER);
		return true;
	}

	@Override
	public boolean initData() {
		// A no-argument Handler binds to the looper of the thread calling initData, so messages
		// posted from TimeThread are handled on that thread and may touch views.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 10000 is posted once a code request succeeds. It greys out and locks the button
				// before the countdown messages begin.
				if(msg.what == 10000){
					mTvGetCode.setBackgroundResource(R.drawable.btn_cancel);
					mTvGetCode.setClickable(false);
				} else {
					// For a 60-second wait the thread posts 60, 59, and so on, and the button
					// label counts down with them. The message with what 0 takes the else branch
					// below.
					if (msg.what > 0) {
						mTvGetCode.setText(msg.what
								+ "秒后可重发");
					} else {// 倒计时完成,还原界面按钮
						// Clearing mTimeTag ends TimeThread's loop even if the interrupt from
						// stopThread lands during its sleep. Dropping the thread reference lets
						// startThread create a fresh one next time.
						mTimeTag = false;
						try {
							stopThread();
						} catch (IOException e) {
							e.printStackTrace();
						}
						mTvGetCode.setBackgroundResource(R.drawable.btn_confirm);
						mTvGetCode.setText(LoginActivity.this.getResources()
								.getString(R.string.getcheckcode));
						mTvGetCode.setClickable(true);
					}
				}

			}
		};
		return false;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getConsumerSucc reads the caller's "标识" from getIntent()
		setIntent(intent);
		// A reused instance gets new extras here, so the result flag follows the latest caller.
		initArgment(intent);
	}
	/**
	 * A missing extra yields false, so by default the activity just finishes without a result
	 * code.
	 */
	public void initArgment(Intent intent) {
		mFinishWithResult = intent.getBooleanExtra(ISACITIVITYFINISHWITHRESULTKEY, false);
	}
	private View.OnClickListener changeClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mIsLoginView = !mIsLoginView;
			if(mIsLoginView){
				showLoginView();
			} else {
				showRegisterView();
			}
		}
	};
	
	private View.OnClickListener forgetClick = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			mIsLoginView = !mIsLoginView;
			if(mIsLoginView){
				showLoginView();
			} else {
				showForgetView();
			}
		}
	};
	
	/**
	 * 登录界面
	 */
	private void showLoginView(){
		// Hides the confirm-password and check-code rows. Login only needs the phone number and
		// password.
		mLlPwdConform.setVisibility(View.GONE);
		mllcheckcode.setVisibility(View.GONE);
		login.setVisibility(View.GONE);
		mBtnChange.setVisibility(View.VISIBLE);
		forget.setVisibility(View.VISIBLE);
		// The titles set by the show methods double as the current mode. CodeClick and
		// conformClick compare against these exact strings.
		mWidgetHeadView.setTitle(getResources().getString(R.string.user_login));
		mBtnConform.setText(getResources().getString(R.string.login));
		mBtnChange.setText(getResources().getString(R.string.register_free));
		
	}
	/**
	 * 注册界面
	 */
	private void showRegisterView(){
		// Shows every input row and the direct-login link, and hides the register link, since this
		// form already registers.
		mLlPwdConform.setVisibility(View.VISIBLE);
		mllcheckcode.setVisibility(View.VISIBLE);
		login.setVisibility(View.VISIBLE);
		mBtnChange.setVisibility(View.GONE);
		forget.setVisibility(View.VISIBLE);
		mWidgetHeadView.setTitle(getResources().getString(R.string.user_register));
		mBtnConform.setText(getResources().getString(R.string.registerandlogin));
		login.setText(getResources().getString(R.string.direct_login));
		forget.setText(getResources().getString(R.string.forget));
		mIsLoginView = true;
	}
	
	/**
	 * 忘记密码界面
	 */
	private void showForgetView(){
		// Same rows as registration, but it hides the forget link and keeps the register link.
		mLlPwdConform.setVisibility(View.VISIBLE);
		mllcheckcode.setVisibility(View.VISIBLE);
		login.setVisibility(View.VISIBLE);
		mBtnChange.setVisibility(View.VISIBLE);
		forget.setVisibility(View.GONE);
		mWidgetHeadView.setTitle(getResources().getString(R.string.forget1));
		mBtnConform.setText(getResources().getString(R.string.change_password));
		mBtnChange.setText(getResources().getString(R.string.register_free));
		login.setText(getResources().getString(R.string.direct_login));
		mIsLoginView = true;
	}
	
	private View.OnClickListener CodeClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Validates the phone number before any request. Type 1 asks for a registration code
			// and type 2 a recovery code. In the login form no branch matches, so nothing is sent.
			if(!CheckCard.validateMobile(mIcvName.getETText())){
				str("请输入正确的手机号");
				return;
			}
			if(mWidgetHeadView.getTitle().equals(getResources().getString(R.string.user_register))){
				getCheckCode(mIcvName.getETText(),1);
			} else if(mWidgetHeadView.getTitle().equals(getResources().getString(R.string.forget1))){

				getCheckCode(mIcvName.getETText(),2);
			}

		}
	};
	
	private View.OnClickListener conformClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Dispatches on the header title. A title set elsewhere to some other string makes the
			// tap do nothing.
			if(mWidgetHeadView.getTitle().equals(getResources().getString(R.string.user_register))){
				register();
			} else if(mWidgetHeadView.getTitle().equals(getResources().getString(R.string.forget1))){

			    forget();
			} else if(mWidgetHeadView.getTitle().equals(getResources().getString(R.string.user_login))){
				login();
		    }
		}
	};

    private LoginRegisterTask mGetCodeTask;

	/**
	 * Only one code request may be in flight. A tap while mGetCodeTask is RUNNING is ignored
	 * without feedback.
	 */
	private void getCheckCode(String etText,int checkCodeType) {
        // 执行任务
        if (mGetCodeTask == null
                || mGetCodeTask.getStatus() != AsyncTask.Status.RUNNING) {
            HttpRequestDto httpRequestDto = new HttpRequestDto();
            Header header = new Header();
            Consumer mConsumer = new Consumer();
            mConsumer.setMobile(etText);
            mConsumer.setCheckCodeType(checkCodeType);
            header.setConsumer(mConsumer);
            httpRequestDto.setAppId(getResources()
                    .getString(R.string.app_id));
            // Falls back to "unknow" when DeviceUtil cannot supply package info.
            String versionName = "unknow";
            PackageInfo packageInfo = DeviceUtil
                    .getAppInfo(this);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
            httpRequestDto.setAppVer(versionName);
            // No consumer id exists before login, so an empty one is sent.
            httpRequestDto.setConsumerId("");
            httpRequestDto.setDataInfo(GsonParser
                    .create().toJson(header));
            httpRequestDto.setDataType("json");
            httpRequestDto.setMethod("verifyMobilePort");
            // The sign is computed from the DTO as filled so far. Every field above can feed it,
            // but signType is set only afterwards.
            httpRequestDto.setSign(PortSignUtil
                    .makerSign(httpRequestDto));
            httpRequestDto.setSignType("md5");
            mGetCodeTask = new LoginRegisterTask(this,
                    httpRequestDto);
            mGetCodeTask
                    .setListener(mGetCodeTaskListener);
            TaskParams tp = new TaskParams();

            mGetCodeTask.execute(tp);
        }

	}
	
	/**
	 * Every check runs before the decision, so all invalid fields shake at once rather than only
	 * the first.
	 */
	private void login() {
		boolean legal = true;
		String username = mIcvName.getETText();
		String pwd = mIcvPwd.getETText();
		if(!CheckCard.validateMobile(username)){
			legal = false;
			doEmptyShake(mIcvName);
		}
		if(StringUtils.isBlank(pwd)){
			legal = false;
			doEmptyShake(mIcvPwd);
		}
		if(legal){
			// 执行任务
			if (mLoginRegisterTask == null
					|| mLoginRegisterTask.getStatus() != AsyncTask.Status.RUNNING) {
				HttpRequestDto httpRequestDto = new HttpRequestDto();
				Header header = new Header();
				Consumer mConsumer = new Consumer();
				mConsumer.setLogin(username);
				mConsumer.setPass(pwd);
				header.setConsumer(mConsumer);
				httpRequestDto.setAppId(getResources()
						.getString(R.string.app_id));
				String versionName = "unknow";
				PackageInfo packageInfo = DeviceUtil
						.getAppInfo(this);
				if (packageInfo != null) {
					versionName = packageInfo.versionName;
				}
				httpRequestDto.setAppVer(versionName);
				httpRequestDto.setConsumerId("");
				httpRequestDto.setDataInfo(GsonParser
						.create().toJson(header));
				httpRequestDto.setDataType("json");
				httpRequestDto.setMethod("consumerLoginPort");
				httpRequestDto.setSign(PortSignUtil
						.makerSign(httpRequestDto));
				httpRequestDto.setSignType("md5");
				mLoginRegisterTask = new LoginRegisterTask(this,
						httpRequestDto);
				mLoginRegisterTask
						.setListener(mGetLoginRegisterTaskListener);
				TaskParams tp = new TaskParams();

				mLoginRegisterTask.execute(tp);
			}
		}
	}
	
	/**
	 * Registration needs a valid mobile, a password, a check code, and a matching non-blank
	 * confirmation. The mobile number is sent both as login and as mobile.
	 */
	private void register() {
		//校验
		boolean legal = true;
		String username = mIcvName.getETText();
		String pwd = mIcvPwd.getETText();
		String  pwdConform = mIcvPwdConform.getETText();
		String checkCode = mIcvCheckCode.getETText();
		if(!CheckCard.validateMobile(username)){
			legal = false;
			doEmptyShake(mIcvName);
		}
		if(StringUtils.isBlank(pwd)){
			legal = false;
			doEmptyShake(mIcvPwd);
		}
		if(StringUtils.isBlank(checkCode)){
			legal = false;
			doEmptyShake(mIcvCheckCode);
		}
		// For example, "abc" in the password field and "abd" in the confirmation makes equals
		// fail, so only the confirmation field shakes.
		if(StringUtils.isBlank(pwdConform) || !pwd.equals(pwdConform)){
			legal = false;
			doEmptyShake(mIcvPwdConform);
		}
		if(legal){
			// 执行任务
			if (mLoginRegisterTask == null
					|| mLoginRegisterTask.getStatus() != AsyncTask.Status.RUNNING) {
				HttpRequestDto httpRequestDto = new HttpRequestDto();
				Header header = new Header();
				Consumer mConsumer = new Consumer();
				mConsumer.setLogin(username);
				mConsumer.setPass(pwd);
				mConsumer.setMobile(username);
				mConsumer.setEmail("example@emample.com");
				mConsumer.setCheckCode(mIcvCheckCode.getETText());
				header.setConsumer(mConsumer);
				httpRequestDto.setAppId(getResources()
						.getString(R.string.app_id));
				String versionName = "unknow";
				PackageInfo packageInfo = DeviceUtil
						.getAppInfo(this);
				if (packageInfo != null) {
					versionName = packageInfo.versionName;
				}
				httpRequestDto.setAppVer(versionName);
				httpRequestDto.setConsumerId("");
				httpRequestDto.setDataInfo(GsonParser
						.create().toJson(header));
				httpRequestDto.setDataType("json");
				httpRequestDto.setMethod("consumerRegPort");
				httpRequestDto.setSign(PortSignUtil
						.makerSign(httpRequestDto));
				httpRequestDto.setSignType("md5");
				mLoginRegisterTask = new LoginRegisterTask(this,
						httpRequestDto);
				mLoginRegisterTask
						.setListener(mGetLoginRegisterTaskListener);
				TaskParams tp = new TaskParams();

				mLoginRegisterTask.execute(tp);
			}
		}
	}
	/**
	 * Recovery runs the same checks as registration, then sends the mobile number, the new
	 * password and the code.
	 */
	private void forget() {
		//校验
		boolean legal = true;
		String username = mIcvName.getETText();
		String pwd = mIcvPwd.getETText();
		String  pwdConform = mIcvPwdConform.getETText();
		String checkCode   = mIcvCheckCode.getETText();
		if(!CheckCard.validateMobile(username)){
			legal = false;
			doEmptyShake(mIcvName);
		}
		if(StringUtils.isBlank(pwd)){
			legal = false;
			doEmptyShake(mIcvPwd);
		}
		if(StringUtils.isBlank(checkCode)){
			legal = false;
			doEmptyShake(mIcvCheckCode);
		}
		if(StringUtils.isBlank(pwdConform) || !pwd.equals(pwdConform)){
			legal = false;
			doEmptyShake(mIcvPwdConform);
		}
		if(legal){
			// 执行任务
			if (mLoginRegisterTask == null
					|| mLoginRegisterTask.getStatus() != AsyncTask.Status.RUNNING) {
				HttpRequestDto httpRequestDto = new HttpRequestDto();
				Header header = new Header();
				Consumer mConsumer = new Consumer();
				mConsumer.setMobile(username);
				// The confirmation value is sent as the new password. Validation has already made
				// it equal to pwd.
				mConsumer.setNewPass(pwdConform);
				mConsumer.setCheckCode(checkCode);
				header.setConsumer(mConsumer);
				httpRequestDto.setAppId(getResources()
						.getString(R.string.app_id));
				String versionName = "unknow";
				PackageInfo packageInfo = DeviceUtil
						.getAppInfo(this);
				if (packageInfo != null) {
					versionName = packageInfo.versionName;
				}
				httpRequestDto.setAppVer(versionName);
				httpRequestDto.setConsumerId("");
				httpRequestDto.setDataInfo(GsonParser
						.create().toJson(header));
				httpRequestDto.setDataType("json");
				httpRequestDto.setMethod("securePassRetrievePort");
				httpRequestDto.setSign(PortSignUtil
						.makerSign(httpRequestDto));
				httpRequestDto.setSignType("md5");
				mLoginRegisterTask = new LoginRegisterTask(this,
						httpRequestDto);
				mLoginRegisterTask
						.setListener(mGetLoginRegisterTaskListener);
				TaskParams tp = new TaskParams();
				mLoginRegisterTask.execute(tp);
			}
		}
	}
	/**
	 * Shows the progress dialog before the code request and dismisses it first thing after.
	 */
	private TaskListener mGetCodeTaskListener = new TaskAdapter() {

		@Override
		public String getName() {

			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
            disDialog();
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				// The lock message is posted before the countdown starts, so the button cannot be
				// tapped again during the wait. The wait length comes from the server's secsLeft.
				mHandler.sendEmptyMessage(10000);
				// 保存信息
				Consumer consumer = mGetCodeTask.getmConsumer();
				mTimeTag = true;
				startThread(Integer.valueOf(consumer.getSecsLeft()));
				// Stores the consumer returned by the code request through UserPerformanceUtil.
				UserPerformanceUtil.saveUserInfo(LoginActivity.this, consumer);
			} else {
				// A blank server message falls back to a fixed network-failure toast. Otherwise
				// the server's own text is shown.
				String message = mGetCodeTask.getMessage();
				if (StringUtils.isBlank(message)) {
					Toast.makeText(LoginActivity.this,
							"由于网络问题,可能发送验证码失败", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(LoginActivity.this,
							message, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}

	};

	/**
	 * Handles login, registration and recovery alike. The outcome is decided only by the
	 * TaskResult.
	 */
	private TaskListener mGetLoginRegisterTaskListener = new TaskAdapter() {
		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			super.onPostExecute(task, result);
		    if (result == TaskResult.OK) {
		    	// The server message is shown on success as well, before the activity moves on.
		    	str(mLoginRegisterTask.getMessage());
				getConsumerSucc(mLoginRegisterTask.getmConsumer());
			} else {
				getConsumerFailed(mLoginRegisterTask.getMessage());
			}
			// The dialog is dismissed after handling the result, which may already have called
			// finish.
			disDialog();
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			super.onProgressUpdate(task, param);
		}

		@Override
		public void onCancelled(GenericTask task) {
			super.onCancelled(task);
		}

	};
	
	/**
	 * Saves a non-null consumer, optionally sets the result code, and routes by the "标识" extra.
	 * Values "1" to "5" each open a different screen. A missing or other value only finishes.
	 */
	private void getConsumerSucc(Consumer consumer) {
		if (consumer != null) {
			UserPerformanceUtil.saveUserInfo(this, consumer);
		}
		// Reads the current intent, which onNewIntent keeps in step with the latest launch.
		Intent it = getIntent();
		// 通知其他Activity,fragement登录成功
		if(mFinishWithResult){
			setResult(400);
		}
		if(it.getStringExtra("标识")!=null) {
			if (it.getStringExtra("标识").equals("3")) {
				Intent intent = new Intent(this, ChangePassActivity.class);
				startActivity(intent);
			} else if (it.getStringExtra("标识").equals("2")) {
				Intent intent = new Intent(this, MyShouCangListActivity.class);
				startActivity(intent);
			} else if (it.getStringExtra("标识").equals("1")) {
				Intent intent = new Intent(this, MyOrderActivity.class);
				startActivity(intent);
			} else if (it.getStringExtra("标识").equals("4")){
				Intent intent = new Intent(this,HoemFragment.class);
				startActivity(intent);
			}else if(it.getStringExtra("标识").equals("5")){
				Intent intent = new Intent(this, ScenicTicketsDetailActivity.class);
				startActivity(intent);
			}
		}
		// Always finishes, so this screen leaves the back stack whether or not another screen was
		// started.
		finish();
	}

	/**
	 * Shows the task's message. The caller passes that same message as the argument.
	 */
	private void getConsumerFailed(String str) {
		str(mLoginRegisterTask.getMessage());
	}
	@Override
	public synchronized void doEmptyShake(View v) {
		Animation shakeAn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.empty_shake);
		v.startAnimation(shakeAn);
	}

	private TimeThread thread = null;
	// 开启线程
	public void startThread(int time) {
		threadFlag = true;
		if (thread == null) {
			thread = new TimeThread(time);
			thread.start();
		}
	}
	//关闭线程
	public void stopThread() throws IOException {
		threadFlag = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}
	/**
	 * Posts the remaining seconds to mHandler once per second, using each count as the message's
	 * what.
	 */
	private class TimeThread extends Thread implements Runnable {
		int time = 0;
		public TimeThread(int time) {
			this.time = time;
		}
		public void run() {
			while (mTimeTag && time >= 0) {
				try {
					// The post-decrement sends the current value first. Starting from 3, it posts
					// 3, 2, 1 and 0, then leaves the loop when time reaches -1, four messages in
					// all.
					mHandler.sendEmptyMessage(time--);
					TimeThread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		}
	}
    /**
     * Built when the activity instance is constructed, using DESCRIPTOR as its key.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    // 配置需要分享的相关平台
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加QQ、QZone平台
        addQQQZonePlatform();
        // 添加微信、微信朋友圈平台
        addWXPlatform();
    }
    /**
     * @功能描述 : 添加QQ平台支持
     */
    private void addQQQZonePlatform() {

    	String appId = "YOUR_QQ_APP_ID";
    	String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com");
        // addToSocialSDK registers the handler with the social SDK so later auth and share calls
        // can use it.
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();

    }

    /**
     * @功能描述 : 添加微信平台分享
     */
    private void addWXPlatform() {
        // 注意：在微信授权的时候，必须传递appSecret
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        // The second handler shares the same credentials but is flagged for circle sharing, so two
        // WeChat targets are registered.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
    /**
     * @功能描述 : 调用授权，授权成功之后获取用户信息
     */
    private void login(final SHARE_MEDIA platform) {
        // Starts OAuth on the chosen platform. Each callback reports progress or failure through a
        // toast.
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                String uid = value.getString("uid");
                // TextUtils.isEmpty covers both a null and an empty uid. Only a real uid leads on
                // to fetching user info.
                if (!TextUtils.isEmpty(uid)) {

                    getUserInfo(platform);
                } else {
                    Toast.makeText(LoginActivity.this, "授权失败...",
                            Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getUserInfo(final SHARE_MEDIA platform) {

        // Fetches the platform's profile after authorization. A non-null info map is shown as a
        // toast, and a null one is ignored.
        mController.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if (info != null) {
                    Toast.makeText(LoginActivity.this, info.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
