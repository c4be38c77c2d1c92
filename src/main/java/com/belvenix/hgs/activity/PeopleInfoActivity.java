/*
 * Edits the user's personal details and keeps them in the private SharedPreferences file named by
 * SHARED_PERSONAL_INFO. initView binds the views and routes their clicks to onClick, and initData
 * refills the fields from the stored values. The document-type and sex pickers open QuickAction
 * menus whose picks come back to onItemClick, which sets both the label and the code field. The
 * birthday field launches BirthdayChooseActivity, and onActivityResult writes the date it returns.
 * Confirm checks the fields in a fixed order, saves them all and finishes.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.popwindows.ActionItem;
import com.belvenix.hgs.popwindows.QuickAction;
import com.belvenix.hgs.util.CheckCard;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.vo.CompletePersonalInfo;

public class PeopleInfoActivity extends BaseActivity implements
		View.OnClickListener, QuickAction.OnActionItemClickListener {

	private TextView birthday;
	private EditText name;
	private EditText idcard;
	private EditText mobile;
	private EditText email;
	private Button confirm;
	private TextView idcard_type;
	private TextView sex;
	private QuickAction quickAction;
	/**
	 * Document-type ids 0 to 4 equal the code stored in idCardTypeCode and in KEY_IDCARDTYPE.
	 */
	private static final int ID_CARD = 0;
	private static final int ID_DRIVING_LICENCE = 1;
	private static final int ID_PASSPORT = 2;
	private static final int ID_STUDENT = 3;
	private static final int ID_OFFICERS = 4;

	/**
	 * Sex ids start at 10 so they cannot collide with the document-type ids 0 to 4, since one
	 * onItemClick switch handles both menus.
	 */
	private static final int ID_WOMAN = 10;
	private static final int ID_MAN = 11;

	public static final String SHARED_PERSONAL_INFO = "personalinfo"; 
	public static final String KEY_NAME = "name";//姓名
	public static final String KEY_IDCARDTYPE = "idcardtype";
	/**
	 * Holds the shown label of the document type, written alongside the numeric code.
	 */
	public static final String KEY_IDCARDTYPE_STRING = "idcardtype_string";
	public static final String KEY_IDCARD = "idcard";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_SEX = "sex";

	private SharedPreferences sharedPreferences;

	/**
	 * Stored sex code: "0" is woman and "1" is man; adding 10 to it gives ID_WOMAN or ID_MAN.
	 */
	private String sexCode = "0";
	private String idCardTypeCode = "0";

	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_people_info);
		this.name = (EditText) findViewById(R.id.personal_info_name);
		this.idcard = (EditText) findViewById(R.id.personal_info_idcard);
		this.birthday = (TextView) findViewById(R.id.personal_info_birthday);
		this.mobile = (EditText) findViewById(R.id.personal_info_mobile);
		this.email = (EditText) findViewById(R.id.personal_info_email);
		this.idcard_type = (TextView) findViewById(R.id.personal_info_idcard_type);
		this.sex = (TextView) findViewById(R.id.personal_info_sex);
		this.confirm = (Button) findViewById(R.id.personal_info_confirm);

		birthday.setOnClickListener(this);
		idcard_type.setOnClickListener(this);
		sex.setOnClickListener(this);
		confirm.setOnClickListener(this);

		return true;
	}

	@Override
	protected boolean initData() {

		sharedPreferences = getSharedPreferences(SHARED_PERSONAL_INFO, MODE_PRIVATE);

		this.name.setText(sharedPreferences.getString(KEY_NAME, ""));

		// Replays the saved type through onItemClick to restore both the label and idCardTypeCode. The
		// handler ignores source and pos, so the still-null quickAction is harmless. A non-numeric
		// stored value makes Integer.valueOf throw NumberFormatException.
		onItemClick(quickAction, 0,
				Integer.valueOf(sharedPreferences.getString(KEY_IDCARDTYPE, "0")));

		this.idcard.setText(sharedPreferences.getString(KEY_IDCARD, ""));

		this.birthday.setText(sharedPreferences.getString(KEY_BIRTHDAY, ""));

		this.mobile.setText(sharedPreferences.getString(KEY_MOBILE, ""));

		this.email.setText(sharedPreferences.getString(KEY_EMAIL, ""));

		// Stored "1" plus 10 gives 11 (ID_MAN), which shows 男 and sets sexCode to "1"; with
		// nothing stored, "0" plus 10 gives ID_WOMAN.
		this.onItemClick(quickAction, 10,
				Integer.valueOf(
						sharedPreferences.getString(KEY_SEX, "0").toString())
						+ 10);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("TALEX", "onActivityResult");
		// Only resultCode is checked, not the 11550 request code, so any result returned with
		// RESULT_OK must carry a "birthday" extra.
		switch (resultCode) {
		case RESULT_OK:
			String birthdayString = data.getExtras().getString("birthday");
			Log.d("TALEX", birthdayString);
			birthday.setText(birthdayString);
			break;
		}
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		switch (actionId) {
		case ID_CARD:
			idcard_type.setText("身份证");
			idCardTypeCode = "0";
			break;
		case ID_DRIVING_LICENCE:
			idcard_type.setText("驾驶证");
			idCardTypeCode = "1";
			break;
		case ID_PASSPORT:
			idcard_type.setText("护照");
			idCardTypeCode = "2";
			break;
		case ID_STUDENT:
			idcard_type.setText("学生证");
			idCardTypeCode = "3";
			break;
		case ID_OFFICERS:
			idcard_type.setText("军官证");
			idCardTypeCode = "4";
			break;
		case ID_MAN:
			sex.setText("男");
			sexCode = "1";
			break;
		case ID_WOMAN:
			sex.setText("女");
			sexCode = "0";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_info_idcard_type:
			chooseIdCard(v);
			break;
		case R.id.personal_info_sex:
			chooseSex(v);
			break;
		case R.id.personal_info_birthday:
			Intent intent = new Intent();
			intent.setClass(this, BirthdayChooseActivity.class);
			// The chosen date comes back through onActivityResult rather than being read here.
			startActivityForResult(intent, 11550);
			break;
		case R.id.personal_info_confirm:

			String nameString = name.getText().toString();
			String idcardString = idcard.getText().toString();
			String birthdayString = birthday.getText().toString();
			String mobileString = mobile.getText().toString();
			String emailString = email.getText().toString();
			String sexString = sexCode;
			String idCardTypeString = idCardTypeCode;

			// Checks run in this order and the first failure shows its warning and stops; the
			// document number and birthday are only checked for being blank.
			if (StringUtils.isBlank(nameString)) {
				ShowWarnDialog("姓名不能为空", false);
			} else if (StringUtils.isBlank(idcardString)) {
				ShowWarnDialog("证件号码不能为空", false);
			} else if (StringUtils.isBlank(birthdayString)) {
				ShowWarnDialog("出生日期不能为空", false);
			} else if (StringUtils.isBlank(mobileString)) {
				ShowWarnDialog("手机号不能为空", false);
			} else if (!CheckCard.validateMobile(mobileString)) {
				ShowWarnDialog("手机号码的格式不对", false);
			} else if (StringUtils.isBlank(emailString)) {
				ShowWarnDialog("电子邮箱不能空", false);
			} else if (!CheckCard.isEmailFormat(emailString)) {
				ShowWarnDialog("电子邮箱的格式不对", false);
			} else {
				// Codes come from sexCode and idCardTypeCode rather than the label text, so
				// storage keeps the numbers that initData replays.
				completePersonalInfo = new CompletePersonalInfo();
				completePersonalInfo.setBirthday(birthdayString);
				completePersonalInfo.setEmail(emailString);
				completePersonalInfo.setIdCard(idcardString);
				completePersonalInfo.setMobile(mobileString);
				completePersonalInfo.setRealname(nameString);
				completePersonalInfo.setIdCardType(idCardTypeString);
				completePersonalInfo.setSex(sexString);

				savePreferences(completePersonalInfo);
				str("保存成功");
				finish();
			}
			break;
		default:
			break;
		}
	}

	CompletePersonalInfo completePersonalInfo;

	private void savePreferences(CompletePersonalInfo info) {

		// Removes seven keys in its own commit before the new values are written;
		// KEY_IDCARDTYPE_STRING is not removed there but is overwritten below.
		clearPreferences();

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(KEY_NAME, info.getRealname());
		editor.putString(KEY_IDCARDTYPE, info.getIdCardType());
		editor.putString(KEY_IDCARD, info.getIdCard());
		editor.putString(KEY_BIRTHDAY, info.getBirthday());
		editor.putString(KEY_MOBILE, info.getMobile());
		editor.putString(KEY_EMAIL, info.getEmail());
		editor.putString(KEY_SEX, info.getSex());
		// The label is taken from the view, which onItemClick last set to match idCardTypeCode.
		editor.putString(KEY_IDCARDTYPE_STRING, this.idcard_type.getText().toString());

		// commit writes synchronously, so the values are stored before finish is called.
		editor.commit();
	}

	private void clearPreferences() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(KEY_NAME);
		editor.remove(KEY_IDCARDTYPE);
		editor.remove(KEY_IDCARD);
		editor.remove(KEY_BIRTHDAY);
		editor.remove(KEY_MOBILE);
		editor.remove(KEY_EMAIL);
		editor.remove(KEY_SEX);
		editor.commit();
	}

	private void chooseSex(View v) {
		// A new QuickAction each time, wired back to this activity's onItemClick with ID_MAN and
		// ID_WOMAN as action ids.
		quickAction = new QuickAction(this, 1);
		quickAction
				.setOnActionItemClickListener(this);
		ActionItem manItem = new ActionItem(ID_MAN, "男");
		ActionItem womanItem = new ActionItem(ID_WOMAN, "女");
		quickAction.addActionItem(manItem);
		quickAction.addActionItem(womanItem);

		quickAction.show(v);
	}

	private void chooseIdCard(View v) {
		quickAction = new QuickAction(this, 1);
		quickAction
				.setOnActionItemClickListener(this);
		// Only the ID_CARD entry is offered, so the other type codes in onItemClick are reached
		// only through the value replayed in initData.
		ActionItem idcard1 = new ActionItem(ID_CARD, "身份证");
		quickAction.addActionItem(idcard1);

		quickAction.show(v);
	}
}
