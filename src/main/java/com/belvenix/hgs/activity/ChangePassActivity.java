/*
 * Lets the logged-in user change their password. initData binds the fields, shows the login name
 * and makes this activity the confirm button's click handler. onClick checks the three inputs in a
 * fixed order and shows a toast for the first failure. When every check passes, it shows a dialog,
 * and changePassword builds a signed request holding the user id and both passwords and runs
 * ChangePasswordTask. The listener's onPostExecute reports the outcome and closes the dialog.
 */
package com.belvenix.hgs.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.Task.ChangePasswordTask;
import com.belvenix.hgs.Task.GenericTask;
import com.belvenix.hgs.Task.TaskAdapter;
import com.belvenix.hgs.Task.TaskListener;
import com.belvenix.hgs.Task.TaskParams;
import com.belvenix.hgs.Task.TaskResult;
import com.belvenix.hgs.util.GsonParser;
import com.belvenix.hgs.util.PortSignUtil;
import com.belvenix.hgs.util.StringUtils;
import com.belvenix.hgs.util.UserPerformanceUtil;
import com.belvenix.hgs.vo.Consumer;
import com.belvenix.hgs.vo.Header;
import com.belvenix.hgs.vo.HttpRequestDto;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {

    private TextView username;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText doublePassword;
    /**
     * Hold the values read from the inputs on the last click.
     */
    private String newString = null;
    private String oldString = null;
    private String doubleString = null;
    /**
     * Kept so that changePassword can skip starting a second task while one is RUNNING, and so
     * that onPostExecute can read the latest task's message.
     */
    ChangePasswordTask mChangePasswordTask;
    HttpRequestDto mRequestDto;
    private Button confirm;


    /**
     * Only onPostExecute adds behavior; the other callbacks just defer to TaskAdapter.
     */
    private TaskListener mChangePasswordTaskListener = new TaskAdapter() {
        @Override
        public String getName() {
            return super.getName();
        }

        @Override
        public void onPreExecute(GenericTask task) {
            super.onPreExecute(task);
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            super.onPostExecute(task, result);
            if (result == TaskResult.OK) {
                str("修改成功");
            } else {
                // On failure, the message comes from the task held in mChangePasswordTask.
                str(mChangePasswordTask.getMsg());
            }
            // The dialog is closed on both success and failure.
            disDialog();
        }

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {
            param.toString();
            super.onProgressUpdate(task, param);
        }

        @Override
        public void onCancelled(GenericTask task) {
            super.onCancelled(task);
        }
    };

    @Override
    protected boolean initView() {
        setContentView(R.layout.changepassactivity);
        return true;
    }

    @Override
    protected boolean initData() {
        // findViewById depends on the layout set in initView.
        username = (TextView) findViewById(R.id.change_password_username);
        oldPassword = (EditText) findViewById(R.id.change_password_old);
        newPassword = (EditText) findViewById(R.id.change_password_new);
        doublePassword = (EditText) findViewById(R.id.change_password_double);
        confirm = (Button) findViewById(R.id.change_password_confirm);
        username.setText(UserPerformanceUtil.getUserInfo(this).getLogin());
        confirm.setOnClickListener(this);
        return false;
    }

    @Override
    public void onClick(View v) {
        newString = newPassword.getText().toString();
        oldString = oldPassword.getText().toString();
        doubleString = doublePassword.getText().toString();
        // Only the first failing check shows. Example: old "a", new "a" and repeat "b" gives the
        // same-as-old message, not the mismatch message.
        if (StringUtils.isBlank(oldString)) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(newString)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isBlank(doubleString)) {
            Toast.makeText(this, "请输入再次输入新密码", Toast.LENGTH_SHORT).show();
        } else if (isequals(newString, oldString)) {
            Toast.makeText(this, "新旧密码相同，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (!isequals(newString, doubleString)) {
            Toast.makeText(this, "两次输入密码不同", Toast.LENGTH_SHORT).show();
        } else {
            // If a task is already running, changePassword sends nothing and no result
            // callback will close this dialog.
            showDialog();
            changePassword(oldString, newString);
        }
    }


    /**购票用户密码更改 */
    public void changePassword(String oldPass, String newPass) {
        // A new task starts only when none exists or the last one is PENDING or FINISHED.
        if (mChangePasswordTask == null || mChangePasswordTask.getStatus() != AsyncTask.Status.RUNNING) {
            mRequestDto = new HttpRequestDto();
            Header header = new Header();
            Consumer consumer = new Consumer();
            // The Consumer carries the user id and both passwords, and it is serialized inside a
            // Header as JSON into dataInfo.
            consumer.setUserId(UserPerformanceUtil.getUserInfo(this).getUserId());
            consumer.setPass(oldPass);
            consumer.setNewPass(newPass);
            header.setConsumer(consumer);
            mRequestDto.setAppId(getResources().getString(R.string.app_id));
            mRequestDto.setAppVer("appVer:1.0\"012");
            mRequestDto.setConsumerId("");
            mRequestDto.setDataInfo(GsonParser.create().toJson(header));
            mRequestDto.setDataType("json");
            mRequestDto.setMethod("consumerPassPort");
            // makerSign receives the request with every field set so far; signType is set only
            // after the signature.
            mRequestDto.setSign(PortSignUtil.makerSign(mRequestDto));//增加签名
            mRequestDto.setSignType("md5");
            mChangePasswordTask = new  ChangePasswordTask(this, mRequestDto);
            mChangePasswordTask.setListener(mChangePasswordTaskListener);
            TaskParams tp = new TaskParams();
            mChangePasswordTask.execute(tp);
        }
    }

    private boolean isequals(String string1, String string2) {
        // Exact, case-sensitive comparison; string1 must be non-null, which holds for text taken
        // from the inputs.
        if (string1.equals(string2)) {
            return true;
        } else {
            return false;
        }
    }

}
