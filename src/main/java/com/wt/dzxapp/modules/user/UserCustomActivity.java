/*
 * Lets the user tick options in three checkbox groups, keeps each group's choices as a list of
 * 1-based position strings, and sends them comma-joined to UserService.updateUserInfo. onInitDatas
 * splits the comma strings in Constant.mUserData into the lists, onInitViews binds each checkbox
 * array in id order, and onInitDone ticks the boxes listed, so these three must run in that order.
 * Clicks toggle the clicked view's tag string in the matching list. After a successful save,
 * registration mode closes other activities through a broadcast and opens MainActivity, while edit
 * mode returns RESULT_OK.
 */
package com.wt.dzxapp.modules.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wt.dzxapp.MainActivity;
import com.wt.dzxapp.base.HttpCallback;
import com.wt.dzxapp.base.JsonResult;
import com.wt.dzxapp.base.SleepActivity;
import com.wt.dzxapp.data.PillowUserData;
import com.wt.dzxapp.modules.user.service.UserService;
import com.wt.dzxapp.modules.user.service.UserServiceImpl;
import com.wt.dzxapp.util.Constant;
import com.wt.dzxapp.util.Log;
import com.wt.dzxapp.widget.SlidingActivityLayout;
import com.wt.framework.util.StringUtil;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户自定义信息设置
 */
public class UserCustomActivity extends SleepActivity {

	private final String TAG = "UserCustomActivity";

	private UserService service;
	/**
	 * Read from MODE_REGISTER; it decides the second title's visibility, the next-button label and
	 * where a successful save leads.
	 */
	private boolean modeRegister = false;
	private Button nextBtn;
	/**
	 * Holds position strings such as "3", kept in the order they were added; that order is kept
	 * when they are joined for saving.
	 */
	private List<String> xgysList = new ArrayList<String>();

	/**
	 * Array order defines positions: position n refers to the id at index n-1.
	 */
	private int[] xgysIds = new int[] { 
			R.id.ys_1, R.id.ys_2, R.id.ys_3, R.id.ys_4,
			R.id.ys_5, R.id.ys_6 
	};
	private CheckBox[] xgysCheckBox = new CheckBox[xgysIds.length];
	private List<String> xgsmList = new ArrayList<String>();
	private int[] xgsmIds = new int[] { 
			R.id.sm_1, R.id.sm_2, R.id.sm_3, R.id.sm_4, R.id.sm_5, R.id.sm_6, R.id.sm_7, R.id.sm_8, R.id.sm_9, R.id.sm_10, R.id.sm_11, R.id.sm_12, R.id.sm_13, R.id.sm_14, R.id.sm_15, R.id.sm_16, R.id.sm_17
	};
	private CheckBox[] xgsmCheckBox = new CheckBox[xgsmIds.length];
	private List<String> xgshList = new ArrayList<String>();
	private int[] xgshIds = new int[] { 
			R.id.sh_1, R.id.sh_2, R.id.sh_3, R.id.sh_4, R.id.sh_5, R.id.sh_6 
	};
	private CheckBox[] xgshCheckBox = new CheckBox[xgshIds.length];
	
	@Override
	public void onInitActivity() {
		new SlidingActivityLayout(this);
		setContentView(R.layout.activity_user_set_custom);
	}

	@Override
	public void onInitDatas() {
		Intent intent = this.getIntent();
		if(intent != null){
			modeRegister = intent.getBooleanExtra(UserConfigs.Intents.MODE_REGISTER, false);
		}
		// Cleared so that running this again does not duplicate entries.
		xgysList.clear();
		xgsmList.clear();
		xgshList.clear();
		PillowUserData user = Constant.mUserData;
		// Without user data the lists stay empty and no box is pre-ticked, but the mode read above
		// still applies.
		if(user == null){
			return;
		}
		if(StringUtil.isNotEmpty(user.getXGYS())){
			// For example, "1,3" becomes ["1","3"]; String.split drops trailing empty strings.
			for(String str : user.getXGYS().split(",")){
				xgysList.add(str);
			}
		}
		if(StringUtil.isNotEmpty(user.getXGSM())){
			for(String str : user.getXGSM().split(",")){
				xgsmList.add(str);
			}
		}
		if(StringUtil.isNotEmpty(user.getXGSH())){
			for(String str : user.getXGSH().split(",")){
				xgshList.add(str);
			}
		}
	}

	@Override
	public void onInitViews() {
		TextView tv_2 = (TextView) findViewById(R.id.title_2_tv);
		if (!modeRegister) {
			tv_2.setVisibility(View.GONE);
		}
		for(int i=0;i<xgysIds.length;i++){
			xgysCheckBox[i] = (CheckBox) findViewById(xgysIds[i]);
		}
		for(int i=0;i<xgsmIds.length;i++){
			xgsmCheckBox[i] = (CheckBox) findViewById(xgsmIds[i]);
		}
		for(int i=0;i<xgshIds.length;i++){
			xgshCheckBox[i] = (CheckBox) findViewById(xgshIds[i]);
		}
		nextBtn = (Button) findViewById(R.id.nextBtn);
	}

	@Override
	public void onInitDone() {
		service = new UserServiceImpl(this);
		// show checked
		for(String s : xgysList){
			// Each entry must be an integer from 1 to the group's size. "3" ticks xgysCheckBox[2],
			// and a non-numeric entry throws NumberFormatException.
			int pos = Integer.parseInt(s);
			xgysCheckBox[pos-1].setChecked(true);
		}
		for(String s : xgsmList){
			int pos = Integer.parseInt(s);
			xgsmCheckBox[pos-1].setChecked(true);
		}
		for(String s : xgshList){
			int pos = Integer.parseInt(s);
			xgshCheckBox[pos-1].setChecked(true);
		}
		if (modeRegister) {
			nextBtn.setText(R.string.user_set_custom_next);
		} 
		else {
			nextBtn.setText(R.string.user_set_custom_next_save);
		}
	}

	public void onXGYSClick(View v){
		// The clicked view's tag must be a String holding its position, matching the strings split
		// from the saved data.
		addOrRemoveFromList(xgysList, v.getTag());
	}
	
	public void onXGSMClick(View v){
		addOrRemoveFromList(xgsmList, v.getTag());
	}
	
	public void onXGSHClick(View v){
		addOrRemoveFromList(xgshList, v.getTag());
	}
	
	/**
	 * Toggles membership: a present value is removed and an absent one is appended. Equality is by
	 * string, so the tag "2" matches a stored "2".
	 */
	public void addOrRemoveFromList(List<String> list, Object obj){
		String pos = (String) obj;
		if(list.contains(pos)){
			list.remove(pos);
		}
		else{
			list.add(pos);
		}
	}
	
	/**
	 * Null or empty gives "", one element is returned as is, and ["1","4","6"] with "," gives
	 * "1,4,6".
	 */
	public static String concatArray(List<String> list, String separator){
		if(list == null || list.size() == 0){
			return "";
		}
		if(list.size()<=1){
			return list.get(0);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(list.get(0));
		for(int i=1;i<list.size();i++){
			sb.append(separator).append(list.get(i));
		}
		return sb.toString();
	}
	
	/**
	 * 跳过本步骤，进入主界面
	 * @param v
	 */
	public void onSkipClick(View v){
		startMainActivityAndFinish();
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void onBackClick(View v) {
		onBackPressed();
	}
	
	/**
	 * 下一步
	 * 
	 * @param v
	 */
	public void onNextClick(View v) {
		updateUserInfo();
	}
	
	/**
	 * 更新用户自定义信息
	 */
	private synchronized void updateUserInfo(){
		PillowUserData current = Constant.mUserData;
		// Without a UID nothing is sent; the problem is only logged.
		if(current == null || StringUtil.isEmpty(current.getUID())){
			Log.e(TAG, "updateUserInfo() 无法继续操作, 用户UID为空");
			return;
		}
		// A fresh object carries only the UID and the three joined strings, not a copy of the
		// current user.
		PillowUserData user = new PillowUserData();
		user.setUID(current.getUID());
		// An empty selection joins to "".
		String xgys = concatArray(xgysList, ",");
		String xgsm = concatArray(xgsmList, ",");
		String xgsh = concatArray(xgshList, ",");
		user.setXGYS(xgys);
		user.setXGSM(xgsm);
		user.setXGSH(xgsh);
		service.updateUserInfo(user, false, new HttpCallback(){
			@Override
			public void preWork() {}
			@Override
			public void onSuccess(String content, JsonResult result) {
				if(result.isSuccess()){
					if(modeRegister){
						startMainActivityAndFinish();
					}
					else{
						UserCustomActivity.this.setResult(RESULT_OK);
						UserCustomActivity.this.finish();
					}
				}
				else{
					showShortMessage(result.getMessage());
				}
			}
			@Override
			public void onError(Throwable error, boolean processed) {
				Log.e(TAG, "updateUserInfo() 失败: " + error);
				// A message is shown only when the callback reports the error as not yet handled
				// and an error object exists.
				if(!processed && error != null){
					showShortMessage(error.toString());
				}
			}
			@Override
			public boolean showProcessingIndicator() {
				return true;
			}
		});
	}
	
	public void startMainActivityAndFinish(){
		// 关闭所有Activity
		Intent it = new Intent(UserConfigs.Actions.ACTION_CLOSE_ACTIVITY);
		sendBroadcast(it);
		startActivityWithAnim(new Intent(self(), MainActivity.class));
		UserCustomActivity.this.finish();
	}
	
}
