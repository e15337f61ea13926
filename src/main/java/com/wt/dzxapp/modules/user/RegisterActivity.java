/*
 * Collects a phone number, SMS code and password, and then either registers a new account or
 * resets a password through UserService, depending on a boolean intent extra. The get-code button
 * disables itself and starts a countdown driven by mHandler. Each tick shows the remaining seconds
 * and posts the next tick one second later with arg1 reduced by one, until 0 re-enables the
 * button. Calling resetSendSmsBtn clears enableTimer, so any queued tick is dropped and the chain
 * ends. On success, both flows store the parsed user in Constant.mUserData and save it through
 * SingletonGlobal; registration then moves on to UserSetInfoActivity.
 */
package com.wt.dzxapp.modules.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.service.UserService;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.raldalor.dzxapp.R;

public class RegisterActivity extends SleepActivity{

	private final String TAG = "RegisterActivity";
	
	/**
	 * Seconds put in the first tick's arg1. With 120, the button counts 120 down to 1 and is reset
	 * when the tick carrying 0 arrives, about 120 seconds later.
	 */
	private static final int DELAY_SECOND = 120;
	/**
	 * The what code of every countdown message; the handler ignores any other code.
	 */
	private final static int MSG_GETTING_SECURITY_CODE = 0;
	/**
	 * Gates the countdown. It is set before the SMS request and cleared by resetSendSmsBtn, and
	 * the handler checks it on every tick, so clearing it stops the ticks already queued.
	 */
	private boolean enableTimer = false;

	private Button mVcodeBtn =null;
	private EditText mPhoneEditText=null;
	private EditText mVcodeEditText=null;
	private EditText mPassEditText=null;
	
	private UserService service;
	
	/**
	 * Suffix appended to the seconds count on the button, while mLbbelGet is the label put back
	 * when the countdown ends.
	 */
	private String mLabelSecond="";
	private String mLbbelGet="";
	/**
	 * Taken from the FORGET_PASSWORD extra; it picks the title, the button label and which service
	 * call onRegisterClick makes.
	 */
	private boolean mForgetPass;
	
	@Override
	public void onInitActivity() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void onInitDatas() {
		mLabelSecond= getString(R.string.second);
		mLbbelGet= getString(R.string.security_code_label);
		mForgetPass=false;
		Intent it=this.getIntent();
		if(it!=null){
			mForgetPass=it.getBooleanExtra(UserConfigs.Fields.FORGET_PASSWORD, false);
		}
	}

	@Override
	public void onInitViews() {
		new SlidingActivityLayout(this);
		ImageView imgback=(ImageView) findViewById(R.id.view_titlebar_imgViBack);
		TextView txt=(TextView) findViewById(R.id.view_titlebar_txtTitle);
		Button btn=(Button) findViewById(R.id.register_btn);
		// Reads mForgetPass, so onInitDatas must already have run for the reset-mode labels to
		// appear.
		if(mForgetPass){
			txt.setText(R.string.register_forgetpass_title);
			btn.setText(R.string.register_forgetpass_label);
		}else{
			txt.setText(R.string.register_title);
			btn.setText(R.string.register_label);
		}
		txt.setVisibility(View.INVISIBLE);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		mPhoneEditText=(EditText) findViewById(R.id.act_register_edPhone);
		mVcodeEditText=(EditText) findViewById(R.id.act_register_edVcode);
		mPassEditText=(EditText) findViewById(R.id.act_register_edPass);
		mVcodeBtn=(Button) findViewById(R.id.act_register_btn_getKey);
	}

	@Override
	public void onInitDone() {
		// The click handlers call this service, so they rely on onInitDone having run first.
		service=new UserServiceImpl(this);
	}
	
	/**
	 * 微信登陆界面
	 * @param v
	 */
	public void onWechatClick(View v){
		onBackPressed();
	}
	
	/**
	 * 返回登陆界面
	 */
	@Override
	public void onBackPressed() {
		// Back always starts LoginActivity explicitly and finishes this screen with a slide,
		// instead of relying on the back stack.
		Intent it=new Intent(this,LoginActivity.class);
		this.startActivity(it);
		this.finishActivityWithAnim(R.anim.slide_right_in,R.anim.slide_right_out);
	}
	
	/**
	 * 转换登陆模式
	 * @param v
	 */
	public void onLoginClick(View v){
		onBackPressed();
	}
	
	/**
	 * 获取验证码按钮点击事件
	 * @param v
	 */
	public void onGetSMSClick(View v){
		if (!checkPhone()){
			return;
		}
		// The button is disabled before the request so repeated taps cannot send again. It is
		// re-enabled only by resetSendSmsBtn, after a failure or at the end of the countdown.
		mVcodeBtn.setEnabled(false);
		enableTimer = true;
		sendSMS();
	}
	
	/**
	 * 注册按钮点击事件
	 * @param v
	 */
	public void onRegisterClick(View v){
		// The && short-circuits, so only the first failing check shows its message.
		if (checkPhone()&&checkKey()&&checkPassword()){
			if(mForgetPass){
				forgetPassword();
			}else{
				register();
			}
		}
	}
	
	private boolean checkPhone(){
		Editable num = mPhoneEditText.getText();
		// Accepts any text of 11 or more characters without checking for digits; for example, a
		// 10-character entry is rejected and a message is shown.
		if (!TextUtils.isEmpty(num)&&num.length()>=11) {
			return true;
		}
		showShortMessage(getString(R.string.login_prompt_use_right_phonenumber));
		return false;
	}
	private boolean checkKey(){
		Editable num = mVcodeEditText.getText();
		if (!TextUtils.isEmpty(num)&&num.length()>=6) {				
			return true;
		}
		showShortMessage(getString(R.string.login_prompt_use_right_securitycode));
		return false;
	}
	private boolean checkPassword(){
		Editable num = mPassEditText.getText();
		// Length must be 6 to 16 inclusive; 5 or 17 characters are rejected.
		if (!TextUtils.isEmpty(num)&&num.length()>=6 && num.length()<=16) {
			return true;
		}
		showShortMessage(getString(R.string.login_prompt_use_right_password));
		return false;
	}
	private synchronized void sendSMS(){
		final String phoneStr = mPhoneEditText.getText().toString();
		service.sendSMS(phoneStr,new HttpCallback(){
			@Override
			public void preWork() {
			}
			@Override
			public void onSuccess(String content, JsonResult parseResult) {
				// A completed request can still carry a server-side failure; in that case the
				// server's message is shown and the button is restored.
				if (parseResult.isSuccess()) {
					showShortMessage(getString(R.string.login_already_send_sms));
					// The countdown starts only after the server confirms the SMS was sent.
					Message msg = mHandler.obtainMessage(MSG_GETTING_SECURITY_CODE);
					msg.arg1 = DELAY_SECOND;
					mHandler.sendMessage(msg);
				} else {
					showShortMessage(parseResult.getMessage());
					resetSendSmsBtn();
				}
			}
			@Override
			public void onError(Throwable error, boolean processed) {
				Log.e(TAG, "sendSMS() failed, error msg:" + error.toString());
				resetSendSmsBtn();
				showShortMessage(getString(R.string.login_get_code_fail));
			}
			@Override
			public boolean showProcessingIndicator() {
				return true;
			}
		});
	}

	/**
	 * Shared by the SMS callbacks and the handler's final tick.
	 */
	public void resetSendSmsBtn() {
		enableTimer = false;
		mVcodeBtn.setEnabled(true);
		mVcodeBtn.setText(mLbbelGet);
	}

	/**
	 * 注册
	 */
	private synchronized void register(){
		final String phoneStr = mPhoneEditText.getText().toString();
		final String vcodeStr=mVcodeEditText.getText().toString();
		final String passStr=mPassEditText.getText().toString();
		service.register(phoneStr, passStr, vcodeStr, new HttpCallback(){
			@Override
			public void preWork() {
				// Drops any previously saved login, so after a failed attempt no earlier user
				// stays saved.
				SingletonGlobal.clearLoginUserData();
			}
			@Override
			public void onSuccess(String content, JsonResult parseResult) {
				if (parseResult.isSuccess()) {
					// The raw response is parsed into the shared Constant.mUserData before
					// saveLoginUserData, which stores that user.
					Constant.mUserData=PillowUserData.parse(content);
					SingletonGlobal.saveLoginUserData();
					service.setFirstStartup(false);
					Intent intent=new Intent(self(), UserSetInfoActivity.class);
					// The same MODE_REGISTER extra that UserCustomActivity reads to choose between
					// its registration and edit flows.
					intent.putExtra(UserConfigs.Intents.MODE_REGISTER, true);
					startActivityWithAnim(intent);
					// Finishing here keeps this screen from reappearing on back from the next
					// screen.
					finish();
				} else {
					showShortMessage(parseResult.getMessage());
				}
			}
			@Override
			public void onError(Throwable error, boolean processed) {
				Log.e(TAG, "register() failed, error msg:" + error.toString());
				showShortMessage(error.toString());
			}
			@Override
			public boolean showProcessingIndicator() {
				return true;
			}
		});
	}
	/**
	 * 忘记密码
	 */
	private synchronized void forgetPassword(){
		final String phoneStr = mPhoneEditText.getText().toString();
		final String vcodeStr=mVcodeEditText.getText().toString();
		final String passStr=mPassEditText.getText().toString();
		service.forgetPassword(phoneStr, passStr, vcodeStr, new HttpCallback(){
			@Override
			public void preWork() {
				SingletonGlobal.clearLoginUserData();
			}
			@Override
			public void onSuccess(String content, JsonResult parseResult) {
				if (parseResult.isSuccess()) {
					// A successful reset also logs the user in with the returned data before the
					// screen closes.
					Constant.mUserData=PillowUserData.parse(content);
					SingletonGlobal.saveLoginUserData();
					showShortMessage(getString(R.string.login_forgetpass_succ));
					finish();
				} else {
					showShortMessage(parseResult.getMessage());
				}
			}
			@Override
			public void onError(Throwable error, boolean processed) {
				Log.e(TAG, "register() failed, error msg:" + error.toString());
				showShortMessage(error.toString());
			}
			@Override
			public boolean showProcessingIndicator() {
				return true;
			}
		});
	}
	
	/**
	 * Built with no Looper argument, so it is bound to the thread creating the activity, and the
	 * button updates in handleMessage run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MSG_GETTING_SECURITY_CODE) {
				if (enableTimer) {
					int second = msg.arg1;
					// Trace: arg1=120 shows "120" plus the label and posts 119 after 1000 ms;
					// arg1=0 calls resetSendSmsBtn; negative values do nothing.
					if (second > 0) {
						mVcodeBtn.setText(second + mLabelSecond);
						Message localMessage = mHandler.obtainMessage(MSG_GETTING_SECURITY_CODE);
						localMessage.arg1 = (second - 1);
						mHandler.sendMessageDelayed(localMessage, 1000L);
					} else if (second == 0) {
						resetSendSmsBtn();
					}
				}
			}
		}
	};
	
}
