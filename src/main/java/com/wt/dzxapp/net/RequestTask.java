/*
 * Sends the app's network requests and hands each result to a RequestListener. All four public
 * invoke overloads go to invoke_API_NEW. That method turns a task name, matched without regard to
 * case, into a URL (and a form body for profile updates), calls RemoteHelper.doRequest, and picks
 * a response parser by task. invoke_API_OLD posts a signed JSON envelope to REMOTEURL instead, and
 * adds an in-memory page cache, a LocalData cache keyed by session and task, and an offline copy
 * read back on failure. Both paths share the 500 ms repeat guard and the needShowProcess flag that
 * links the delayed progress display to hideProcess.
 */
package com.wt.dzxapp.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.wt.dzxapp.Globals;
import com.wt.dzxapp.SingletonGlobal;
import com.wt.dzxapp.data.DeviceUploadData;
import com.wt.dzxapp.util.Constant;
import com.wt.framework.net.InvokeConfig;
import com.wt.framework.net.LocalData;
import com.wt.framework.net.RemoteListener;
import com.wt.framework.net.RequestListener;
import com.wt.framework.net.TaskData;
import com.wt.framework.util.DateTimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestTask {
	
    /**
     * Base address for most tasks; several branches in invoke_API_NEW replace it with a full
     * third-party URL instead of appending a path.
     */
    public static final String REMOTEURL = "https://www.server.example/mobile";
    /**
     * In-memory page cache keyed by getCacheKey output; it lives as long as this instance, only
     * invoke_API_OLD reads or fills it, and clearPageCache empties it.
     */
    private Map<String, Object> cache = new HashMap<String, Object>();
    private Context mContext;
	private LocalData mLocalData;
    /**
     * With lastInvokeTime this forms the repeat guard: a call for the same task within 500 ms of
     * the last recorded one returns at once, without any callback, unless the config sets
     * forceRepeat.
     */
    private String lastInvokeTask = null;
    private long lastInvokeTime = 0l;

    private boolean needShowProcess = false; // 是否需要展示提示框
    /**
     * mContext must be an Application or an Activity, since any other Context fails the cast in
     * the else branch; for an Application the Handler binds to the calling thread, which therefore
     * needs a Looper.
     */
    private void showProcess() {
        if (mContext instanceof Application) {
            needShowProcess = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checked after the delay, so a response that arrives and calls hideProcess
                    // within 500 ms means no progress display is shown at all.
                    if (needShowProcess) {
                        showProcess(mContext, null);
                    }
                }
            }, 500);
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set inside the UI-thread runnable, so until it runs a hideProcess call on
                    // another thread still sees the previous value of the flag.
                    needShowProcess = true;
                    // 延迟500毫秒弹出
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (needShowProcess) {
                                showProcess(mContext, null);
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Clearing the flag before dismissing makes repeat calls harmless; a failing response reaches
     * this twice, once from onFailure and once from the finally block, and only the first
     * dismisses.
     */
    private void hideProcess() {
        if (needShowProcess) {
            needShowProcess = false;
            dismissProcess(mContext);
        }
    }
    
    /**
     * Each instance keeps its own LocalData on the given context, so persisted cache entries are
     * shared across instances but the page cache is not.
     */
    public RequestTask(Context context) {
        mContext = context;
        mLocalData = new LocalData(mContext);
    }
    
    /**
     * Hook that the delayed runnable calls; its body here is empty.
     */
    public static void showProcess(Context context, String message) {
    	
    }
    
    /**
     * Hook that hideProcess calls to remove the display; its body here is empty.
     */
    public static void dismissProcess(Context context) {
    	
    }
    
    /**
     * 清除网页级CACHE
     */
    public void clearPageCache() {
    	// Clears only the in-memory map; persisted "_tbuf." entries and offline "o." entries stay.
    	cache.clear();
    }
    
    /**
     * Builds "_tbuf.<sid>.<task>" plus "." and the Base64 of the parameter text when one is given;
     * for sid "s1" and task "T" the bare key is "_tbuf.s1.T", which is the prefix that
     * clearLocalCache(sid, task) removes, and a null sid becomes the text "null".
     */
    private String getCacheKey(String sid, String task, String cacheParam) {
    	String key = "_tbuf." + sid + "." + task;
    	if (cacheParam != null && !TextUtils.isEmpty(cacheParam)) {
    		// Base64.DEFAULT adds a trailing line break, and it becomes part of the key; lookups
    		// match because every key is built through this one method.
    		key += "." + Base64.encodeToString(cacheParam.getBytes(), Base64.DEFAULT);
    	}
    	return key;
    }
    
    /**
     * 把返回的结果放到本地缓存
     * @param cacheKey
     * @param data
     */
    private void addToLocalCache(String cacheKey, Object data) {
    	// Data is wrapped as {"data": ...}, so a null result is still stored as "{}"; a later read
    	// then finds an entry and hands TaskData(null) to the callback without a network call.
    	JSONObject dataObj = new JSONObject();
    	if (data != null) {
    		dataObj.put("data", data);
    	}
    	mLocalData.putString(cacheKey, dataObj.toJSONString());
    }
    
    /**
     * 读取本地缓存的数据
     * @param cacheKey
     * @return
     */
    private JSONObject getFromLocalCache(String cacheKey) {
        // Returns null only when nothing is stored; text that is stored but malformed makes
        // fastjson throw here.
        String cacheStr = mLocalData.getString(cacheKey);
        if (cacheStr != null) {
            JSONObject retobj = JSONObject.parseObject(cacheStr);
            return retobj;
        }
        return null;
    }
    
    /**
     * String.valueOf turns null into the text "null", and URLEncoder encodes a space as '+', so "a
     * b" becomes "a+b".
     */
    private static String encodeParam(Object value) {
    	try {
    		return URLEncoder.encode(String.valueOf(value), "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		throw new RuntimeException("Broken VM does not support UTF-8");
    	}
    }
    
    private boolean clearLocalCache(String cacheKey) {
    	return mLocalData.remove(cacheKey);
    }
    
    private int clearLocalCache(String sid, String task) {
    	// Removes every persisted entry for this session and task, whatever the parameter suffix.
    	return mLocalData.removeByPrefix(getCacheKey(sid, task, null));
    }
    
    /**
     * Static so it works without an instance; it removes persisted entries for every session but
     * leaves offline "o." entries and any page caches in memory.
     */
    public static void clearAllLocalCache(Context context) {
    	LocalData localData = new LocalData(context);
    	localData.removeByPrefix("_tbuf.");
    }
       
    public void invoke(String endpoint, Object requestData, RequestListener callback) {
        invoke(endpoint, requestData, callback, new InvokeConfig());
    }

    public void invoke(String endpoint, Object requestData, boolean showProcess, RequestListener callback) {
    	// invoke_API_NEW reads only forceRepeat, showProcess and showError from the config; the
    	// page-cache flag set by the next overload is read only on the invoke_API_OLD path.
    	invoke(endpoint, requestData, callback, new InvokeConfig().setShowProcessFlag(showProcess));
    }
    
    public void invoke(String endpoint, Object requestData, boolean showProcess, RequestListener callback, boolean forceRepeat, boolean cacheAble) {
    	invoke(endpoint, requestData, callback, new InvokeConfig().setForceRepeat(forceRepeat).setShowProcessFlag(showProcess).setPageCacheAble(cacheAble));
    }
    
    public void invoke(String endpoint, Object requestData, RequestListener callback, InvokeConfig cfg) {
    	invoke_API_NEW(endpoint, requestData, callback, cfg);
    }

    /**
     * <pre>
     * request data:   {
     * task: ***,
     * data: ***
     * }
     * response data:  {
     * success: OK|FAIL|NEEDLOGIN|NEEDMOBILE
     * data: ****
     * }
     * </pre>
     */
    public void invoke_API_OLD(final String task, Object requestData, final RequestListener callback, InvokeConfig config) {

    	// A null config falls back to defaults; the final copy is needed because the anonymous
    	// listener reads it.
    	final InvokeConfig cfg = config == null ? new InvokeConfig() : config;
    	if (!cfg.isForceRepeat() && task.equals(lastInvokeTask) && System.currentTimeMillis() - lastInvokeTime < 500) {
    		return;
    	}
    	// Time is recorded before cache lookups, so a cache hit also arms the 500 ms guard for
    	// this task.
    	lastInvokeTask = task;
    	lastInvokeTime = System.currentTimeMillis();
    	
        final String sessionId = mLocalData.getString("sessionId");
        // The cache key uses requestData.toString(), so two payloads with the same text share one
        // entry.
        final String cacheKey = getCacheKey(sessionId, task, requestData == null ? null : requestData.toString());
        // Lookup order is page cache, then persisted cache, then network; a hit on either cache
        // returns before the progress display is scheduled.
        if (cfg.isPageCacheAble() && cache.containsKey(cacheKey)) {
        	if (callback != null) {
        		callback.execute(new TaskData(cache.get(cacheKey)));
        	}
        	return;
        }
        // The persisted cache is consulted whatever the config says; the server decides what goes
        // into it through the "cache" flag in its reply.
        JSONObject localCacheResult = getFromLocalCache(cacheKey);
        if (localCacheResult != null) {
        	if (callback != null) { 
        		callback.execute(new TaskData(localCacheResult.get("data")));
        	}
        	return;
        }
        // Envelope fields: task, optional data, optional sid, app version code, device id and a
        // fixed dtype of 1, then SignHelper.createBody turns it into the request body.
        JSONObject post = new JSONObject();
        post.put("task", task);
        if (requestData != null) {
        	post.put("data", requestData);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            post.put("sid", sessionId);
        }
        post.put("ver", Globals.getVersionCode(mContext));
        post.put("dev", Globals.getDeviceID(mContext));
        post.put("dtype", 1);

		// The login-flag check is left out of the logs, here and again after the reply.
		if (!task.equals("LoginAction.checkLoginFlag")) {
			Globals.log("===请求的参数:" + post);
		}
        final String postBody = SignHelper.createBody(post);
        if (cfg.isShowProcessFlag()) showProcess();
        RemoteHelper.doRequest(mContext, REMOTEURL, postBody, null, new RemoteListener() {
            @Override
            public void onResponse(String responseInfo) {
                try {
                	// 解析返回结果
                	JSONObject result = SignHelper.parseResult(responseInfo);

                	// 处理新的sessionId
                	String currentSessionId = sessionId;
                	// When the server returns a different sid, it is stored for later calls, and
                	// the cache clearing below uses the new session so that it targets that
                	// session's keys.
                	if (result.containsKey("sid") && !result.getString("sid").equals(sessionId)) {
                		mLocalData.putString("sessionId", result.getString("sid"));
                		currentSessionId = result.getString("sid");
                	}
                	
                	// 依据success规则做后面业务处理
                	String success = result.getString("success");
                	// For NEEDLOGIN and NEEDMOBILE neither execute nor onFailure is called; only
                	// the finally block runs and hides the progress display.
                	if ("NEEDLOGIN".equals(success)) {
                		// not handled by RequestTask
        			} else if ("NEEDMOBILE".equals(success)) {
        				// not handled by RequestTask
        			} else if ("OK".equals(success)) {
        				final Object data = result.get("data");
        				if (!task.equals("LoginAction.checkLoginFlag")) {
							Globals.log("===请参接口：" + task + ", 返回数据:" + data);
        				}
        				// 判断返回结果是否需要做本地缓存
        				if (Boolean.TRUE.equals(result.getBoolean("cache"))) {
        					addToLocalCache(cacheKey, data);
        				}
        				// Null and empty-string results are kept out of the page cache, so such
        				// calls go to the network again next time.
        				if (cfg.isPageCacheAble() && data != null && !data.equals("")) {
        					cache.put(cacheKey, data);
        				}
        				// The offline copy is keyed by task alone, so it holds the last successful
        				// result for any parameters and any session.
        				if (cfg.isOfflineAble() && data != null && !data.equals("")) {
        					JSONObject offlineData = new JSONObject();
        					offlineData.put("data", data);
        					mLocalData.putString("o." + task, offlineData.toJSONString());      					
        				}
        				// 处理本地缓存清理
        				if (result.containsKey("_sync") && !result.getJSONArray("_sync").isEmpty()) {
        					JSONArray syncArr = result.getJSONArray("_sync");
        					JSONArray syncedOK = new JSONArray();
        					for(JSONObject synObj : (Iterable<JSONObject>) (Iterable) syncArr) {
        						if (synObj.getString("key") == null) {
        							clearLocalCache(currentSessionId, synObj.getString("reg"));
        						} else {
        							clearLocalCache(getCacheKey(currentSessionId, synObj.getString("reg"), synObj.getString("key")));
        						}
        						syncedOK.add(synObj.getString("id"));
        					}
        					if (!syncedOK.isEmpty()) {
        						Globals.log("=====即将清除本地缓存:" + syncedOK);
        						// The acknowledgement goes through invoke and so through
        						// invoke_API_NEW, with forceRepeat so that the guard just armed
        						// for this task does not drop it; the caller's callback receives
        						// this reply's data only from the acknowledgement's execute.
        						RequestTask.this.invoke("AppCacheAction.afterClientRefresh", syncedOK, new RequestListener() {
            						@Override
            						public void execute(TaskData taskData) {
            		        			if (callback != null) {
            		        				 callback.execute(new TaskData(data));
            		        			}
            						}
            					}, new InvokeConfig().setForceRepeat(true).setShowProcessFlag(cfg.isShowProcessFlag()));
        					}
        				} else  if (callback != null) {
        					callback.execute(new TaskData(data));
        				}
        			} else if ("FAIL".equals(success)) {
        				// 失败信息
        				String errorMsg = result.getString("error");
        				Globals.log("===请参接口：" + task + ", 返回数据:" + result);
        				// This calls the listener's own onFailure, so the offline copy may also be
        				// delivered.
        				this.onFailure(TextUtils.isEmpty(errorMsg) ? "调用服务接口出错" : errorMsg);
        			} else {
        				// Any other success value is thrown into the catch below and reported with
        				// the generic processing-error message.
        				throw new Exception("未知结果代码" + success);
        			}
    				
                } catch (Exception e) {
                	// The catch also covers exceptions thrown by the caller's execute, which are
                	// then reported as a processing failure.
                	onFailure("处理返回结果数据时出错");
                	Globals.log(e);
                } finally {
                    hideProcess();
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                // Order on failure: hide the display, show the error if configured and the app is
                // in front, offer the offline copy, then report the failure; a callback can
                // therefore get both onOffline and onFailure.
                hideProcess();
                Globals.log("===请求失败：" + errorInfo);
                if (cfg.isShowError() && Globals.isAppOnForegro(mContext)) {
                	showError(mContext, errorInfo);
                }
                
                // 尝试读取离线缓存数据
                String cacheData = mLocalData.getString("o." + task);
                if (cacheData != null && !cacheData.equals("")) {
                	try {
                		JSONObject offlineData = JSONObject.parseObject(cacheData);
                		// isOfflineCalled lets a listener that has already shown offline data skip
                		// a second delivery.
                		if (callback != null && !callback.isOfflineCalled()) {
                			callback.onOffline(new TaskData(offlineData.get("data")));
                    	}
                	} catch(Exception e) {
                		Globals.log(e);
                	}
                }
                
                if (callback != null) {
                	callback.onFailure(errorInfo);
                }
            }
        });
    }
    
    /**
     * Protected hook for showing an error; the base body is empty, so only a subclass override
     * shows anything.
     */
    protected void showError(Context context, String errorMsg) {
    	
    }
    
    /**
     * Unlike invoke_API_OLD there is no cache lookup, no session id and no signing; the task name
     * alone chooses the URL, the parameters and, later, the response parser.
     */
    public void invoke_API_NEW(final String task, Object requestData, final RequestListener callback, InvokeConfig cfg) {

    	// The config parameter is reassigned here, so cfgParam below holds the final reference
    	// that the listener needs.
    	if (cfg == null) cfg = new InvokeConfig();
    	if (!cfg.isForceRepeat() && task.equals(lastInvokeTask) && System.currentTimeMillis() - lastInvokeTime < 500) {
    		return;
    	}
    	lastInvokeTask = task;
    	lastInvokeTime = System.currentTimeMillis();
    	
    	// The progress display is scheduled before the URL is built, so an exception while
    	// building, such as a bad cast or number, leaves the flag set.
    	if (cfg.isShowProcessFlag()) showProcess();
    	
    	Globals.log("===请参接口：" + task);
    	
    	
    	// A task that matches no branch keeps REMOTEURL with an empty body and null params.
    	String strUrl = REMOTEURL;
		String postBody = "";
		// for post
		RequestParams postParams = null;
		
		// Branches are compared ignoring case and the first match wins; the branches that use
		// requestData.toString() need a non-null requestData.
		if (task.equalsIgnoreCase("loginaction.sendsms")) {
			// 发送验证码短信
			strUrl = REMOTEURL + "/loginaction/sendsms?mobile=" + encodeParam(requestData.toString());
			
		} else if (task.equalsIgnoreCase("loginaction.mobilelogin")) {
			// 登录接口：
			JSONObject json = (JSONObject) requestData;
			// requestData must be a JSONObject here; any other type fails the cast before the
			// request is sent.
			strUrl = REMOTEURL + "/loginaction/mobilelogin?mobile=" + encodeParam(json.getString("mobile")) + "&vcode=" + encodeParam(json.getString("vcode"));
		} else if (task.equalsIgnoreCase("loginaction.thirdlogin")) {
			// 第三方登录接口：
			JSONObject json = (JSONObject) requestData;
			strUrl = REMOTEURL + "/loginaction/thirdlogin?type=" + encodeParam(json.getString("type")) + "&openid=" + encodeParam(json.getString("openid"));
		} else if (task.equalsIgnoreCase("loginaction.userinfo")) {
			// 查询用户信息
			strUrl = REMOTEURL + "/loginaction/userinfo?mobile=" + encodeParam(requestData.toString());
		} else if (task.equalsIgnoreCase("loginaction.updateuserdata")) {
			
			// 更新个人信息
			JSONObject json = (JSONObject) requestData;
			// The same fields go into two forms: a URL-encoded postBody string and a RequestParams
			// set, and RemoteHelper receives both.
			strUrl = REMOTEURL + "/loginaction/updateuserdata";
			
			// for post
			postBody = "";
			postParams = new RequestParams();
			// 1.mobile:用户账号（必须）(POST)
			json.put("mobile", Constant.mUserData.getPhone());
			postBody = "mobile=" + encodeParam(json.getString("mobile"));
			postParams.put("mobile", json.getString("mobile"));
			
			if (json.containsKey("name")) {
				// 2.name:用户名称(POST)
				postBody += "&name=" + encodeParam(json.getString("name"));
				postParams.put("name", json.getString("name"));
			}
			if (json.containsKey("icon")) {
				// 3.icon:用户头像(POST)
				String strIcon = json.getString("icon");
				// The icon value is URL-encoded once here, and that encoded text is what goes into
				// both postBody and postParams.
				Globals.log("===strIcon.length()=" + strIcon.length());
				try {
					// 编码
					strIcon = URLEncoder.encode(strIcon, "UTF-8");  
				} catch (UnsupportedEncodingException e) {  
					throw new RuntimeException("Broken VM does not support UTF-8");  
				}
				postBody += "&icon=" + strIcon;
				postParams.put("icon", strIcon);
			}
			if (json.containsKey("birth")) {
				// 4.birth:用户生日(POST)
				postBody += "&birth=" + encodeParam(json.getString("birth"));
				postParams.put("birth", json.getString("birth"));
			}
			if (json.containsKey("sex")) {
				// 5.sex:用户性别(POST)
				int sex = SingletonGlobal.getSexInt(json.getString("sex"));
				postBody += "&sex=" + sex;
	            postParams.put("sex", String.valueOf(sex));
			}
			if (json.containsKey("pos")) {
				// 6.pos(POST)
				postBody += "&pos=" + encodeParam(json.getString("pos"));
				postParams.put("pos", json.getString("pos"));
			}
			if (json.containsKey("weight")) {
				// 7.weight(POST)
				postBody += "&weight=" + encodeParam(json.getString("weight"));
				postParams.put("weight", json.getString("weight"));
			}
		}else if (task.equalsIgnoreCase("loginaction.lastversion")) {
			// 新版本最新更新
			strUrl = "http://www.update.example/app/StockHelper/Update.asp?system=android";
			   
		}else if (task.equalsIgnoreCase("suggestaction.savemsg")) {
			// 发送意见信息
			strUrl = REMOTEURL + "/suggestaction/savemsg?content=" + encodeParam(requestData.toString()) + "&mobile=" + encodeParam(Constant.mUserData.getPhone());
			
		}else if (task.equalsIgnoreCase("suggestaction.getmsg")) {
			// 获取意见信息
			JSONObject json = (JSONObject) requestData;
			strUrl = REMOTEURL + "/suggestaction/getmsg?mobile=" + encodeParam(json.getString("mobile")) + "&id=" + encodeParam(json.getString("id")) + "&day=" + encodeParam(json.getString("day")) ;
			
		}else if (task.equalsIgnoreCase("dataaction.downloaddata")) {
			// 下载数据
			strUrl = REMOTEURL + "/dataaction/downloaddata?id=" + encodeParam(requestData.toString()) + "&mobile=" + encodeParam(Constant.mUserData.getPhone());
			
		}else if (task.equalsIgnoreCase("dataaction.uploaddata")) {
			// 上传设备数据
			JSONObject json = (JSONObject) requestData;
			// Query parameters are added only for keys present in the JSONObject, and data always
			// comes last.
			strUrl = REMOTEURL + "/dataaction/uploaddata?";
			if(json.containsKey("mobile")){
				strUrl += "mobile=" + encodeParam(json.getString("mobile"));
			}
			if(json.containsKey("devid")){
				strUrl += "&devid=" + encodeParam(json.getString("devid"));
			}
			// data
			List<DeviceUploadData> list = new ArrayList<DeviceUploadData>();
			DeviceUploadData data = new DeviceUploadData();
			if(json.containsKey("time")){
				// "time" must be epoch milliseconds as text; Long.parseLong throws on anything
				// else, and nothing in this method catches it.
				String strTime = json.getString("time");
				Globals.log(task + "-strTime0-" + strTime);
				strTime = DateTimeUtil.formatTimeYYYYMMDDHHMMSS(Long.parseLong(strTime));
				Globals.log(task + "-strTime1-" + strTime);
				data.setTime(strTime);
			}
			if(json.containsKey("flag1")){
				// Each flag is parsed as an int, and a non-numeric value throws
				// NumberFormatException out of invoke_API_NEW.
				data.setFlag1(Integer.parseInt(json.getString("flag1")));
			}
			if(json.containsKey("flag2")){
				data.setFlag2(Integer.parseInt(json.getString("flag2")));
			}
			if(json.containsKey("flag3")){
				data.setFlag3(Integer.parseInt(json.getString("flag3")));
			}
			if(json.containsKey("flag4")){
				data.setFlag4(Integer.parseInt(json.getString("flag4")));
			}
			// add to list
			list.add(data);
			// to jsonstring
			String dataJson = JSON.toJSON(list).toString();
    		String strMysqlJson = "";
    		 try {
    			// 编码
    			strMysqlJson = URLEncoder.encode(dataJson, "UTF-8");  
			} catch (UnsupportedEncodingException e) {  
				throw new RuntimeException("Broken VM does not support UTF-8");  
			}
    		 strUrl += "&data=" + strMysqlJson;
			
		}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sh")) {
			 // 获取上海A股静态数据
			String key = "YOUR_JUHE_API_KEY";
			// The page number comes from requestData.toString() and is appended without encoding.
			strUrl = "http://web.juhe.cn:8080/finance/stock/shall?key=" + key + "&page=" + requestData.toString();
		}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sz")) {
			 // 获取深圳A股静态数据
			String key = "YOUR_JUHE_API_KEY";
			strUrl = "http://web.juhe.cn:8080/finance/stock/szall?key=" + key + "&page=" + requestData.toString();
		}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")) {
			 // 获取香港股静态数据
			String key = "YOUR_JUHE_API_KEY";
			strUrl = "http://web.juhe.cn:8080/finance/stock/hkall?key=" + key + "&page=" + requestData.toString();
		}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
			 // 获取美股静态数据
			String key = "YOUR_JUHE_API_KEY";
			strUrl = "http://web.juhe.cn:8080/finance/stock/usaall?key=" + key + "&page=" + requestData.toString();
		}else if (task.equalsIgnoreCase("stock.yahoo.download.stockhistroydata")) {
			 // 获取股票历史数据
			String sStockCode = requestData.toString();
			  // The end date is today and the start date is ten days earlier. Calendar.MONTH is
			  // zero-based and is sent as it is, so if today is day 3 of month index 4, then d=4,
			  // e=3, and going back ten days gives a=3.
			  Calendar calendar = Calendar.getInstance(Locale.CHINESE);
			  int iMonth = calendar.get(Calendar.MONTH);//获取月份
			  int iDay = calendar.get(Calendar.DATE);//获取日
			  int iYear = calendar.get(Calendar.YEAR);//获取年份
			  
			  Globals.log("获取数据\t" + sStockCode);
			  Globals.log("\t" + calendar.getTime().toLocaleString());
			  calendar.add(Calendar.DATE, -10);//日期减去10天
			  Globals.log("\t" + calendar.getTime().toLocaleString());
			  
			  String sInput = "&a=" + calendar.get(Calendar.MONTH) + "&b=" + calendar.get(Calendar.DATE) + "&c=" +calendar.get(Calendar.YEAR)
						   + "&d=" + iMonth + "&e=" +  iDay + "&f=" + iYear;
			  strUrl = "http://ichart.finance.yahoo.com/table.csv?s=" + sStockCode + sInput;
			  
		}else if (task.equalsIgnoreCase("stock.qq.download.stockhistroydata")) {
			// 获取股票历史数据
			strUrl = "http://data.gtimg.cn/flashdata/hushen/daily/" + SingletonGlobal.g_sYearHistroyQQ + "/" + requestData.toString() + ".js";
			
		}else if (task.equalsIgnoreCase("stock.qq.download.stockcurrentdata")) {
			 // 获取股票当时实时数据
			strUrl = "http://qt.gtimg.cn/q=" + requestData.toString();
			
		}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_cur.hs")) {
			 // 获取股票当时实时数据
			String key = "YOUR_JUHE_API_KEY";
			strUrl = "http://web.juhe.cn:8080/finance/stock/hs?gid=" + requestData.toString() + "&key=" + key;
		}


		// The listener needs a final reference, and cfg was reassigned above.
		final InvokeConfig cfgParam = cfg;
		RemoteHelper.doRequest(mContext, strUrl, postBody, postParams, new RemoteListener() {
	            @Override
	            public void onResponse(String responseInfo) {
	            	// The parser is chosen by task name again; every task not listed here,
	            	// including the login, profile, suggestion and upload tasks, ends in
	            	// onResponse_Default.
	            	if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sh")
	            			|| task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.sz")
		            		 || task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.hk")
		            		 || task.equalsIgnoreCase("stock.juhe.download.stockbasedata_base.usa")) {
	            		onResponse_Stock_JUHE_OLD(responseInfo);	
	            		
	            	}else if (task.equalsIgnoreCase("stock.juhe.download.stockbasedata_cur.hs")){
	            		onResponse_Stock_JUHE_CUR(responseInfo);	
	            		
	            	}else if (task.equalsIgnoreCase("stock.qq.download.stockhistroydata")
		            		 || task.equalsIgnoreCase("stock.qq.download.stockcurrentdata")) {
	            		onResponse_Stock_QQ(responseInfo);	
	            		
	            	}else {
                    	onResponse_Default(responseInfo);
            		}
	            }
	            
	            /**
	             * 上海，深圳，港，美股，静态数据
	             * @param responseInfo
	             */
	            public void onResponse_Stock_JUHE_OLD(String responseInfo) {
	            // error_code "0" means success; two listed codes become a failure whose message
	            // starts with the code, and any other code is thrown and reported with the generic
	            // message.
	            try {
            		Globals.log("===返回数据:" + responseInfo.length());
                	
                	// 解析返回结果
                	JSONObject result = SignHelper.parseResult_API_NEW(responseInfo);
                	
            		// 1.error_code：
            		String error_code = result.getString("error_code");
                	
                	// 依据规则做后面业务处理
                	if ("0".equals(error_code)) {
        				if (callback != null) {
	        				// 返回结果 
	        				Object dataList = SignHelper.parseResult_API_NEW(result.getString("result")).get("data");
        					callback.execute(new TaskData(dataList));
        				}
        				
        			}else if ("202101".equals(error_code) || "202102".equals(error_code)) {
        				// 失败信息
        				String errorMsg = result.getString("reason");
        				Globals.log("===请参接口：" + task + ", 返回数据:" + responseInfo);
        				this.onFailure(error_code + "-" + (TextUtils.isEmpty(errorMsg) ? "调用服务接口出错" : errorMsg));
        			} else {
        				throw new Exception("未知结果代码" + error_code);
        			}
	            } catch (Exception e) {
	            	onFailure("处理返回结果数据时出错");
	            	Globals.log(e);
	            } finally {
	                hideProcess();
	            }
	            }
	            
	            /**
	             * 沪深股票实时数据
	             * @param responseInfo
	             */
	            public void onResponse_Stock_JUHE_CUR(String responseInfo) {
		            try {
            		Globals.log("===返回数据:" + responseInfo.length());
                	
                	// 解析返回结果
                	JSONObject result = SignHelper.parseResult_API_NEW(responseInfo);
                	
            		// 1.resultcode：
            		String resultcode = result.getString("resultcode");
	                	
	                	// 依据规则做后面业务处理
	                	if ("200".equals(resultcode)) {
	        				if (callback != null) {
	        					final Object data = result.get("result");
	        					callback.execute(new TaskData(data));
	        				}
	        				
	        			}else if ( "202102".equals(resultcode)) {
	        				// 失败信息
	        				String errorMsg = result.getString("reason");
	        				Globals.log("===请参接口：" + task + ", 返回数据:" + responseInfo);
	        				this.onFailure(TextUtils.isEmpty(errorMsg) ? "调用服务接口出错" : errorMsg);
	        			} else {
	        				throw new Exception("未知结果代码" + resultcode);
	        			}
	            } catch (Exception e) {
	            	onFailure("处理返回结果数据时出错");
	            	Globals.log(e);
	            } finally {
	                hideProcess();
	            }
	            }
	            
	            /**
	             * 腾讯股票历史及实时数据
	             * @param responseInfo
	             */
	            public void onResponse_Stock_QQ(String responseInfo) {
	            try {
            		Globals.log("===返回数据:" + responseInfo.length());
                	
                	// These replies are not JSON: the raw text is passed on when it starts with
                	// the expected prefix. A null callback throws inside the try here and ends in
                	// onFailure, which does check for null.
                	if (task.equalsIgnoreCase("stock.qq.download.stockhistroydata")) {
                		// 股票历史数据 	daily_data={
                		if (responseInfo.startsWith("daily_data")) {
                			callback.execute(new TaskData(responseInfo));
                		}else {
                			this.onFailure("no daily_data");
                		}
                		
                	}else if (task.equalsIgnoreCase("stock.qq.download.stockcurrentdata")) {
                		// 股票实时数据 	v_
                		if (responseInfo.startsWith("v_")) {
                			callback.execute(new TaskData(responseInfo));
                		}else {
                			this.onFailure("no real time data");
                		}
                	}

	            } catch (Exception e) {
	            	onFailure("处理返回结果数据时出错");
	            	Globals.log(e);
	            } finally {
	                hideProcess();
	            }
	            }
	            /**
	             * 默认返回数据
	             * @param responseInfo
	             */
	            public void onResponse_Default(String responseInfo) {
	            try {
            		Globals.log("===返回数据:" + responseInfo.length());
                	
                	// 解析返回结果
                	JSONObject result = SignHelper.parseResult_API_NEW(responseInfo);
                	
            		// 0=失败
            		String flag = result.getString("flag");
                	
                	// 依据flag规则做后面业务处理
                	if ("1".equals(flag)) {
        				if (callback != null) {
        					if (task.equalsIgnoreCase("suggestaction.getmsg")
        							|| task.equalsIgnoreCase("dataaction.downloaddata")) {
        						// 返回结果 
        						Object dataList = result.get("datalist");
            					callback.execute(new TaskData(dataList));
            					
        					}else {
        						// 返回结果 
        						 callback.execute(new TaskData(result));
        					}
        				}
        				
        			} else if ("0".equals(flag)) {
        				// 失败信息
        				String errorMsg = result.getString("message");
        				Globals.log("===请参接口：" + task + ", 返回数据:" + responseInfo);
        				this.onFailure(TextUtils.isEmpty(errorMsg) ? "调用服务接口出错" : errorMsg);
        			} else {
        				throw new Exception("未知结果代码" + flag);
        			}
	            } catch (Exception e) {
	            	onFailure("处理返回结果数据时出错");
	            	Globals.log(e);
	            } finally {
	                hideProcess();
	            }
	            }

            @Override
            public void onFailure(String errorInfo) {
                // Unlike invoke_API_OLD there is no offline fallback here; the caller gets only
                // onFailure with the message.
                hideProcess();
                Globals.log("===请求失败：" + errorInfo);
                if (cfgParam.isShowError() && Globals.isAppOnForegro(mContext)) {
                	showError(mContext, errorInfo);
                }
                
                if (callback != null) {
                	callback.onFailure(errorInfo);
                }
            }
        });
    
    }


}
