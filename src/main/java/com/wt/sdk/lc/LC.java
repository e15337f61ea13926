/*
 * Static helpers around the camera open SDK: loading its native libraries, getting and caching an
 * access token, keeping two channel lists, and opening live, playback and alarm screens for a
 * channel. All state is static and shared by every caller: the token copy in strAccessToken, the
 * SDK list that loadChannelList creates, and the list that addChannelInfo fills. On success, the
 * login callback stores the token and then calls loadChannelList. Both channel lookups search the
 * SDK list before the other one. Each public method takes an iFrom tag that only labels its log
 * lines.
 */
package com.wt.sdk.lc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;

import com.lechange.demo.business.Business;
import com.lechange.demo.business.entity.ChannelInfo;
import com.lechange.opensdk.api.LCOpenSDK_Api;
import com.lechange.opensdk.api.bean.SetDeviceSnap;
import com.lechange.opensdk.api.client.BaseRequest;
import com.lechange.opensdk.api.client.BaseResponse;
import com.lechange.opensdk.utils.LogUtils;
import com.wt.data.Camera;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.sdk.lc.mediaplay.MediaPlayActivity;
import com.wt.sdk.lc.message.AlarmMessageActivity;
import com.wt.sdk.lc.wt.PlayBackActivity;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;
import java.util.List;

public class LC {
	private static final String TAG = "LC";
	public static final String S_APP_ID = "YOUR_APP_ID";
	public static final String S_APP_SECRET = "YOUR_APP_SECRET";
	public static final String S_APP_URL = "openapi.lechange.cn:443";

	
	/**
	 * Copy of the token last seen in Business. isLogined refreshes it whenever the two differ, and
	 * the login callback sets it on success.
	 */
	public static String strAccessToken;

	/**
	 * Searched first by both lookup methods. loadChannelList creates it, and once it is non-null
	 * every later loadChannelList call returns at once.
	 */
	private static List<ChannelInfo> mChannelInfoListSDK = null;

	/**
	 * Channels registered through addChannelInfo, created on the first add. It is searched only
	 * when the SDK list gives no match.
	 */
	private static List<ChannelInfo> mChannelInfoListWT = null;
	
	public static ChannelInfo theChannelInfoByCamera = null;
	// --------------------------------------------------
	public static void initSDK(final int iFrom) {
		final String strMSGH = "LC-login-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH);
		// The libraries load in this order inside one try, so the first one that fails stops the
		// rest from loading and skips OpenLog. The failure is only printed, and the method still
		// returns normally.
		try {
			System.loadLibrary("netsdk");
			System.loadLibrary("configsdk");
			System.loadLibrary("jninetsdk");
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("LechangeSDK");
			System.loadLibrary("SmartConfig");
			LogUtils.OpenLog();

		} catch (Exception e) {
			System.err.println("loadLibrary Exception" + e.toString());
		} catch (Error e) {
			System.err.println("loadLibrary Exception" + e.toString());
		}
		return;
	}

	// --------------------------------------------------
	public static boolean isLogined(final int iFrom) {
		// A session counts as valid only when Business holds a token of at least 32 characters.
		// For example, a 31-character token returns false and leaves strAccessToken as it was.
		final String strMSGH = "LC-isLogined-" + "<" + iFrom + ">-";
		String accessToken = Business.getInstance().getToken();
		SingletonGlobal.showMSG(false, strMSGH + "accessToken=" + (null == accessToken ? "null" : "***"));
		if (null == accessToken) {
			SingletonGlobal.showMSG(false, strMSGH + "return-false-accessToken==null");
			return false;
		}

		if (accessToken.length() < 32) {
			SingletonGlobal.showMSG(false, strMSGH + "return-false-accessToken.length()=" + accessToken.length());
			return false;
		}

		// A valid token that differs from the cached copy replaces it, so strAccessToken follows
		// tokens that Business holds even when they were set elsewhere.
		if (false == accessToken.equals(strAccessToken)) {
			SingletonGlobal.showMSG(false, strMSGH + "LC.strAccessToken=" + (null == strAccessToken ? "null" : "***"));
			strAccessToken = accessToken;
		}

		return true;
	}

	// --------------------------------------------------
	public static void login(final int iFrom) {
		final String strMSGH = "LC-login-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);
		// When a usable token already exists, the whole login is skipped, including the
		// channel-list step.
		if (isLogined(10010)) {
			return;
		}
		// Business is initialised with the app id, secret and server address before adminlogin
		// asks for a token.
		Business.getInstance().init(S_APP_ID, S_APP_SECRET, S_APP_URL);

		// The Handler made with no arguments binds to the calling thread's Looper. So login has to
		// run on a thread that has a Looper, and the callback then runs on that same thread.
		Business.getInstance().adminlogin(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// When what is 0, obj carries the token. It goes into Business before
				// loadChannelList runs, because that method's isLogined check reads the token from
				// Business.
				if (0 == msg.what) {
					String accessToken = (String) msg.obj;
					Business.getInstance().setToken(accessToken);
					strAccessToken = accessToken;
					SingletonGlobal.showMSG(false, strMSGH + "登录成功");
					loadChannelList(10010);
				} else if (1 == msg.what) {
					SingletonGlobal.showMSG(false, strMSGH + "登录失败：getToken failed");
				} else {
					String error = (String) msg.obj;
					SingletonGlobal.showMSG(false, strMSGH + "登录失败：" + error);
				}
			}
		});
	}

	// --------------------------------------------------
	public static void loadChannelList(final int iFrom) {
		final String strMSGH = "LC-loadChannelList-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);
		// The setup runs only once: after the list exists, every call returns here.
		if (null != mChannelInfoListSDK) {
			SingletonGlobal.showMSG(false, strMSGH + "mChannelInfoList!=null");
			return;
		}
		// Without a valid token the list stays null, so a later call can still create it.
		if (!isLogined(10020)) {
			SingletonGlobal.showMSG(false, strMSGH + "isLogined=false");
			return;
		}
		// The list starts empty. Both lookups treat an empty list the same as a missing one and
		// return null.
		mChannelInfoListSDK = new ArrayList<ChannelInfo>();
	}
	//--------------------------------------------------
	public static boolean addChannelInfo(final int iFrom, final ChannelInfo theChannelInfoAdd) {
		// Adds a channel to the WT list unless an entry with the same device code and index is
		// already there. Returns true when added, and false for null input or a duplicate.
		final String strMSGH = "LC-addChannelInfo-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH);
		if(null==theChannelInfoAdd) {
			SingletonGlobal.showMSG(false, strMSGH+"theChannelInfoAdd==null");
			return false;
		}
		// The first add creates the list, and no duplicate check is needed against an empty list.
		if(null==mChannelInfoListWT) {
			SingletonGlobal.showMSG(false, strMSGH+"mChannelInfoListWT==null");
			mChannelInfoListWT = new ArrayList<ChannelInfo>();
			
			mChannelInfoListWT.add(theChannelInfoAdd);
			
			return true;
		}
		ChannelInfo theChannelInfo = null;
		
		String strCameraCode = null;
		String strDeviceCode = null;
		
		int iCameraIndex = -1;
		int iIndex = -1;
		int iCount = mChannelInfoListWT.size();
		if(iCount<1) {
			SingletonGlobal.showMSG(false, strMSGH+"iCount<1");
			mChannelInfoListWT.add(theChannelInfoAdd);
			
			return true;
		}
		// Example: with an entry of code A and index 0 already stored, adding A with index 0
		// returns false, while A with index 1 or B with index 0 is appended.
		strCameraCode = theChannelInfoAdd.getDeviceCode();
		iCameraIndex = theChannelInfoAdd.getIndex();
		SingletonGlobal.showMSG(false, strMSGH+"strCameraCode="+strCameraCode);
		SingletonGlobal.showMSG(false, strMSGH+"iCameraIndex="+iCameraIndex);
		// Skip channels that are already in the list
		for(int i=0;i<iCount;i++) {
			theChannelInfo = mChannelInfoListWT.get(i);
			// Null entries in the list are passed over without comparing them.
			if(null != theChannelInfo) {
				strDeviceCode = theChannelInfo.getDeviceCode();
				iIndex = (int)theChannelInfo.getIndex();
				SingletonGlobal.showMSG(false, strMSGH+"strDeviceCode="+strDeviceCode);
				SingletonGlobal.showMSG(false, strMSGH+"iIndex="+iIndex);
				if(true==strCameraCode.equals(strDeviceCode) && iCameraIndex==iIndex) {
					return false;
				}
			}
		}
		mChannelInfoListWT.add(theChannelInfoAdd);
		return true;
	}
	//--------------------------------------------------
	public static ChannelInfo getChannelInfo(final int iFrom, final Camera theCamera) {
		// The SDK list is searched first, so when both lists hold a match the SDK channel wins.
		// The WT list is searched only on a miss, and the result is null when neither list
		// matches.
		final String strMSGH = "LC-getChannelInfo-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH);
		ChannelInfo theChannelInfoRet = null;
		
		theChannelInfoRet = getChannelInfo(10010, theCamera,  mChannelInfoListSDK);
		if(null!=theChannelInfoRet) {
			SingletonGlobal.showMSG(false, strMSGH+"theChannelInfoSDK!=null");
			return theChannelInfoRet;
		}
		theChannelInfoRet = getChannelInfo(10020, theCamera,  mChannelInfoListWT);
		
		return theChannelInfoRet;
	}

	/**
	 * Finds the first channel whose device code equals the camera's code and whose index, shifted
	 * to one-based, equals the camera's index. Returns null for a null camera, a camera whose SDK
	 * type is not 10020, or a null or empty list.
	 */
	private static ChannelInfo getChannelInfo(final int iFrom, final Camera theCamera,final List<ChannelInfo> listChannelInfo) {
		final String strMSGH = "LC-getChannelInfo-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH);
		ChannelInfo theChannelInfo = null;
		int iCameraTypeSDK = 0;
		int iIndex = -1;
		
		String strDeviceCode = null;
		String strCameraCode = null;
		
		int iCameraIndex = -1;
		if (null == theCamera) {
			SingletonGlobal.showMSG(false, strMSGH + "theCamera==null");
			return null;
		}
		iCameraTypeSDK = theCamera.getCameraTypeSDK(10010);
		SingletonGlobal.showMSG(false, strMSGH + "iCameraTypeSDK="+iCameraTypeSDK);
		// Cameras of any other SDK type never match, whatever the list holds.
		if(10020!= iCameraTypeSDK) {
			return null;
		}
		if (null == listChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "mChannelInfoList==null");
			return null;
		}
		int iCount = listChannelInfo.size();
		if(iCount<1) {
			SingletonGlobal.showMSG(false, strMSGH+"iCount<1");
			return null;
		}
		// The camera's code comes from getCodeOk and is compared with each channel's device code.
		strCameraCode = theCamera.getCodeOk(10010);
		// A camera without an NVR code has index 0: it is its device's only channel, channel 0.
		iCameraIndex = Math.max(1, theCamera.getCameraIndex(10010));
		SingletonGlobal.showMSG(false, strMSGH+"strCameraCode="+strCameraCode);
		SingletonGlobal.showMSG(false, strMSGH+"iCameraIndex="+iCameraIndex);
		SingletonGlobal.showMSG(false, strMSGH+"theCamera.getName="+theCamera.getName(10010));
		// Example: a camera with index 2 matches the channel stored with index 1, since 1 + 1 = 2.
		// If several channels match, the first in list order is returned.
		for(int i=0;i<iCount;i++) {
			theChannelInfo = listChannelInfo.get(i);
			if(null != theChannelInfo) {
				strDeviceCode = theChannelInfo.getDeviceCode();
				iIndex = (int)theChannelInfo.getIndex();
				// Camera indexes are one-based, channel indexes zero-based
				iIndex += 1;
				SingletonGlobal.showMSG(false, strMSGH+"strDeviceCode="+strDeviceCode);
				SingletonGlobal.showMSG(false, strMSGH+"channelId="+iIndex);
				SingletonGlobal.showMSG(false, strMSGH+"theChannelInfo.getName="+theChannelInfo.getName());
				if(true==strCameraCode.equals(strDeviceCode) && iCameraIndex==iIndex) {
					return theChannelInfo;
				}
			}
		}
		return null;
	}
	//--------------------------------------------------
	public static ChannelInfo getChannelInfoByChannelUUID(final int iFrom, final String strChannelUUID) {
		// Uses the same two-step search as getChannelInfo, SDK list first, but matches on the
		// channel UUID alone.
		final String strMSGH = "LC-getChannelInfoByChannelUUID-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH+"strChannelUUID="+strChannelUUID);
		ChannelInfo theChannelInfoRet = null;
		
		theChannelInfoRet = getChannelInfoByChannelUUID(10010, strChannelUUID, mChannelInfoListSDK);
		if(null!=theChannelInfoRet) {
			SingletonGlobal.showMSG(false, strMSGH+"theChannelInfoSDK!=null");
			return theChannelInfoRet;
		}
		theChannelInfoRet = getChannelInfoByChannelUUID(10020, strChannelUUID, mChannelInfoListWT);
		
		return theChannelInfoRet;
	}
	/**
	 * Returns the first non-null channel whose getUuid equals the given UUID. Returns null when
	 * the UUID is null, the list is null or empty, or nothing matches.
	 */
	private static ChannelInfo getChannelInfoByChannelUUID(final int iFrom, final String strChannelUUID,final List<ChannelInfo> listChannelInfo) {
		final String strMSGH = "LC-getChannelInfoByChannelUUID-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH+"strChannelUUID="+strChannelUUID);
		ChannelInfo theChannelInfo = null;
		String strChannelUUID_TMP = null;
		if(null == strChannelUUID) {
			
			SingletonGlobal.showMSG(false, strMSGH+"strChannelUUID==null");
			
			return null;
		}
		if(null == listChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH+"listChannelInfo==null");
			return null;
		}
		int iCount = listChannelInfo.size();
		if(iCount<1) {
			SingletonGlobal.showMSG(false, strMSGH+"iCount<1");
			return null;
		}
		for(int i=0;i<iCount;i++) {
			theChannelInfo = listChannelInfo.get(i);
			if(null==theChannelInfo) {
				continue;
			}
			strChannelUUID_TMP = theChannelInfo.getUuid();
			SingletonGlobal.showMSG(false, strMSGH+"strChannelUUID_TMP="+strChannelUUID_TMP);
			if(true==strChannelUUID_TMP.equals(strChannelUUID)) {
				SingletonGlobal.showMSG(false, strMSGH+"return theChannelInfo");
				return theChannelInfo;
			}
		}
		SingletonGlobal.showMSG(false, strMSGH+"return null");
		return null;
	}
	// --------------------------------------------------
	public static void openActivityRealPlay(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo) {
		// Opens MediaPlayActivity to play the channel live, asking for the stream key first when
		// one is needed. A null activity or channel makes it return after only a log line.
		final String strMSGH = "LC-openActivityRealPlay-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);

		if (null == theActivity) {
			SingletonGlobal.showMSG(false, strMSGH + "theActivity==null");
			return;
		}
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return;
		}

		// The EditText is created before the dialog because the dialog's click listener reads the
		// typed key from it.
		final EditText et = new EditText(theActivity);
		// Ask for the device key first when the stream is encrypted and no key is known yet
		if (0 == (theChannelInfo.getAbility() & 0x1000) && 1 == theChannelInfo.getEncryptMode()
				&& null == theChannelInfo.getEncryptKey()) {
			// The positive button stores whatever was typed as the channel's key, even empty text,
			// and then opens the player. The negative button only closes the dialog, so nothing
			// opens.
			new AlertDialog.Builder(theActivity).setTitle(R.string.alarm_message_keyinput_dialog_title)
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							theChannelInfo.setEncryptKey(et.getText().toString());
							Intent intent = new Intent(theActivity, MediaPlayActivity.class);
							intent.putExtra("UUID", theChannelInfo.getUuid());
							// TYPE is 1 here and 2 or 3 in the local and cloud playback helpers,
							// so the receiving screen can tell the three requests apart.
							intent.putExtra("TYPE", 1);
							// MEDIA_TITLE carries the string resource id as an int, not the text,
							// so the receiving screen has to resolve it.
							intent.putExtra("MEDIA_TITLE", R.string.live_play_name);

							// Request code 0 sends the player's result back to theActivity's
							// onActivityResult.
							theActivity.startActivityForResult(intent, 0);
						}
					}).setNegativeButton(R.string.dialog_nagative, null).show();
		} else {
			// Same extras as the dialog path, sent at once because no key prompt is needed.
			Intent intent = new Intent(theActivity, MediaPlayActivity.class);
			intent.putExtra("UUID", theChannelInfo.getUuid());
			intent.putExtra("TYPE", 1);
			intent.putExtra("MEDIA_TITLE", R.string.live_play_name);

			theActivity.startActivityForResult(intent, 0);
		}
	}

	// --------------------------------------------------
	public static void openActivityPlayBackLocal(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo) {
		final String strMSGH = "LC-openActivityPlayBackLocal-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);
		
		// Uses PlayBackActivity as the target screen.
		openActivityPlayBackLocalCLS(iFrom, theActivity, theChannelInfo, PlayBackActivity.class);
	}
	/**
	 * Opens the given activity class for recordings stored on the device, with TYPE 2 and the
	 * local-records title, behind the same key prompt as live play. Unlike live play it calls
	 * startActivity, so no result comes back.
	 */
	public static void openActivityPlayBackLocalCLS(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo,final Class<?> theClassActivity) {
		final String strMSGH = "LC-openActivityPlayBackLocalCLS-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);
		if (null == theActivity) {
			SingletonGlobal.showMSG(false, strMSGH + "theActivity==null");
			return;
		}
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return;
		}

		final EditText et = new EditText(theActivity);
		if (0 == (theChannelInfo.getAbility() & 0x1000) && 1 == theChannelInfo.getEncryptMode()
				&& null == theChannelInfo.getEncryptKey()) {
			new AlertDialog.Builder(theActivity).setTitle(R.string.alarm_message_keyinput_dialog_title)
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							theChannelInfo.setEncryptKey(et.getText().toString());
							Intent intent = new Intent(theActivity, theClassActivity);
							intent.putExtra("UUID", theChannelInfo.getUuid());
							intent.putExtra("TYPE", 2);
							intent.putExtra("MEDIA_TITLE", R.string.local_records_name);
							theActivity.startActivity(intent);
						}
					}).setNegativeButton(R.string.dialog_nagative, null).show();
		} else {
			Intent intent = new Intent(theActivity, theClassActivity);
			intent.putExtra("UUID", theChannelInfo.getUuid());
			intent.putExtra("TYPE", 2);
			intent.putExtra("MEDIA_TITLE", R.string.local_records_name);
			theActivity.startActivity(intent);
		}
	}
	// --------------------------------------------------
	public static void openActivityPlayBackCloud(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo) {
		final String strMSGH = "LC-openActivityPlayBackCloud-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);
		
		// Uses PlayBackActivity as the target, the same as the local variant.
		openActivityPlayBackCloudCLS(iFrom, theActivity, theChannelInfo, PlayBackActivity.class);
	}
	/**
	 * Works like openActivityPlayBackLocalCLS, with the same null checks and key prompt, but sends
	 * TYPE 3 and the cloud-records title.
	 */
	public static void openActivityPlayBackCloudCLS(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo,final Class<?> theClassActivity) {
		final String strMSGH = "LC-openActivityPlayBackCloudCLS-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);

		if (null == theActivity) {
			SingletonGlobal.showMSG(false, strMSGH + "theActivity==null");
			return;
		}
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return;
		}

		final EditText et = new EditText(theActivity);
		if (0 == (theChannelInfo.getAbility() & 0x1000) && 1 == theChannelInfo.getEncryptMode()
				&& null == theChannelInfo.getEncryptKey()) {
			new AlertDialog.Builder(theActivity).setTitle(R.string.alarm_message_keyinput_dialog_title)
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							theChannelInfo.setEncryptKey(et.getText().toString());
							Intent intent = new Intent(theActivity, theClassActivity);
							intent.putExtra("UUID", theChannelInfo.getUuid());
							intent.putExtra("MEDIA_TITLE", R.string.cloud_records_name);
							intent.putExtra("TYPE", 3);
							theActivity.startActivity(intent);
						}
					}).setNegativeButton(R.string.dialog_nagative, null).show();
		} else {
			Intent intent = new Intent(theActivity, theClassActivity);
			intent.putExtra("UUID", theChannelInfo.getUuid());
			intent.putExtra("MEDIA_TITLE", R.string.cloud_records_name);
			intent.putExtra("TYPE", 3);
			theActivity.startActivity(intent);
		}
	}
	// --------------------------------------------------
	public static void openActivityPlayBack(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo) {
		// Launches MediaPlayActivity with TYPE 1, the live-play title and request code 0. These
		// are the same screen and extras as openActivityRealPlay, behind the same key prompt.
		final String strMSGH = "LC-openActivityPlayBack-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);

		if (null == theActivity) {
			SingletonGlobal.showMSG(false, strMSGH + "theActivity==null");
			return;
		}
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return;
		}

		final EditText et = new EditText(theActivity);
		if (0 == (theChannelInfo.getAbility() & 0x1000) && 1 == theChannelInfo.getEncryptMode()
				&& null == theChannelInfo.getEncryptKey()) {
			new AlertDialog.Builder(theActivity).setTitle(R.string.alarm_message_keyinput_dialog_title).setIcon(android.R.drawable.ic_dialog_info)
					.setView(et).setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							theChannelInfo.setEncryptKey(et.getText().toString());
							Intent intent = new Intent(theActivity, MediaPlayActivity.class);
							intent.putExtra("UUID", theChannelInfo.getUuid());
							intent.putExtra("TYPE", 1);
							intent.putExtra("MEDIA_TITLE", R.string.live_play_name);

							theActivity.startActivityForResult(intent, 0);
						}
					}).setNegativeButton(R.string.dialog_nagative, null).show();
		} else {
			Intent intent = new Intent(theActivity, MediaPlayActivity.class);
			intent.putExtra("UUID", theChannelInfo.getUuid());
			intent.putExtra("TYPE", 1);
			intent.putExtra("MEDIA_TITLE", R.string.live_play_name);

			theActivity.startActivityForResult(intent, 0);
		}
	}

	// --------------------------------------------------
	public static void openActivityAI(final int iFrom, final Activity theActivity, final ChannelInfo theChannelInfo) {
		// Opens AlarmMessageActivity for the channel after the same key prompt. It passes the
		// device code as sn, the UUID, and the channel index narrowed to int.
		final String strMSGH = "LC-openActivityAI-" + "<" + iFrom + ">-";

		SingletonGlobal.showMSG(false, strMSGH);

		if (null == theActivity) {
			SingletonGlobal.showMSG(false, strMSGH + "theActivity==null");
			return;
		}
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return;
		}

		final EditText et = new EditText(theActivity);
		if (0 == (theChannelInfo.getAbility() & 0x1000) && 1 == theChannelInfo.getEncryptMode()
				&& null == theChannelInfo.getEncryptKey()) {
			new AlertDialog.Builder(theActivity).setTitle(R.string.alarm_message_keyinput_dialog_title)
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							theChannelInfo.setEncryptKey(et.getText().toString());
							Intent intent = new Intent(theActivity, AlarmMessageActivity.class);
							intent.putExtra("sn", theChannelInfo.getDeviceCode());
							intent.putExtra("UUID", theChannelInfo.getUuid());
							intent.putExtra("index", (int) theChannelInfo.getIndex());
							theActivity.startActivity(intent);
							System.out.println("DeviceCode" + theChannelInfo.getDeviceCode());
						}
					}).setNegativeButton(R.string.dialog_nagative, null).show();
		} else {
			Intent intent = new Intent(theActivity, AlarmMessageActivity.class);
			intent.putExtra("sn", theChannelInfo.getDeviceCode());
			intent.putExtra("UUID", theChannelInfo.getUuid());
			intent.putExtra("index", (int) theChannelInfo.getIndex());
			theActivity.startActivity(intent);
			System.out.println("DeviceCode" + theChannelInfo.getDeviceCode());
		}
	}

	// --------------------------------------------------
	private static Business.RetObject request(BaseRequest request) {
		// The default timeout is 15000 ms.
		return request(request, 15000);
	}

	/**
	 * Wraps an SDK call into a RetObject. mErrorCode is 1 for an HTTP status other than 200, 2 for
	 * a 200 reply whose API code is not "0", and -1000 for any thrown exception. A 200 reply with
	 * API code "0" leaves mErrorCode at RetObject's starting value. resp is always attached, and
	 * it is null after an exception.
	 */
	private static Business.RetObject request(BaseRequest request, int nTimeOutMs) {
		Business.RetObject retObject = new Business.RetObject();
		BaseResponse resp = null;
		try {
			resp = LCOpenSDK_Api.request(request, nTimeOutMs);
			if (resp.getCode() == 200) {
				if (resp.getApiRetCode().equals("0") == false) {
					retObject.mErrorCode = 2;
				}
				// mMsg is filled for every 200 reply, success included, so a non-empty message
				// does not by itself mean failure.
				retObject.mMsg = "business errorcode: " + resp.getApiRetCode() + ", error msg: " + resp.getApiRetMsg();
			} else {
				retObject.mErrorCode = 1;
				retObject.mMsg = "HTTP errorcode: " + resp.getCode() + ", error msg: " + resp.getDesc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			retObject.mErrorCode = -1000;
			retObject.mMsg = "inner errorcode : -1000, error msg: " + e.getMessage();
			// The request body is logged with the message to show which call failed.
			Log.d(TAG, request.getBody() + retObject.mMsg);
		}
		retObject.resp = resp;
		return retObject;
	}
	//--------------------------------------------------
	public static String getDeviceSnapUrl(final int iFrom,final ChannelInfo theChannelInfo) {
		
		// Asks the server for a snapshot of the channel, using the current token, the device code,
		// and the channel index as a decimal string (index 0 becomes "0").
		final String strMSGH = "LC-getDeviceSnapUrl-" + "<" + iFrom + ">-";
		SingletonGlobal.showMSG(false, strMSGH);
		if (null == theChannelInfo) {
			SingletonGlobal.showMSG(false, strMSGH + "theChannelInfo==null");
			return null;
		}
		SetDeviceSnap setDeviceSnap = new SetDeviceSnap();
 		setDeviceSnap.data.token = Business.getInstance().getToken();
 		setDeviceSnap.data.deviceId = theChannelInfo.getDeviceCode();
 		setDeviceSnap.data.channelId = ""+theChannelInfo.getIndex();
 		
 		// Uses the default 15000 ms timeout of the single-argument request.
 		Business.RetObject retObject = request(setDeviceSnap);
		SetDeviceSnap.Response resp = (SetDeviceSnap.Response) retObject.resp;
 		
 		// This check comes before resp is used, because resp is null after an exception.
 		if (retObject.mErrorCode != 0) {
 			SingletonGlobal.showMSG(false, strMSGH + "faied " + retObject.mMsg);
 			
 			return null;
 		}
 		// Success is reported only when the reply carries a URL. The URL is also saved on the
 		// channel as its background image URL before it is returned.
 		if((null!=resp.data) && (null!=resp.data.url)) {
 			theChannelInfo.setBackgroudImgURL(resp.data.url);
 	 		SingletonGlobal.showMSG(false, strMSGH + "resp.data.url : " + resp.data.url);
 	 		return resp.data.url;
 		}
 		// A successful reply without a URL also returns null, the same as a failed request.
 		SingletonGlobal.showMSG(false, strMSGH + "success data is null");
 		return null;
	}
}
