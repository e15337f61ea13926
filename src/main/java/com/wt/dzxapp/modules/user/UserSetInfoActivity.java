/*
 * Collects a user's nickname, gender, age, height, weight, size value and a circular portrait,
 * then submits them through UserService. The four values come from wheel pickers: each wheel's
 * index points into a string list, and a text label shows the chosen entry. In edit mode (no
 * "extra_mode_register" extra), the fields are prefilled from Constant.mUserData, with the
 * portrait taken from the service cache or downloaded. A new portrait goes through a gallery pick
 * (request 65233), then a crop (65234), then circleUserImg. The result is kept in userImgBitmap,
 * which onNextClick requires before calling updateUserInfo. A broadcast with the close action
 * finishes the screen.
 */
package com.wt.dzxapp.modules.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.service.UserService;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.dzxapp.widget.spinnetwheel.AbstractWheel;
import com.wt.dzxapp.widget.spinnetwheel.OnWheelScrollListener;
import com.wt.dzxapp.widget.spinnetwheel.adapter.ArrayWheelAdapter;
import com.wt.framework.util.BaseTask;
import com.wt.framework.util.ImageUtil;
import com.wt.framework.util.StringUtil;
import com.wt.framework.util.TaskWorker;
import com.raldalor.dzxapp.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用户设置个人信息界面
 * 
 */
public class UserSetInfoActivity extends SleepActivity{
	private final String TAG = "UserSetInfoActivity";
	/** 保存用户信息按钮  */
	private Button nextBtn;
	/** 返回上一个界面按钮 */
	private ImageView backBtn;
	/**
	 * Each wheel pairs with the label below it and with the list of the same kind; the wheel's
	 * current index i selects list[i].
	 */
	private AbstractWheel ageWheel;
	private AbstractWheel heightWheel;
	private AbstractWheel weightWheel;
	private AbstractWheel sizeWheel;
	private TextView ageValTextView;
	private TextView heightValTextView;
	private TextView weightValTextView;
	private TextView sizeValTextView;
	
	/**
	 * Filled in onInitDatas, so onInitViews and onInitDone depend on it having run first; entry i
	 * holds the value base + i, with bases 10, 65, 30 and 25.
	 */
	private String[] ageList;
	private String[] heightList;
	private String[] weightList;
	private String[] sizeList;
	/** 用户圆型头像ImageView  */
	private ImageView userImg;
	/**
	 * Null until a portrait is downloaded, loaded from cache or cropped, and onNextClick refuses
	 * to submit while it is null.
	 */
	private Bitmap userImgBitmap = null;
	/** 昵称输入框 */
	private EditText nicknameEditText;
	/** 性别选择框 true for 女， false for 男 */
	private CheckBox genderCheck;
	/** 是否为注册用户信息, true为注册模式, 否则为修改模式  */
	private boolean modeRegister = false;
	/** 更新了用户头像  */
	private boolean updateImg = false;
	/** 用户service  */
	private UserService service;
	@Override
	public void onInitActivity() {
		// 启用滑动结束界面功能
		new SlidingActivityLayout(this);  
		setContentView(R.layout.activity_user_set_info);
	}
	@Override
	public void onInitDatas() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing intent or extra leaves false, meaning edit mode.
			modeRegister = intent.getBooleanExtra("extra_mode_register", false);
		}
		// Each list has max - min + 1 entries holding min + i: age has 81 entries, so index 0 is
		// "10" and index 80 is "90"; likewise 176 give 65..240, 121 give 30..150 and 31 give
		// 25..55.
		ageList = new String[81]; //age 10～90岁
		for (int i = 0; i < ageList.length; i++) {
			ageList[i] = String.valueOf(i + 10);
		}
		heightList = new String[176]; //height 65一240cm
		for (int i = 0; i < heightList.length; i++) {
			heightList[i] = String.valueOf(i + 65);
		}
		weightList = new String[121]; //weight 30－150kg
		for (int i = 0; i < weightList.length; i++) {
			weightList[i] = String.valueOf(i + 30);
		}
		sizeList = new String[31]; //size 25一55cm
		for (int i = 0; i < sizeList.length; i++) {
			sizeList[i] = String.valueOf(i + 25);
		}
	}
	@Override
	public void onInitViews() {
		ageWheel = (AbstractWheel) findViewById(R.id.wheel_1);
		ageWheel.setVisibility(View.VISIBLE);
		heightWheel = (AbstractWheel) findViewById(R.id.wheel_2);
		heightWheel.setVisibility(View.VISIBLE);
		weightWheel = (AbstractWheel) findViewById(R.id.wheel_3);
		weightWheel.setVisibility(View.VISIBLE);
		sizeWheel = (AbstractWheel) findViewById(R.id.wheel_4);
		sizeWheel.setVisibility(View.VISIBLE);
		
		ageValTextView = (TextView)findViewById(R.id.wheel_text_1);
		heightValTextView = (TextView)findViewById(R.id.wheel_text_2);
		weightValTextView = (TextView)findViewById(R.id.wheel_text_3);
		sizeValTextView = (TextView)findViewById(R.id.wheel_text_4);
		
		
		ArrayWheelAdapter<String> ageAdapter = getAdapter(ageList);
		ageWheel.setViewAdapter(ageAdapter);
		ageWheel.setVisibleItems(5);
		// The defaults are list indexes: 26 + 10 = 36, 100 + 65 = 165, 25 + 30 = 55, 10 + 25 = 35.
		ageWheel.setCurrentItem(26); //默认36岁

		ArrayWheelAdapter<String> heightAdapter = getAdapter(heightList);
		heightWheel.setViewAdapter(heightAdapter);
		heightWheel.setVisibleItems(5);
		heightWheel.setCurrentItem(100); //默认165cm

		ArrayWheelAdapter<String> weightAdapter = getAdapter(weightList);
		weightWheel.setViewAdapter(weightAdapter);
		weightWheel.setVisibleItems(5);
		weightWheel.setCurrentItem(25); //默认55kg
		
		ArrayWheelAdapter<String> sizeAdapter = getAdapter(sizeList);
		sizeWheel.setViewAdapter(sizeAdapter);
		sizeWheel.setVisibleItems(5);
		sizeWheel.setCurrentItem(10); //默认35cm
		
		// The labels are set once here, because the listener only refills them when a scroll
		// finishes.
		ageValTextView.setText(ageList[ageWheel.getCurrentItem()]);
		heightValTextView.setText(heightList[heightWheel.getCurrentItem()]);
		weightValTextView.setText(weightList[weightWheel.getCurrentItem()]);
		sizeValTextView.setText(sizeList[sizeWheel.getCurrentItem()]);

		// One shared listener serves all four wheels and picks the label by comparing the wheel it
		// is given.
		ageWheel.addScrollingListener(wheelListener);
		heightWheel.addScrollingListener(wheelListener);
		weightWheel.addScrollingListener(wheelListener);
		sizeWheel.addScrollingListener(wheelListener);
		
		userImg = (ImageView)findViewById(R.id.user_img);
		genderCheck = (CheckBox)findViewById(R.id.gender_check);
		nicknameEditText = (EditText)findViewById(R.id.nickname_field);
		nextBtn = (Button)findViewById(R.id.nextBtn);
		backBtn = (ImageView)findViewById(R.id.backBtn);
	}
	@Override
	public void onInitDone() {
		service = new UserServiceImpl(this);
		// Prefill happens only with a stored user whose UID is non-empty; otherwise the defaults
		// stay and the register-mode button text is not applied either.
		if (!modeRegister) { //若为修改信息模式, 需要将当前的信息显示出来
			PillowUserData userData = Constant.mUserData;
			if (userData != null && !StringUtil.isEmpty(userData.getUID())){
				nicknameEditText.setText(userData.getNickName());
				// An empty gender, or one containing 男, leaves the box unchecked; any other text
				// checks it.
				if (StringUtil.isEmpty(userData.getGender())) {
					genderCheck.setChecked(false);
				} else if (userData.getGender().contains("男")) {
					genderCheck.setChecked(false);
				} else {
					genderCheck.setChecked(true);
				}
				//for age 10～90岁
				int age = userData.getAge();
				// Stored values outside the list range, such as 0 when unset, keep the default;
				// age 36 maps to index 36 - 10 = 26.
				if (age >=10 && age <= 90) {
					ageWheel.setCurrentItem(age - 10);
					ageValTextView.setText(ageList[ageWheel.getCurrentItem()]);
				}
				//for height 65一240cm
				int height = userData.getHeight();
				if (height >=65 && height <= 240) {
					heightWheel.setCurrentItem(height - 65);
					heightValTextView.setText(heightList[heightWheel.getCurrentItem()]);
				}
				//for weight 30－150kg
				int weight = userData.getWeight();
				if (weight >=30 && weight <= 150 ) {
					weightWheel.setCurrentItem(weight - 30);
					weightValTextView.setText(weightList[weightWheel.getCurrentItem()]);
				}
				//for size 25一55cm
				int jingWei = userData.getJingWei();
				if (jingWei >=25 && jingWei <= 55) {
					sizeWheel.setCurrentItem(jingWei - 25);
					sizeValTextView.setText(sizeList[sizeWheel.getCurrentItem()]);
				}
	
				nextBtn.setText(R.string.user_set_info_next_save);
				backBtn.setVisibility(View.VISIBLE);
				// The cached portrait is preferred; the URL is fetched only when nothing is cached
				// and the URL is non-empty, otherwise the portrait stays empty.
				Bitmap userImg = service.getUserImg();
				if (userImg == null) {
					final String url = userData.getPortraitUrl(); //获取用户头像网络URL
					if (StringUtil.isNotEmpty(url)) {
						new TaskWorker(this).executeAsyncTask(new BaseTask<Bitmap>(){
							@Override
							public boolean handleException(Exception e) {
								showShortMessage(getString(R.string.setting_user_loading_img_error));
								Log.e(TAG, e.toString());
								return true;
							}
	
							@Override
							public Bitmap onExecute() throws Exception {
								// The stream and the connection are closed in finally blocks even
								// if decoding throws.
								HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
								try {
									InputStream in = conn.getInputStream();
									try {
										Bitmap bitmap = BitmapFactory.decodeStream(in);
										return bitmap;
									} finally {
										in.close();
									}
								} finally {
									conn.disconnect();
								}
							}
	
							@Override
							public void onSuccess(Bitmap result) {
								// decodeStream gives null for data it cannot decode, which shows
								// the same message as a thrown exception.
								if (result == null) {
									showShortMessage(getString(R.string.setting_user_loading_img_error));
									return;
								}
								//获取到用户头像网络图片， 保存到本地后， 将其转为圆型头像显示
								service.setUserImg(ImageUtil.bitmapToBase64(result));
								circleUserImg(result);
							}
						});
					}
				} else {
					circleUserImg(userImg);
				}
			}
		} else {
			// In register mode nothing is preloaded, so the user must pick a portrait before
			// saving is accepted.
			nextBtn.setText(R.string.user_set_info_next);
			backBtn.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 监听外部广播
		IntentFilter filter = new IntentFilter("com.wt.dzxapp.modules.user.action.closeactivity");
		// Paired with the unregister in onDestroy: the close broadcast comes while this screen is
		// covered by the next one.
		registerReceiver(receiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate; without it the receiver would stay registered
		// after the screen is gone.
		unregisterReceiver(receiver);
	}
	/**
	 * 广播接收器, 接收到关闭界面广播后结束本界面.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast matching the filter ends the screen; the intent's contents are not
			// read.
			finish();
		}
	};
	/**
	 * 设置Wheel 适配器
	 * @param items
	 * @return
	 */
	public ArrayWheelAdapter<String> getAdapter(String[] items) {
		// Each row is inflated from the given layout, and its text is placed in the wheel_text
		// view.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, items);
		adapter.setItemResource(R.layout.adapter_user_set_info_wheel_text);
		adapter.setItemTextResource(R.id.wheel_text);
		return adapter;
	}
	/**
	 * 下一步/保存按钮, 校验昵称和头像后提交用户信息
	 * @param view
	 */
	public void onNextClick(View view) {
		// The nickname is checked first and then the portrait; a failure shows a message and sends
		// nothing.
		if (StringUtil.isEmpty(nicknameEditText.getText().toString())) {
			showShortMessage(getString(R.string.user_set_info_input_nickname));
			return;
		}
		if (userImgBitmap == null) {
			showShortMessage(getString(R.string.user_set_info_input_userimg));
			return;
		}
		updateUserInfo();
	}
	public void onBackClick(View view) {
		onBackPressed();
	}
	/**
	 * 更新用户基础信息
	 */
	private synchronized void updateUserInfo() {
		// Needs a stored user with a UID; otherwise it only logs and the user gets no message.
		PillowUserData userData = Constant.mUserData;
		if (userData != null && !StringUtil.isEmpty(userData.getUID())) {
			// The new object carries the UID plus the edited fields; the portrait bitmap is set
			// only when a crop was started, otherwise null.
			PillowUserData newData = new PillowUserData();
			newData.setUID(userData.getUID());
			newData.setNickName(nicknameEditText.getText().toString());
			if (updateImg) {
				newData.setUserPortraitBmp(userImgBitmap);
			} else {
				newData.setUserPortraitBmp(null);
			}
			// The wheel index is turned back into a number through its list, e.g. age index 26
			// gives "36" and then 36; the lists hold only digit strings, so parseInt succeeds.
			newData.setAge(Integer.parseInt(ageList[ageWheel.getCurrentItem()]));
			newData.setGender(genderCheck.isChecked() ? "女":"男");
			newData.setHeight(Integer.parseInt(heightList[heightWheel.getCurrentItem()]));
			newData.setWeight(Integer.parseInt(weightList[weightWheel.getCurrentItem()]));
			newData.setJingWei(Integer.parseInt(sizeList[sizeWheel.getCurrentItem()]));
			
			service.updateUserInfo(newData, true, new HttpCallback(){
				@Override
				public void preWork() {
				}
				@Override
				public void onSuccess(String t, JsonResult result) {
					// The cached portrait changes only after the server reports success, so a
					// failed save keeps the old cache.
					if (result.isSuccess()) {
						//更新成功
						if (updateImg) {
							//更新缓存的用户头像信息（base64）
							service.setUserImg(ImageUtil.bitmapToBase64(userImgBitmap));
						}
						// In register mode the next screen is started without calling finish, so
						// this screen stays in the stack.
						if (modeRegister) { //注册模式，进入个性化偏好参数设置
							Intent userCustomIntent = new Intent(self(), UserCustomActivity.class);
							userCustomIntent.putExtra("extra_mode_register", modeRegister);
							startActivityWithAnim(userCustomIntent);
						} else { //否则，修改模式，设置结果并结束activity
							// RESULT_OK tells the caller that the edit was saved.
							setResult(RESULT_OK);
							finish();
						}
					} else {
						//更新失败
						showShortMessage(result.getMessage());
					}
				}
				@Override
				public boolean showProcessingIndicator() {
					return true;
				}
				@Override
				public void onError(Throwable exception, boolean isOnCallback) {
					// Transport or callback failures are logged and shown as a generic save-failed
					// message, while server-reported failures show the server's message.
					Log.e(TAG, "updateUserInfo() failed, error msg:" + exception.toString());
					showShortMessage(getString(R.string.user_set_info_save_failed));
				}
			});
		} else {
			Log.e(TAG, "updateUserInfo() 无法继续操作, 用户UID为空");
		}
	}
	/**
	 * 用户头像图片按钮
	 * @param v
	 */
	public void onUserImgClick(View v) {
		Intent albumIntent = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 65233 tags the gallery result in onActivityResult; the crop step uses 65234.
		startActivityForResult(albumIntent, 65233);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored; the picked image's URI goes
		// straight to the crop step.
		if (requestCode == 65233 && resultCode ==RESULT_OK) {
			//从系统图库选择图片完成，调起裁剪
			cropUserImg(data.getData());
		} else if (requestCode == 65234 && resultCode == RESULT_OK) {
			//切图完成，获取切图Bitmap， 并将其处理为圆型头像
			Bundle extras = data.getExtras();
			// The crop returns its bitmap inline under "data" because "return-data" is true;
			// missing extras leave the portrait unchanged.
			if (extras != null && extras.getParcelable("data") != null) {
				circleUserImg((Bitmap)extras.getParcelable("data"));
			}
		}
	}
	/**
	 * 调起裁剪图片程序
	 * @param uri
	 */
	public void cropUserImg(Uri uri) {  
	    // This marks the portrait as changed, so updateUserInfo sends it and caches it after a
	    // successful save.
	    updateImg = true;
		Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(uri, "image/*");  
	    intent.putExtra("crop", "true");  
	    // A 1:1 frame with 200x200 output matches the 200 passed to createCircleImage.
	    intent.putExtra("aspectX", 1);// 裁剪框比例  
	    intent.putExtra("aspectY", 1);  
	    intent.putExtra("outputX", 200);// 输出图片大小  
	    intent.putExtra("outputY", 200);  
	    intent.putExtra("return-data", true);  
	    startActivityForResult(intent, 65234);
	    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}  
	/**
	 * 获取原始图片Bitmap， 并把将其处理为圆型头像图片
	 * @param bitmap
	 */
	public void circleUserImg(Bitmap bitmap) {
		// The previous circle is recycled before it is replaced, and the source bitmap is recycled
		// once the circle is made, so callers must not use the source afterwards.
		if (userImgBitmap != null) {
			userImgBitmap.recycle();
		}
		userImgBitmap = ImageUtil.createCircleImage(bitmap, 200);
		bitmap.recycle();
		userImg.setImageBitmap(userImgBitmap);
	}
	
	private OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(AbstractWheel wheel) {
			// The label is cleared while its wheel moves and refilled in onScrollingFinished with
			// the list entry at the new index.
			if (wheel.equals(ageWheel)) {
				ageValTextView.setText("");
			}
			if (wheel.equals(heightWheel)) {
				heightValTextView.setText("");
			}
			if (wheel.equals(weightWheel)) {
				weightValTextView.setText("");
			}
			if (wheel.equals(sizeWheel)) {
				sizeValTextView.setText("");
			}
		}

		@Override
		public void onScrollingFinished(AbstractWheel wheel) {
			if (wheel.equals(ageWheel)) {
			    ageValTextView.setText(ageList[ageWheel.getCurrentItem()]);
			}
			if (wheel.equals(heightWheel)) {
				heightValTextView.setText(heightList[heightWheel.getCurrentItem()]);
			}
			if (wheel.equals(weightWheel)) {
				weightValTextView.setText(weightList[weightWheel.getCurrentItem()]);
			}
			if (wheel.equals(sizeWheel)) {
				sizeValTextView.setText(sizeList[sizeWheel.getCurrentItem()]);
			}
		}
	};
}
