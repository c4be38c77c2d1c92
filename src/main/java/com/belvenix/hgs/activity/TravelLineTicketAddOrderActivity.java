/*
 * Collects a booking for one travel line. The line comes from the "travelLine" extra,
 * TravelLinePortInfoTask fetches its dated sale entries from the server, and the chosen entry's
 * adult and child prices drive a running total. initData depends on TravelLineData, which
 * initAgent sets in initView. The task's OK result calls initPickDate, which fixes the date, the
 * matching sale entry and the shown prices. The date can be changed through CalendarActivity, and
 * the two count fields recompute the total through their watchers. AddOrder requires a logged-in
 * user and validates name, phone and ID card. It stores them in the "consumer" preferences and
 * hands everything to TravelLineTicketUpOrderActivity; a login detour returns through
 * onActivityResult and retries.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.https.HttpConnectApi;
import com.belvenix.hgs.util.CalendarUtil;
import com.belvenix.hgs.util.CheckCard;
import com.belvenix.hgs.util.DeviceUtil;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.A_TravelLine;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;
import com.belvenix.hgs.vo.HttpResponseDto;
import com.belvenix.hgs.vo.Order;
import com.belvenix.hgs.vo.SaleInfoMapDto;
import com.belvenix.hgs.vo.TravelLineSale;
import com.belvenix.hgs.widget.ConformDialog;
import com.belvenix.hgs.widget.ConformDialogInte;
import com.belvenix.hgs.widget.CustomNumerPick;
import com.belvenix.hgs.widget.InputClearView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelLineTicketAddOrderActivity extends BaseActivity {
	public final static int IPICKDATEREQUSET = 4321;//发布订单 年月日请求码
	public final static int ADDORDERREQUEST = 4567;//发布订单 请求码

	SharedPreferences share;
	private EditText chenrensum;// 成人数量
	private EditText ertongsum;// 儿童数量
	/**
	 * Last counts parsed by computeTotalPrice. AddOrder passes these to the next screen rather
	 * than re-reading the fields.
	 */
	int chengrensum;
	int ertongcount;
    private CustomNumerPick mCustomNumerPick;
    private TextView chenrenjia;//成人价格
    private TextView ertongjia;//儿童价格
    private TextView mTvPickDate;
    private TextView travelLineName;
    private TextView travelLineTotalView;//总价
	private Calendar mCalPickDate;
	/**
	 * Parsed on the worker thread by TravelLinePortInfoTask and read by initPickDate once the task
	 * reports OK.
	 */
	List<TravelLineSale> mTravelLineSalesList;
	/**
	 * Entry whose start date matches the displayed date; its prices fill chenrenjia and ertongjia.
	 */
	TravelLineSale mTravelLineSales;
    private Button mButton;
    String receiverNameValue,receiverPhoneValue,receiverIdCardValue;
	/**
	 * Map from normalized start date to adult price, handed to CalendarActivity on each date pick.
	 */
	SaleInfoMapDto mSaleInfoMapDto;

    private HttpRequestDto mRequestDto;

	private InputClearView mIcvName;
	private InputClearView mIcvPhone;
	private InputClearView mIcvIdcard;
	private A_TravelLine TravelLineData;

	/**
	 * Recomputes the total when the adult count changes. Clearing the field writes "0", which
	 * fires this watcher again with non-blank text, so the total is recomputed for zero adults.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!StringUtils.isBlank(s.toString())) {
				travelLineTotalView.setText("总价" + computeTotalPrice() + "元");
			} else {
				chenrensum.setText("0");
			}
		}

	};

	/**
	 * Same behaviour as watcher, for the child count field.
	 */
	TextWatcher watcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!StringUtils.isBlank(s.toString())) {
				travelLineTotalView.setText("总价" + computeTotalPrice() + "元");
			} else {
				ertongsum.setText("0");
			}
		}

	};

    private View.OnClickListener mOnPickDateClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent mPickDateIntent = new Intent(TravelLineTicketAddOrderActivity.this,
                        CalendarActivity.class);
                // The calendar opens on the currently chosen date and receives the per-date price
                // map.
                mPickDateIntent
                        .putExtra(
                                CalendarActivity.SELECTED_DATE_STRING_KEY,
                                CalendarUtil.getCalDateString(
                                        mCalPickDate,
                                        CalendarUtil.STR_FOMATER_DATA));
                mPickDateIntent.putExtra(CalendarActivity.TICKET_PRICES_KEY, mSaleInfoMapDto);
                startActivityForResult(mPickDateIntent, IPICKDATEREQUSET);
            }
        };

    @Override
	protected boolean initView() {
		setContentView(R.layout.travellineticketaddorderactivity);
		initAgent(getIntent());
		return !isFinishing();
	}

	@Override
	protected boolean initData() {
        // The same file and mode are used in getPreferencesEditor().
        share = getSharedPreferences("consumer",MODE_APPEND);
        // Starts the sale-info request. Its results reach the views later through the listener's
        // onPostExecute.
        TravelLinePortInfo();
		travelLineName = (TextView) findViewById(R.id.travelLineName);
		travelLineName.setText(TravelLineData.getName());
        travelLineTotalView = (TextView) findViewById(R.id.travelLinetotalsum);
		chenrenjia = (TextView) findViewById(R.id.chenrenjia);
		ertongjia = (TextView) findViewById(R.id.ertongjia);
		chenrensum = (EditText) findViewById(R.id.chenrensum);
		// Set before the watcher is attached, so this default does not trigger a total
		// computation.
		chenrensum.setText("1");
		chenrensum.addTextChangedListener(watcher);
		ertongsum = (EditText) findViewById(R.id.ertongsum);
		ertongsum.addTextChangedListener(watcher2);
		mIcvName = (InputClearView) findViewById(R.id.rireceivername);
		mIcvPhone = (InputClearView) findViewById(R.id.rireceiverphone);
		mIcvPhone.setETInputType(InputType.TYPE_CLASS_PHONE);
		mIcvIdcard = (InputClearView) findViewById(R.id.rireceiveridcard);
        mTvPickDate = (TextView) findViewById(R.id.tvticketdatevalue);
        mTvPickDate.setOnClickListener(mOnPickDateClickListener);
		// Contact details saved by an earlier successful AddOrder are prefilled, but only when a
		// name was stored.
		if (!StringUtils.isBlank(share.getString("name",""))) {
			mIcvName.setETText(share.getString("name",""));
			mIcvPhone.setETText(share.getString("phone",""));
			mIcvIdcard.setETText(share.getString("card",""));
		}

		mButton = (Button) findViewById(R.id.btnorder);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddOrder();
			}
		});
		return false;
	}

    private void TravelLinePortInfo(){
        // A request is built and started only when no earlier task exists or the earlier one is
        // not running, so calls during a running request do nothing.
        if (mTravelLinePortInfoTask == null
                || mTravelLinePortInfoTask
                .getStatus() != AsyncTask.Status.RUNNING) {
            mRequestDto = new HttpRequestDto();
            Header header = new Header();
            // The request data is the travel code wrapped in a Header and serialized to JSON.
            header.setCode(TravelLineData.getTravelCode());
            mRequestDto.setAppId(getResources().getString(R.string.app_id));
            mRequestDto.setAppVer(DeviceUtil.getAppInfo(this).versionName);
            mRequestDto.setConsumerId("");
            mRequestDto.setDataInfo(GsonParser.create().toJson(header));
            mRequestDto.setDataType("json");
            mRequestDto.setMethod("routePlanPort");
            // The sign is computed after every other field except signType has been set.
            mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));
            mRequestDto.setSignType("md5");
            mTravelLinePortInfoTask = new TravelLinePortInfoTask();
            mTravelLinePortInfoTask.setListener(TravelLinePortInfoTaskListener);
            TaskParams tp = new TaskParams();
            mTravelLinePortInfoTask.execute(tp);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the login screen opened by redirectLogin. If there is still no user id, a
        // dialog offers login again (left) or cancel (right); otherwise the order is retried.
        if (requestCode == ADDORDERREQUEST) {
            if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())) {
                final ConformDialog conformDialog = new ConformDialog(this,
                        R.style.FullHeightDialog);
                conformDialog
                        .setView(
                                R.string.tishi,
                                R.string.consume_login,
                                R.string.gologin,
                                R.string.cancel)
                        .setClickListener(new ConformDialogInte() {

                            @Override
                            public void rightClick() {
                                conformDialog.dismiss();
                            }

                            @Override
                            public void leftClick() {
                                conformDialog.dismiss();
                                redirectLogin();
                            }
                        })
                        .show();
            }else{
                AddOrder();
            }
        }
        if (requestCode == IPICKDATEREQUSET) {
            // 400 is the result code checked for a confirmed calendar choice. The date comes back
            // in STR_FOMATER_DATA format, and a string that fails to parse leaves the previous
            // date in place.
            if (resultCode == 400) {
                String resultDateString = data
                        .getStringExtra(CalendarActivity.CHANCE_DATE_VALUE1_KEY);
                if (!StringUtils.isBlank(resultDateString)) {
                    try {
                        mCalPickDate.setTime(CalendarUtil.getDate(
                                resultDateString, CalendarUtil.STR_FOMATER_DATA));
                        initPickDate();
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

    private void redirectLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.ISACITIVITYFINISHWITHRESULTKEY, true);
        startActivityForResult(intent, ADDORDERREQUEST);
    }

	private void getSaleInfoSuccess(){
		initPickDate();
	}

	private void getSaleInfoFailed(){
		// Shows the task's message, either the fixed network-error text or the server's msg, then
		// closes the screen.
		str(mTravelLinePortInfoTask.getResultString());
		finish();
	}

	private void initPickDate() {
		// First call defaults the date to the first sale entry; the task reports OK only for a
		// non-empty list.
		if (mCalPickDate == null) {
			mCalPickDate = CalendarUtil.getCalendar(
					mTravelLineSalesList.get(0).getStartDate(), CalendarUtil.STR_FOMATER_DATA2);
		}
		// The date is displayed in STR_FOMATER_DATA2, and that text is compared with each entry's
		// start date string.
		mTvPickDate.setText(CalendarUtil.getCalDateString(
				mCalPickDate, CalendarUtil.STR_FOMATER_DATA2));

		// mTravelLineSales is assigned only on a match, and the last matching entry wins. A date
		// with no entry keeps the entry from an earlier call.
		for(int i=0;i<mTravelLineSalesList.size();i++){
			if(mTvPickDate.getText().toString().equals(mTravelLineSalesList.get(i).getStartDate())){
				mTravelLineSales=mTravelLineSalesList.get(i);
			}
		}

		chenrenjia.setText(mTravelLineSales.getAdultPrice() + "元");
		ertongjia.setText(mTravelLineSales.getChildPrice() + "元");
		travelLineTotalView.setText("总价" + computeTotalPrice() + "元");
	}

	/**
	 * Derives the total from the displayed prices after removing "元". For example, 2 adults at 100
	 * and 1 child at 50 gives formatTwoDecimals(250). Non-numeric counts throw NumberFormatException.
	 */
	private String computeTotalPrice() {
		String sumprice = "0";
		// Prices are read back from the labels, e.g. "100元" becomes 100.0, so the labels must
		// already hold numeric prices.
		float chenrenpri = Float.parseFloat(chenrenjia.getText().toString()
				.replaceAll("[一-龥]+", ""));
		float ertongpri = Float.parseFloat(ertongjia.getText().toString()
				.replaceAll("[一-龥]+", ""));
		if (!StringUtils.isBlank(chenrensum.getText().toString().trim())) {
			chengrensum = Integer.parseInt(chenrensum.getText().toString()
					.trim());
		} else {
			chengrensum = 0;
		}
		if (!StringUtils.isBlank(ertongsum.getText().toString().trim())) {
			ertongcount = Integer.parseInt(ertongsum.getText().toString()
					.trim());
		} else {
			ertongcount = 0;
		}
		// Stays "0" when both counts are zero, without calling formatTwoDecimals.
		if (chengrensum > 0 || ertongcount > 0) {
			sumprice = formatTwoDecimals(chengrensum * chenrenpri + ertongcount
					* ertongpri);
		}
		return sumprice;
	}

	private  void initAgent(Intent intent){
		 // Starting without the serializable extra ends the activity; initView then returns false,
		 // so initData does not run.
		 TravelLineData = (A_TravelLine) intent.getSerializableExtra("travelLine");
		if (TravelLineData==null) {
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

    /**
     * 检查是否登陆
     */
    public boolean checkLogin(){
        boolean result = true;
        // With no user id this opens the login screen as a side effect. The outcome comes back
        // through onActivityResult with ADDORDERREQUEST.
        if (StringUtils.isBlank(UserPerformanceUtil.getUserInfo(this).getUserId())){
            redirectLogin();
            result = false;
        }
        return result;
    }

	private void AddOrder() {
        if (!checkLogin()){
            str("请先登录");
            return;
        }
		// Each field is checked even after an earlier one fails, so every invalid field shakes at
		// once.
		boolean legal = true;
		receiverNameValue = mIcvName.getETText();
		receiverPhoneValue = mIcvPhone.getETText();
		receiverIdCardValue = mIcvIdcard.getETText();
		if (StringUtils.isBlank(receiverNameValue)) {
			doEmptyShake(mIcvName);
            legal = false;
		}

		if (StringUtils.isBlank(receiverPhoneValue) || !CheckCard.validateMobile(receiverPhoneValue)) {
			doEmptyShake(mIcvPhone);
            legal = false;
		}

		if (StringUtils.isBlank(receiverIdCardValue) || !CheckCard.validateIDCard(receiverIdCardValue)) {
			doEmptyShake(mIcvIdcard);
            legal = false;
		}

		if (legal) {
			// Each put uses a fresh editor from getPreferencesEditor and commits separately.
			// initData reads these keys to prefill the form next time.
			getPreferencesEditor().putString("name", receiverNameValue).commit();
			getPreferencesEditor().putString("phone", receiverPhoneValue).commit();
			getPreferencesEditor().putString("card", receiverIdCardValue).commit();

			Order order = new Order();
			order.setLinkman(receiverNameValue);
			order.setMobile(receiverPhoneValue);
			order.setIdCard(receiverIdCardValue);
			// The final sum is the total label's full text, with its prefix and unit characters,
			// not a bare number.
			order.setFinalSum(travelLineTotalView.getText().toString().trim());
			order.setBarcodeImage(TravelLineData.getName());

			Intent it = new Intent(this, TravelLineTicketUpOrderActivity.class);
			// Counts come from the last computeTotalPrice run. Prices are sent with CJK characters
			// removed, e.g. "100元" as "100".
			it.putExtra("chengren", chengrensum);
			it.putExtra("ertong", ertongcount);
			it.putExtra("goupiaorenInfo", order);
			it.putExtra("startDate", mTvPickDate.getText().toString().trim());
			it.putExtra("chengernprice",
					chenrenjia.getText().toString().replaceAll("[一-龥]+", ""));
			it.putExtra("ertongprice",
					ertongjia.getText().toString().replaceAll("[一-龥]+", ""));
			it.putExtra("lineCode", TravelLineData.getTravelCode());
			startActivity(it);
		}
	}

    @Override
    public SharedPreferences.Editor getPreferencesEditor() {
        // Reassigns share, so the field and the returned editor refer to the same "consumer"
        // preferences file.
        share = getSharedPreferences("consumer",MODE_APPEND);
        SharedPreferences.Editor localEditor = share.edit();
        return localEditor;
    }

	TravelLinePortInfoTask mTravelLinePortInfoTask;
	private TaskListener TravelLinePortInfoTaskListener = new TaskAdapter() {

		@Override
		public String getName() {
			return super.getName();
		}

		@Override
		public void onPreExecute(GenericTask task) {
			showDialog();
			super.onPreExecute(task);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// super runs before the result is handled. disDialog closes the dialog opened in
			// onPreExecute after either branch.
			super.onPostExecute(task, result);
			if (result == TaskResult.OK) {
				getSaleInfoSuccess();
			} else {
				getSaleInfoFailed();
			}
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

	private class TravelLinePortInfoTask extends GenericTask {
		String msg;

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			// Runs on the worker thread. A null response is reported as FAILED with a fixed
			// network-error message.
			HttpResponseDto response = HttpConnectApi
					.getDataResponseFromNet(TravelLineTicketAddOrderActivity.this,
							mRequestDto);
			if (response == null) {
				msg = "网络错误或服务器返回数据失败";
				return TaskResult.FAILED;
			}
			// The server's msg is kept even when the list later turns out empty, so
			// getSaleInfoFailed can show it.
			msg = response.getMsg();
			if (!StringUtils.isBlank(response.getDataInfo())) {
				Type responseType = new TypeToken<List<TravelLineSale>>() {
				}.getType();
				mTravelLineSalesList = GsonParser.create().fromJson(
						response.getDataInfo(), responseType);
                if (mTravelLineSalesList != null && !mTravelLineSalesList.isEmpty()) {
					//组合需要的数据map
					mSaleInfoMapDto=new SaleInfoMapDto();
					Map<String,String> mMapPrice=new HashMap<String,String>();
					for (TravelLineSale travelLineSale:mTravelLineSalesList) {
						// Each start date is parsed and re-formatted with STR_FOMATER_DATA so all
						// keys share one format. A later entry with the same date overwrites the
						// earlier price.
						mMapPrice.put(CalendarUtil.getDateString(CalendarUtil.getDate(travelLineSale.getStartDate(),
								CalendarUtil.STR_FOMATER_DATA), CalendarUtil.STR_FOMATER_DATA),travelLineSale.getAdultPrice());
					}
					mSaleInfoMapDto.setmMapSaleInfo(mMapPrice);
                    return TaskResult.OK;
                }
			}
            return TaskResult.FAILED;
		}

		private String getResultString() {
			return msg;
		}
	}
}
