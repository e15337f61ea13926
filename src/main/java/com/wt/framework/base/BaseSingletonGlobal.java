/*
 * Gathers app-wide helpers behind one lazily created singleton and many static methods: number
 * parsing, date strings, storage paths, zip extraction, XML and bitmap loading, preferences,
 * toasts and logging, screen orientation, sharing and process control. Static state links several
 * paths. g_contextCUR, set through setContextCUR, is the context used by showMSG, by the
 * preference overloads without a context and by the own-package queries, so it needs to be set
 * before those calls. Toast text goes from showMSG through a Handler on the main looper into
 * showToast, which reuses one Toast. Storage paths go from getPathSD through getPath, which
 * creates each subfolder on demand, into the DB, record, screenshot and mat helpers.
 */
package com.wt.framework.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.View;
import android.widget.Toast;

import com.wt.framework.task.ShareScreenTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.conn.util.InetAddressUtils;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

//单例：构造函数不对外公开，实例由静态内部类持有
public class BaseSingletonGlobal extends BaseSingleton {   
	
    private final static String TAG = "BaseSingletonGlobal";
    
    /**
     * Durations in milliseconds: a day is 24 × 3,600,000 = 86,400,000, the _05 and _30 variants
     * are 5 and 30 days, and HOUR_08 and HOUR_12 are 8 and 12 hours.
     */
    public static final long TIME_LONG_DAY = 86400000L;
    public static final long TIME_LONG_DAY_05 = 432000000L;
    public static final long TIME_LONG_DAY_30 = 2592000000L;
    public static final long TIME_LONG_HOUR = 3600000L;
    public static final long TIME_LONG_HOUR_08 = 28800000L;
    public static final long TIME_LONG_HOUR_12 = 43200000L;
    public static final long TIME_LONG_MINUTE = 60000L;
    public static final long TIME_LONG_SECOND = 1000L;
    
    /**
     * Side codes returned by getPhoneScreenOrientationByRotation and switched on in
     * doOnOrientationChanged.
     */
    public static final int iPHONE_SCREEN_ORIENTATION_TOP = 1;
	public static final int iPHONE_SCREEN_ORIENTATION_LEFT = 2;
	public static final int iPHONE_SCREEN_ORIENTATION_BOTTOM = 3;
	public static final int iPHONE_SCREEN_ORIENTATION_RIGHT = 4;
	
	public static final int iPHONE_SCREEN_ORIENTATION_WC_TB = 30;
	public static final int iPHONE_SCREEN_ORIENTATION_WC_LR = 40;
	
	
	public static final boolean USE_RESIDEMENU = false;
	public static final boolean USE_VIEWPAGER = true;

	
    public static long lLastTimeShowToast = System.currentTimeMillis();
    
    /**
     * Cache for getJoySetPath; empty means not resolved yet or resolution failed, so the next call
     * tries again.
     */
    public static String strJoySetPath = "";
    
	/**
	 * Date patterns shared by the formatting and parsing helpers below; both use the 24-hour HH
	 * field.
	 */
	private static final String YYMMDDHHMM = "yyMMddHHmm";
	private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	
	
    public static final int TYPE_VIDEO_SOURCE_LOCAL = 0;
	public static final int TYPE_VIDEO_SOURCE_RTSP = 1;
    

	public static Context g_Context = null;     
	
	public static boolean g_bResideMenuIsClosed = true;
    
	/**
	 * g_bShowLog gates logging in the two-argument showMSG; g_bShowLogLock holds the value saved
	 * by ShowLogLock for ShowLogUnLock to restore.
	 */
	public static boolean g_bShowLog = true;
	public static boolean g_bShowLogLock = true;	
	
	/**
	 * Time of the last vibration; it starts at class-load time, so vibrate does nothing until
	 * iSeconds have passed since the class was loaded.
	 */
	public static long g_lLastTimeZhenDong = System.currentTimeMillis();
	
	
    /**
     * Holder idiom: INSTANCE is built the first time getInstance_2 touches SingletonHolder, and
     * JVM class initialisation makes that creation happen once even with several threads.
     */
    private static class SingletonHolder {
        final static BaseSingletonGlobal INSTANCE = new BaseSingletonGlobal();
    }
    
    /**
     * Returns the same object as getInstance_2, typed as the base class.
     */
    public static BaseSingleton getInstance(){
    	return getInstance_2();
    } 
    
    public static BaseSingletonGlobal getInstance_2() {
        return SingletonHolder.INSTANCE;
    } 
     
    /**
     * Protected, so only subclasses and this package can construct one; super.init() explicitly
     * runs the base class's init before this class's override runs.
     */
    protected BaseSingletonGlobal() {
    	Log.i(TAG,"private的构造函数用于避免外界直接使用new来实例化对象");
    	
    	super.init();  
    	init();
    }   
    
    @Override
    protected void init() {  
    	BaseSingletonGlobal.getInstance_2();
    	if(bShowDebugLog) Log.i(TAG, "init");
    }  


    /**
     * Narrows the parsed long with a plain cast, so values out of int range wrap: "4294967297"
     * (2^32 + 1) becomes 1. Empty or unparseable text gives 0 through String2long.
     */
    public int String2int(String strLONG) {  
    	return (int) String2long(strLONG);
    }
    
    /**
     * The argument must be non-null because isEmpty is called first. Empty text gives 0, and so
     * does text that Long.parseLong rejects, such as "12a" or "1.5"; the exception is printed and
     * logged first.
     */
    public long String2long(String strLONG) {  
    	long l = 0;
    	if(strLONG.isEmpty()){
    		return 0;
    	}
    	try{    		
            l = Long.parseLong(strLONG);  
        }catch(NumberFormatException e){  
            e.printStackTrace();  
    		Log.i(TAG, "Sting2long-NumberFormatException="+ e.toString());
    		return 0;  
        }   
    	return l;
    }

    /**
     * Same contract as String2long for floats: "2.5" gives 2.5f, while "" or "abc" gives 0f.
     */
    public float String2float(String strFLOAT) {  
    	float f = 0f;
    	if(strFLOAT.isEmpty()){
    		return 0f;
    	}
    	try{    		
            f = Float.parseFloat(strFLOAT);  
        }catch(NumberFormatException e){  
            e.printStackTrace();  
    		Log.i(TAG, "Sting2float-NumberFormatException="+ e.toString());
    		return 0f;
        }   
    	
    	return f;
    }
    
    /**
     * Same contract for doubles: unparseable or empty text yields 0d after logging.
     */
    public double String2double(String strDouble) {  
    	double d = 0d;
    	if(strDouble.isEmpty()){
    		return 0d;
    	}
    	try{    		
    		d = Double.parseDouble(strDouble);  
        }catch(NumberFormatException e){  
            e.printStackTrace();  
    		Log.i(TAG, "Sting2float-NumberFormatException="+ e.toString());
    		return 0d;
        }   
    	
    	return d;
    }
    

    /**
     * Takes the package of the top activity of the most recent running task and force-stops it
     * through KillAppByPackageName. It returns early, logging under strTag, when the context, the
     * ActivityManager or the top component is null.
     */
    public void KillTopAppProcess(String strTag, Context theContext) {
    	if(theContext==null){
    		Log.i(strTag, "KillTopAppProcess return : theContext==null ");
    		return ;    		
    	}    	
        ActivityManager am = (ActivityManager) theContext.getSystemService(Context.ACTIVITY_SERVICE);
        if( am==null ) {
    		Log.i(strTag, "KillTopAppProcess return : am==null ");
    		return ;
    	}

        RunningTaskInfo ti = (RunningTaskInfo) am.getRunningTasks(1).get(0);
        ComponentName cn = ti.topActivity;
        if( cn==null ) {
    		Log.i(strTag, "KillTopAppProcess return : cn==null ");
    		return ;    		
    	}
        
        String strPackageName = cn.getPackageName();    	
        KillAppByPackageName(strTag, theContext, strPackageName);
    }

    /**
     * Scans running processes for one whose process name equals the package name exactly, so a
     * process named like "pkg:remote" does not match. For the first match it calls
     * forceStopPackage and then ends the scan.
     */
    public void KillAppByPackageName(String strTag, Context theContext, String strPackageName) {
    	if(theContext==null){
    		Log.i(strTag, "KillAppByPackageName return : theContext==null ");
    		return ;    		
    	}

        ActivityManager am = (ActivityManager) theContext.getSystemService(Context.ACTIVITY_SERVICE);
        if( am==null ) {
    		Log.i(strTag, "KillAppByPackageName return : am==null ");
    		return ;
    	}

        Log.i(strTag, "KillAppByPackageName 【"+strPackageName+"】 START");
        
        final List<RunningAppProcessInfo> processList=am.getRunningAppProcesses();    
        for(RunningAppProcessInfo process:processList){             
            if (process.processName.equals(strPackageName)) {  
	            try {
	                // forcestop app                                           
	                Log.i(strTag, "KillAppByPackageName kill : " + strPackageName);
	                // forceStopPackage is looked up by name at run time through reflection. Any
	                // failure, such as a missing method or a refused call, is caught below, and
	                // the loop goes on to the next process.
	                Class<?> ActivityManagerNative = Class.forName("android.app.ActivityManager");
	                Method forceStopPackage =ActivityManagerNative.getMethod("forceStopPackage", String.class);             
	                forceStopPackage.invoke(am, strPackageName);                                    
	                
	                ShowToastLogMSG(true, false, strTag, "Exit Game : " + strPackageName);
	                break ;
	            } catch (Exception e) {
	                // 失败则继续查找下一个进程
	            }
            }
        }

        Log.i(strTag, "KillAppByPackageName 【"+strPackageName+"】 END");
        
    }   
    
    /**
     * Reports a joystick either when the source mask equals one fixed value or when any bit of
     * InputDevice.SOURCE_CLASS_JOYSTICK is set. The first branch logs the mask in hex, the second
     * in decimal.
     */
    public boolean IsJoystick_Sources(String strTag, int iSources) {
    	if( iSources == 16778513 ) {
			Log.i(strTag, "InputDevice is a joystick(0x"+Integer.toHexString(iSources)+")");
			return true;
		}
    	
		if( ((iSources & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) ) {
			Log.i(strTag, "InputDevice is a joystick(" + iSources + ")");
			return true;
		}
		
		return false;
    }
    
    /**
     * A null device is reported as not a joystick; otherwise the device's source mask goes to
     * IsJoystick_Sources.
     */
    public boolean IsJoystick_InputDevice(String strTag, InputDevice theInputDevice) {
    	if(theInputDevice==null){ 			
			Log.i(strTag, "InputDevice is null");
			return false;    		
    	}
		
		int iSources = theInputDevice.getSources();     
		
		return IsJoystick_Sources(strTag, iSources);
    }
    
    /**
     * Screen size in pixels on this instance; both stay -1 until getScreenSize_Service or
     * getScreenSize_Activity fills them.
     */
    public int iScreenWidth = -1;
	public int iScreenHeight= -1;
	public void getScreenSize_Service(Service service) {		
		DisplayMetrics dm = new DisplayMetrics();
		dm = service.getResources().getDisplayMetrics();
		iScreenWidth = dm.widthPixels;
		iScreenHeight = dm.heightPixels;
	}
    /**
     * Reads the default display's metrics through the activity's WindowManager, so width and
     * height follow the current rotation.
     */
    public void getScreenSize_Activity(Activity activity) {		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		iScreenWidth = dm.widthPixels;
		iScreenHeight = dm.heightPixels;
	}
    /**
     * Clamps through the float overload and casts back: fixMaxMin(15, 0, 10) gives 10 and
     * fixMaxMin(-3, 0, 10) gives 0.
     */
    public int fixMaxMin(int iNow, int iMin, int iMax) {
		return (int)fixMaxMin((float)iNow, iMin,  iMax);
		
	}
	
	/**
	 * True for any existing path, folder or file, since only File.exists is checked. An exception
	 * while building the File, such as from a null name, is caught and reported as false.
	 */
	public static boolean fileIsExists(String strFile)
	{
	    try
	    {
	        File f=new File(strFile);
	        if(!f.exists()) {
	            return false;
	        }

	    }
	    catch (Exception e) {
			return false;
		}
	    
	    return true;
	}
	
	/**
	 * With bMake set, a missing path gets one mkdir, which makes no parent folders, and is then
	 * re-checked with bMake false. The recursion is therefore one level deep, and the result says
	 * whether the folder exists afterwards.
	 */
	public static boolean pathIsExists(String strPath, boolean bMake)
	{
	    try
	    {
	        File f=new File(strPath);
	        if(f.exists()) {
	            return true;
	        }
	        else {
	        	if(bMake) {
	        		f.mkdir();
	        		return pathIsExists(strPath, false);
	        	}
	        	else {
	        		return false;
	        	}
	        }
	
	    }
	    catch (Exception e) {
	    	return false;
		}
	}
	
    /**
     * Returns the external storage root as text, or "" when the storage state is anything but
     * mounted.
     */
    public static String getSDPath() { 
    	File sdDir = null; 
    	boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    	if(sdCardExist) { 
    		sdDir = Environment.getExternalStorageDirectory();//获取根目录 
    	} 
    	return sdDir == null ? "" : sdDir.toString(); 
    } 
	
	/**
	 * Passes -1 as iValue; the five-argument overload writes strMSG to the log under strTag when
	 * bLog is set.
	 */
	public static void ShowToastLogMSG(boolean bToast, boolean bLog, String strTag, String strMSG) {
		ShowToastLogMSG(bToast, bLog, strTag, strMSG, -1);
	}
	public static void ShowToastLogMSG(boolean bToast, boolean bLog, String strTag, String strMSG, int iValue) {		
		if( bLog ) {
			Log.i(strTag, strMSG);
		}		
	}
	
	/**
	 * strQian goes to replaceAll, so it is a regular expression: "." would match every character,
	 * and "$" in strHou refers to a group.
	 */
	public String replaceString(String strFrom, String strQian, String strHou)
	{
		return strFrom.replaceAll(strQian,strHou);
	}
	
	/**
	 * Builds "<package>_V_<versionName>" for the app of the top activity, e.g.
	 * "com.example.game_V_1.2.0". Sentinel dash strings of different lengths come back when the
	 * ActivityManager or top component is missing, or when the top package is one fixed package
	 * name.
	 */
	public String getPackageNameTOP(Context theContext) {
        String strGamePackageNameTOP = "";

        ActivityManager am = (ActivityManager) theContext.getSystemService(Context.ACTIVITY_SERVICE);
        if( am==null ) return "--";
        RunningTaskInfo ti = (RunningTaskInfo) am.getRunningTasks(1).get(0);
        ComponentName cn = ti.topActivity;
        if( cn==null ) return "----";
        
        String strPackageName = cn.getPackageName();     
        
        if(strPackageName.equals("com.tpv.xpressserverbasic")) return "--------";
        	 
        
        PackageManager pm = theContext.getPackageManager(); 
        String strName = "";
        int iCode = -1;
		try {
			PackageInfo pi = pm.getPackageInfo(strPackageName, 0);
			if (bShowDebugLog) Log.i(TAG, "===="+pi.packageName+"--"+pi.versionCode+"--"+pi.versionName);
			iCode = pi.versionCode;
			strName = pi.versionName;	
			// Strips both the ASCII space and the full-width ideographic space, so a version name
			// "1.0 beta" becomes "1.0beta".
			strName = replaceString(strName, " ", "");			
			strName = replaceString(strName, "　", "");			
			if (bShowDebugLog) Log.i(TAG, "===="+strPackageName+"--"+iCode+"--"+strName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(); 	
    		Log.i(TAG, "getPackageNameTOP-NameNotFoundException="+ e.toString());
		}	     
	
		strGamePackageNameTOP = strPackageName+"_V_"+strName; 
    	if (bShowDebugLog) Log.i(TAG, "====strGamePackageNameTOP＝"+strGamePackageNameTOP);
    	return strGamePackageNameTOP;
	}
	
	public String getMyPath() {
		return getSDPath();
	}
	
	/**
	 * Resolves "<files dir>/joyset/" once and caches it in strJoySetPath; later calls return the
	 * cache without checking that the folder still exists.
	 */
	public String getJoySetPath(Context theContext) {
		if( !strJoySetPath.isEmpty() ) {			
			return strJoySetPath;
		}
		
		// Without a context there is no files dir, so "" comes back and the cache stays empty for
		// a later call that has a context.
		if(theContext==null){
			strJoySetPath = "";
    		return strJoySetPath;    		
    	}
		
		strJoySetPath = theContext.getFilesDir()+"/"+"joyset"+"/";
	    File myFolder = new File(strJoySetPath);
	    if( !myFolder.exists() ) {
	    	myFolder.mkdirs();
	    }
	    // If mkdirs could not create the folder, the cache is cleared so "" is returned and the
	    // next call tries again.
	    if( !myFolder.exists() ) {
	    	strJoySetPath = "";	    	
	    }
	    	    
		return strJoySetPath;
	}	
	
	//获取本地IP函数
	public String getLocalHostIp() { 
		String ipaddress = ""; 
		try { 
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
			// 遍历所用的网络接口 
			while (en.hasMoreElements()) { 
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement(); 
				Enumeration<InetAddress> inet = nif.getInetAddresses(); 
				// 遍历每一个接口绑定的所有ip 
				while (inet.hasMoreElements()) { 
					InetAddress ip = inet.nextElement(); 
					if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) { 
						ipaddress = ip.getHostAddress(); 
						return ipaddress; 
					} 
				} 
			} 
		} catch (SocketException e) { 
			Log.e(TAG, "获取本地ip地址失败"); 
			e.printStackTrace(); 
		} 
		return ipaddress; 
	}    
	
	//获取本地物理地址函数
	public String getLocalHostMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
	}
	
	
	//获取本地IP函数  
    public String getLocalIpAddress() {  
       try {  
           for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();  
                   en.hasMoreElements();) {  
               NetworkInterface intf = en.nextElement();  
               for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();  
                       enumIpAddr.hasMoreElements();){  
                   InetAddress inetAddress = enumIpAddr.nextElement();  
                   Log.i(TAG,inetAddress.getHostAddress());
                   if (!inetAddress.isLoopbackAddress()) {  
                       return inetAddress.getHostAddress().toString();  
                   }  
               }  
           }  
       }  
       catch (SocketException ex){  
           Log.e(TAG, "WifiPreference IpAddress : " + ex.toString());  
       }  
       return null;  
    }
	 
	//returns the MAC address 
	public String getLocalMacAddress(Context context) {
	    WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo wifiInfo = wifiMan.getConnectionInfo();
	    String macAddr = wifiInfo.getMacAddress();
	    return macAddr;
	}
    
    //make a unique string identifier for a HID device from vendorId/productId,
    //like 054C:01C4, 045E:028E or 045E:0342
    public String makeJoystickIdentify(int iVendorId, int iProductId) {
    	String strVendorHex = Integer.toHexString(iVendorId );
    	String strProductHex = Integer.toHexString(iProductId );
    	int iLength = strVendorHex.length();
    	int iLengthProduct = strProductHex.length();
    	for( int i = 0; i < 4-iLength; i++ ) {
    		strVendorHex = "0" + strVendorHex;
    	}
    	for( int i = 0; i < 4-iLengthProduct; i++ ) {
    		strProductHex = "0" + strProductHex;
    	}
    	
    	String strIdentify = strVendorHex + ":" + strProductHex;
    	
    	return strIdentify;
    }
    
    //解析XML文件，文件不存在或解析失败时返回null
    public Document getDocumentByFile(String fileName) {
        // The existence check runs first, so a missing file is logged and answered with null
        // before any parser is built. Parse, configuration and I/O errors are caught per type and
        // also give null.
        Document doc;

        boolean bExist = fileIsExists(fileName);
        if( !bExist ) {
        	Log.i(TAG, "getDocumentByFile Not Exist File : "+fileName);
            return null;
        }else {
        	if(bShowDebugLog) Log.i(TAG, "getDocumentByFile Exist File : "+fileName);     
        }

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db;
            db = dbf.newDocumentBuilder();
            doc = db.parse(new File(fileName));
            return doc;
        } 
        catch (SAXException e) {
            // A SAXException may wrap the real cause; the wrapped exception is printed when
            // present, so its stack trace points at the underlying failure.
            Exception x = e;
            if (e.getException() != null) 
                x = e.getException();
            x.printStackTrace();
            Log.i(TAG, "getDocumentByFile-SAXException="+ e.toString());
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
    		Log.i(TAG, "getDocumentByFile-ParserConfigurationException="+ e.toString());
        } 
        catch (IOException e) {
    		e.printStackTrace();
    		Log.i(TAG, "getDocumentByFile-IOException="+ e.toString());
        }
        return null;
    }
    
	/**
	 * Decodes an image file into a Bitmap. Any exception, including a missing file, gives null,
	 * and BitmapFactory also returns null for data it cannot decode.
	 */
	public static  Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bm = BitmapFactory.decodeStream(fis);
			fis.close();
			return bm;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Opens the URL, decodes the whole response with BitmapFactory and returns the bitmap. A
	 * malformed URL, a failed connection or undecodable data gives null. This is network I/O on
	 * the calling thread, so it belongs off the Android main thread, where network calls are
	 * rejected.
	 */
	public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
                Log.d(TAG,url);
                myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
                e.printStackTrace();
        }
        if (myFileUrl == null) {
                return bitmap;
        }
        try {
                HttpURLConnection conn = (HttpURLConnection) myFileUrl
                                .openConnection();
                // A connect timeout of 0 means waiting without limit for the connection.
                conn.setConnectTimeout(0);
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
        } catch (IOException e) {
                e.printStackTrace();
        }
        return bitmap;
}

	/**
	 * Formats the current local time as yyMMddHHmm, ten digits with a two-digit year, the form
	 * getTimeMinutesByYYMMDDHHMM reads back.
	 */
	public static String getCurrentDateTimeYYMMDDHHMM() {
		Calendar myCalendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(YYMMDDHHMM);
		return df.format(myCalendar.getTime());
	}
	
	/**
	 * Parses yyMMddHHmm in the default time zone and turns epoch milliseconds into whole minutes
	 * by dividing by 60 and then by 1000. Unparseable text gives 0.
	 */
	public static long getTimeMinutesByYYMMDDHHMM(String strTime) {
	    SimpleDateFormat format = new SimpleDateFormat(YYMMDDHHMM);
	    try {
	        Date d = format.parse(strTime);
	        return d.getTime()/60/1000;
	    } catch (ParseException e) {
	        e.printStackTrace();
	        return 0;
	    }
	}
	
	/**
	 * Despite the name, this returns the epoch milliseconds of a yyyyMMddHHmmss string rather than
	 * minutes; -1 marks a parse failure.
	 */
	public static long getTimeMinutesByYYYYMMDDHHMMSS(String strTime) {
	    SimpleDateFormat format = new SimpleDateFormat(YYYYMMDDHHMMSS);
	    try {
	        Date d = format.parse(strTime);
	        return d.getTime();
	    } catch (ParseException e) {
	        e.printStackTrace();
	        return -1;
	    }
	}
	
	/**
	 * Returns lDefaultValue unchanged when parsing fails. A null string also ends there, because
	 * Long.parseLong reports null as a NumberFormatException.
	 */
	public static long getLongFromString(String strLong, long lDefaultValue) {
		try{
			lDefaultValue = Long.parseLong(strLong);
		}catch(NumberFormatException e){
			return lDefaultValue;
		}
		
		return lDefaultValue;
	}
	/**
	 * Same pattern for floats: "1.5" gives 1.5f and "x" gives fDefaultValue.
	 */
	public static float getFloatFromString(String strFloat, float fDefaultValue) {
		try{
			fDefaultValue = Float.parseFloat(strFloat);
		}catch(NumberFormatException e){
			return fDefaultValue;
		}
		
		return fDefaultValue;
	}
	
	/**
	 * The loop builds the pattern "#0.00", so the output always has two decimals and at least one
	 * integer digit: 3.14159 gives "3.14" and 0.5 gives "0.50". DecimalFormat rounds half-even by
	 * default, so 0.125 gives "0.12". The decimal separator follows the default locale.
	 */
	public static String getDecimalFormat0_00(double dValue) {
		int iAfterPoint = 2;
		String strFormat = "#0.";
		for(int i=0; i<iAfterPoint; i++) {
			strFormat += "0";
		}
		DecimalFormat df = new DecimalFormat(strFormat);
		return df.format(dValue*1.0);
	}	
	/**
	 * Same two-decimal pattern for floats, which DecimalFormat.format widens to double.
	 */
	public static String getDecimalFormat0_00(float fValue) {
		int iAfterPoint = 2;
		String strFormat = "#0.";
		for(int i=0; i<iAfterPoint; i++) {
			strFormat += "0";
		}
		DecimalFormat df = new DecimalFormat(strFormat);
		return df.format(fValue*1.0f);
	}
	
	/**
	 * Current local date as eight digits in yyyyMMdd form.
	 */
	public static String getCurrentDate() {
		Calendar myCalendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		return df.format(myCalendar.getTime());
	}   


    /**
     * Returns the string extra named strValue. It returns "" when the intent is null, lacks the
     * key or maps it to null, and logs each of those cases under strTag.
     */
    public String getExtras(String strTag, Intent theIntent, String strValue){
        String strReturn ="";       
        if(theIntent==null){    		
    		Log.i(strTag, "getExtras : theIntent = null");
    		return strReturn;
    	}
        Bundle b = theIntent.getExtras();
        if(theIntent==null){    		
    		Log.i(strTag, "getExtras : theIntent.getExtras() = null");
    		return strReturn;
    	}
        if(theIntent.hasExtra(strValue)){
            if(b.get(strValue)==null){
                Log.i(strTag, "getExtras : theIntent.getExtras.get("+strValue+") = null");
                return strReturn;
            }else{
                strReturn=b.getString(strValue);
            }
        }else{
            Log.i(strTag, "getExtras : theIntent.hasExtra("+strValue+") = false");
            return strReturn;
        }
        
        return strReturn;
    }
    /**
     * Returns 0 for a null intent and 1 otherwise. The "Type" extra chooses which further extras
     * are read: "1" the URL, package, version and data fields, "2" the file-name fields, "3" only
     * packageName.
     */
    public int doIntent(String strTag, Intent theIntent){
        int iReturn = 0;        
        if(theIntent==null){    		
    		Log.i(strTag, "doIntent : theIntent = null");
    		return iReturn;
    	}
        Bundle b = theIntent.getExtras();
        if(theIntent==null){    		
    		Log.i(strTag, "doIntent : theIntent.getExtras() = null");
    		return iReturn;
    	}
        Log.i(strTag, "doIntent : theIntent.getAction()= "+theIntent.getAction());
        String strType = getExtras(strTag, theIntent, "Type");
        if(strType.equals("1")){
        	String strURL = getExtras(strTag, theIntent, "URL");
        	    String strPackageName = getExtras(strTag, theIntent, "packageName");
        		String strVersionName = getExtras(strTag, theIntent, "versionName");
        		String strVersionCode = getExtras(strTag, theIntent, "versionCode");
        		String strURLFROM = getExtras(strTag, theIntent, "URLFROM");
        		String strApkDataURL = getExtras(strTag, theIntent, "ApkDataURL");
        		String strApkDataDir = getExtras(strTag, theIntent, "ApkDataDir");    		    		    		
        }else if(strType.equals("2")){
        		String strFileName = getExtras(strTag, theIntent, "fileName");
        		String strFileNameData = getExtras(strTag, theIntent, "fileNameData");
        		String strApkDataDir = getExtras(strTag, theIntent, "ApkDataDir");
        }else if(strType.equals("3")){
        		String strPackageName = getExtras(strTag, theIntent, "packageName");
        }        
        iReturn = 1;
        return iReturn;
               
    }    
    
    /**
     * Extracts every entry of zipFile under folderPath and returns 0, throwing ZipException for
     * any entry that would resolve outside folderPath. Directory entries are joined to folderPath
     * by plain concatenation, so folderPath is expected to end with a separator.
     */
    public int upZipFile(File zipFile, String folderPath) throws ZipException,  IOException {
    	Log.i("BaseSingletonGlobal", "zipFile = "+zipFile);
    	Log.i("BaseSingletonGlobal", "folderPath = "+folderPath);
    	
        ZipFile zfile = new ZipFile(zipFile);  
        try {
        Enumeration zList = zfile.entries();  
        ZipEntry ze = null;  
        byte[] buf = new byte[1024];  
        while (zList.hasMoreElements()) {  
            ze = (ZipEntry) zList.nextElement();  
            if (ze.isDirectory()) {  
                Log.d("upZipFile", "ze.getName() = " + ze.getName());  
                String dirstr = folderPath + ze.getName();  
                // Takes the ISO-8859-1 bytes of the name and decodes them as GB2312, the same
                // conversion getRealFileName applies to each path segment.
                dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");  
                Log.d("upZipFile", "str = " + dirstr);  
                File f = new File(dirstr);  
                // Canonical paths resolve ".." and links, so a directory entry such as "../x/" is
                // rejected before mkdir runs.
                if (!isInsideFolder(new File(folderPath), f)) {
                    zfile.close();
                    throw new ZipException("Entry is outside of the target folder: " + ze.getName());
                }
                f.mkdir();  
                continue;  
            }  
            Log.d("upZipFile", "ze.getName() = " + ze.getName());  
            // getRealFileName creates the parent folders, so the FileOutputStream below can open
            // the file.
            File outFile = getRealFileName(folderPath, ze.getName());
            if (!isInsideFolder(new File(folderPath), outFile)) {
                zfile.close();
                throw new ZipException("Entry is outside of the target folder: " + ze.getName());
            }
            OutputStream os = new BufferedOutputStream( new FileOutputStream(outFile));  
  
            InputStream is = null;
            // The inner finally closes both streams even when reading or writing fails; the outer
            // finally closes the ZipFile in every case.
            try {
            is = new BufferedInputStream(zfile.getInputStream(ze));  
            int readLen = 0;  
            // Copies in 1024-byte chunks and writes only readLen bytes of the last, partial chunk.
            while ((readLen = is.read(buf, 0, 1024)) != -1) {  
                os.write(buf, 0, readLen);  
            }  
            } finally {
                if (is != null) is.close();
                os.close();
            }
        }  
        } finally {
            zfile.close();
        }
        Log.d("upZipFile", "finishssssssssssssssssssss");  
    	
        return 0;
    }
    
    /**
     * Compares canonical paths after adding a trailing separator to the base. With base
     * "/data/out", "/data/out/a.txt" is inside while "/data/outer/a.txt" is not, and the base
     * itself counts as inside.
     */
    private static boolean isInsideFolder(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }
    
    /**
     * Splits the entry name on "/" and converts every segment from ISO-8859-1 bytes to GB2312
     * text. It makes the folders for all but the last segment and returns the file under baseDir:
     * "img/a/b.png" creates baseDir/img/a and returns baseDir/img/a/b.png. A name without "/"
     * becomes a direct child of baseDir.
     */
    public static File getRealFileName(String baseDir, String absFileName) { 
    	String[] dirs = absFileName.split("/"); 
    	
    	File ret = new File(baseDir); 
    	
    	String substr = null; 
        if(dirs.length > 1) { 
        	for (int i = 0; i < dirs.length - 1; i++) { 
        		substr = dirs[i]; 
        		
        		try { 
        			// If either charset is unsupported, the segment keeps its original text.
        			substr = new String(substr.getBytes("8859_1"), "GB2312"); 
        		} catch (UnsupportedEncodingException e) { 
        			e.printStackTrace(); 
        		} 
        		
        		ret = new File(ret, substr); 
        		
        	} 
        	Log.d("upZipFile", "1ret = "+ret); 
        	if (!ret.exists()) 
        		ret.mkdirs(); 
        	substr = dirs[dirs.length - 1]; 
        	try { 
        		substr = new String(substr.getBytes("8859_1"), "GB2312"); 
        		Log.d("upZipFile", "substr = "+substr); 
        	} catch (UnsupportedEncodingException e) { 
        		e.printStackTrace(); 
        	} 
        	ret = new File(ret, substr); 
        	Log.d("upZipFile", "2ret = "+ret); 
        	
        } 
        else{ 
        	substr = dirs[dirs.length - 1]; 
        	try { 
        		substr = new String(substr.getBytes("8859_1"), "GB2312"); 
        		Log.d("upZipFile", "substr = "+substr); 
        	} catch (UnsupportedEncodingException e) { 
        		e.printStackTrace(); 
        	} 
        	ret = new File(ret, substr); 
        } 
        return ret; 
    } 
	
    /**
     * Database file path, normally "<storage>/Stock/DB/Stock.db"; getPath creates the DB folder on
     * demand.
     */
    public static String getMyDB(){
    	return getPathDB()+"Stock.db";
    }
    public static String getPathDB(){
    	return getPath("DB/");
	}
    
	public static String getPathSleepRecord(){
		return getPath("Record/");
	}
	
	public static String getPathSleepScreenShot(){
		return getPath("ScreenShot/");
	}
	
	public static String getPathSleepMat(){
		return getPath("Mat/");
	}  
	
	/**
	 * Appends strFileName to getPathSD and creates that folder if it is missing. It returns ""
	 * when the folder still does not exist, so a caller that appends a file name then gets a bare
	 * relative name.
	 */
	public static String getPath(String strFileName)
	{
		String strPathSD = BaseSingletonGlobal.getPathSD()+strFileName;
		boolean bExsit = BaseSingletonGlobal.pathIsExists(strPathSD, true);
		if(bExsit)
		{
			return strPathSD;
		}
		else
		{
			return "";
		}
	} 
	
	/**
	 * Prefers "Stock/" under external storage and falls back to the storage root when that folder
	 * cannot be made. The result ends with "/", or is "" when external storage is not mounted.
	 */
	public static String getPathSD()
	{	
		File storagePath = null;
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			storagePath = Environment.getExternalStorageDirectory();
		}
		if (storagePath == null) {
			return "";
		}
		String strPathSD = null;
		
		
		// These messages go only to the log, and only while g_bShowLog is set, because the toast
		// flag is false.
		showMSG(false, "getPathSD-strPathSD(Real)="+storagePath.toString()+"/");
		strPathSD = storagePath.toString()+"/Stock/";	//正式采用
		
		boolean dirIsExist = dirAdd(strPathSD);
		if(!dirIsExist)
		{
			strPathSD = storagePath.toString()+"/";
		}
		showMSG(false, "getPathSD-strPathSD(Test)="+strPathSD);
		
		return strPathSD;
	}	
	
	/**
	 * Creates the folder and any missing parents; returns true if it already existed or mkdirs
	 * succeeded.
	 */
	public static boolean dirAdd(String strPathDIR){
		showMSG(false, "dirAdd-strFolderPath="+strPathDIR);
    	File f = new File(strPathDIR);
    	if (!f.exists()){    		
    		return f.mkdirs();
    	}    	
    
    	return true;
	}	
	
	/**
	 * Saves the current log flag and turns logging off until ShowLogUnLock restores it. Calls must
	 * not nest: a second lock before the unlock would save false and leave logging off.
	 */
	public static void ShowLogLock(boolean bLock) {
		g_bShowLogLock = g_bShowLog;
		
		g_bShowLog = false;
	}
	
	public static void ShowLogUnLock() {
		g_bShowLog = g_bShowLogLock;
	}
	
	/**
	 * Context for every overload that takes no context: showMSG, the preference helpers, the toast
	 * handler and the own-package queries. Set it with setContextCUR before using them.
	 */
	private static Context g_contextCUR = null;
	public static void setContextCUR(Context context) {
		g_contextCUR = context;
	}

	/**
	 * Always asks for a toast of the tagged text and marks null data explicitly.
	 */
	public static void showToastForTest(String strTag, String strData) {
		if(strData==null) {
			showMSG(true, strTag+"-data is null");
		}
		else {			
			showMSG(true, strTag+"-data="+strData);
		}
	}
	
	/**
	 * Logs the tagged text but toasts only the raw data; null data is logged and not toasted.
	 */
	public static void showToast(String strTag, String strData) {
		if(strData==null) {
			showMSG(false, strTag+"-data is null");
		}
		else {			
			showMSG(false, strTag+"-data="+strData);
			showMSG(true, strData);
		}
	}
	
	/**
	 * Logging follows g_bShowLog here, while the three-argument form takes the flag from the
	 * caller.
	 */
	public static void showMSG(boolean bShowToast, String strMSG) {
		showMSG(g_contextCUR, bShowToast, g_bShowLog, strMSG);
	}
	
	public static void showMSG(boolean bShowToast, boolean bShowLog, String strMSG) {
		showMSG(g_contextCUR, bShowToast, bShowLog, strMSG);
	}


	/**
	 * Built once on the main looper of the first context that asks for a toast, so messages can
	 * come from any thread while the toast itself is shown on the main thread.
	 */
	private static Handler g_handlerToast = null;    

	//Toast 通过主线程的 Handler 显示
	public static void showMSG(final Context context, boolean bShowToast, boolean bShowLog, String strMSG) {
		// An empty message is ignored entirely: neither toasted nor logged.
		if(strMSG.length() < 1) return;
		
		// Without a context no toast is queued, but the logging below still happens.
		if(bShowToast && context!=null) {

			
			if (g_handlerToast == null) {
				g_handlerToast=
				
				new Handler(context.getMainLooper()) {
				    @Override
				    public void handleMessage(final Message msg) {
				        super.handleMessage(msg);
				        final String strMSG = (String)msg.obj;
				        
				        // The toast uses g_contextCUR's application context rather than the
				        // context that built the handler, so g_contextCUR must still be set when
				        // the message is handled.
				        showToast(g_contextCUR.getApplicationContext(), strMSG);
				    }
				};
			}
			Handler hander = g_handlerToast;
			
			if(hander != null)  {
				Message m = hander.obtainMessage(111, strMSG);
				m.arg1 = 111;
				
		        hander.sendMessage(m);
				
			}
		}
		
		if(bShowLog) {
			Log.i(TAG, strMSG);
		}	
	}  
	
	/**
	 * One Toast is reused, so a new message replaces the text of the toast on screen instead of
	 * queuing another; it is created with the first context passed in.
	 */
	private static Toast g_mToast = null;
	public static void showToast(Context context, String strToast) {
		if( g_mToast == null ) {
			g_mToast = Toast.makeText(context, strToast, Toast.LENGTH_SHORT);
		}
		else {
			g_mToast.setText(strToast);
			g_mToast.setDuration(Toast.LENGTH_SHORT);
		}
		g_mToast.show();
		
		// Also writes the text to the log, subject to g_bShowLog.
		showMSG(false, strToast);
	}  
	public static void cancelToast() {
		if( g_mToast != null ) {
			g_mToast.cancel();
		}
	}    

	/**
	 * Like the version queries below, this returns null (or -1 for the code) when g_contextCUR is
	 * unset or the lookup throws.
	 */
	public static String getMyPackageName(){
		if( g_contextCUR == null ) {
			return null;
		}	
		try{
			return g_contextCUR.getPackageName();
		}catch(Exception e){
			
			return null;
		}
	}

	public static String getMyVersionName(){
		if( g_contextCUR == null ) {
			return null;
		}	
		try{
			String pkName = g_contextCUR.getPackageName();
	  	    return g_contextCUR.getPackageManager().getPackageInfo(pkName, 0).versionName;
		}catch(Exception e){
			
			return null;
		}  
	}

	public static int getMyVersionCode(){
		if( g_contextCUR == null ) {
			return -1;
		}	
		try{
			String pkName = g_contextCUR.getPackageName();
	  	    return g_contextCUR.getPackageManager().getPackageInfo(pkName, 0).versionCode;
		}catch(Exception e){
			
			return -1;
		} 
	}


	/**
	 * Joins package name, version name and version code with spaces, e.g. "com.example.app   1.0
	 * 3"; returns null without a context or on any failure.
	 */
	public static String getAppInfo(){
		if( g_contextCUR == null ) {
			return null;
		}	
		
		try{
			String pkName = g_contextCUR.getPackageName();
	  	    String versionName = g_contextCUR.getPackageManager().getPackageInfo(pkName, 0).versionName;
	  	    int versionCode = g_contextCUR.getPackageManager().getPackageInfo(pkName, 0).versionCode;
	  	    return pkName+"   "+versionName+"  "+versionCode;
		}catch(Exception e){
	  	    return null;
		}
	}	


	//记录旋转角度
	public static int g_iRotation = 0;
	/**
	 * Stores the raw rotation in g_iRotation, maps it to a side code and locks the activity to the
	 * matching orientation: 100 degrees gives LEFT and reverse landscape, and 270 gives RIGHT and
	 * landscape.
	 */
	public static void doOnOrientationChanged(int rotation, Activity activity, String strTag){
		int phoneOriention = iPHONE_SCREEN_ORIENTATION_TOP;
		phoneOriention = getPhoneScreenOrientationByRotation(rotation);
					
		g_iRotation = rotation;
		showMSG(false, "BaseSingletonGlobal-doOnOrientationChanged-rotation="+rotation);
		
		
		
		if(phoneOriention==iPHONE_SCREEN_ORIENTATION_TOP) {
			BaseSingletonGlobal.doSetRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if(phoneOriention==iPHONE_SCREEN_ORIENTATION_BOTTOM) {
			BaseSingletonGlobal.doSetRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}else if(phoneOriention==iPHONE_SCREEN_ORIENTATION_LEFT) {
			BaseSingletonGlobal.doSetRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}else if(phoneOriention==iPHONE_SCREEN_ORIENTATION_RIGHT) {
			BaseSingletonGlobal.doSetRequestedOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	public static void doSetRequestedOrientation(Activity activity, int iOrientation){
		activity.setRequestedOrientation(iOrientation);
	}
	
	public static boolean getSettingBoolean(String strType) {
		return getSettingBoolean(g_contextCUR, strType);
	}
	/**
	 * Boolean from the default SharedPreferences of the context; a missing key gives false.
	 */
	public static boolean getSettingBoolean(Context context, String strType) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);	
		boolean b = sharedPreference.getBoolean(strType, false);
		return b;
	}	
	public static boolean setSettingBoolean(String strType, boolean bValue) {
		return setSettingBoolean(g_contextCUR, strType, bValue);
	}
	/**
	 * commit writes synchronously and its result is returned, so false means the value did not
	 * reach storage. The other setters follow the same pattern.
	 */
	public static boolean setSettingBoolean(Context context, String strType, boolean bValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreference.edit();
		ed.putBoolean(strType, bValue);
		if(ed.commit()){return true;}
		else{return false;}		 
	}	
	
	public static Long getSettingLong(String strType, Long lValue) {
		return getSettingLong(g_contextCUR, strType, lValue);
	}
	/**
	 * lValue must not be null, because it is unboxed for getLong.
	 */
	public static Long getSettingLong(Context context, String strType, Long lValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);	
		Long l = sharedPreference.getLong(strType, lValue);
		return l;
	}	
	public static boolean setSettingLong(String strType, Long lValue) {
		return setSettingLong(g_contextCUR, strType, lValue);
	}
	public static boolean setSettingLong(Context context, String strType, Long lValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreference.edit();
		ed.putLong(strType, lValue);
		if(ed.commit()){return true;}
		else{return false;}		 
	}
	
	public static int getSettingInt(String strType, int iValue) {
		return getSettingInt(g_contextCUR, strType, iValue);
	}
	public static int getSettingInt(Context context, String strType, int iValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);	
		return sharedPreference.getInt(strType, iValue);				
	}	
	public static boolean setSettingInt(String strType, int iValue) {
		return setSettingInt(g_contextCUR, strType, iValue);
	}
	public static boolean setSettingInt(Context context, String strType, int iValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreference.edit();
		ed.putInt(strType, iValue);
		if(ed.commit()){return true;}
		else{return false;}			 
	}	
	
	public static String getSettingString(String strType) {
		return getSettingString(g_contextCUR, strType);
	}
	/**
	 * A missing key gives "" rather than null.
	 */
	public static String getSettingString(Context context, String strType) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);	
		return sharedPreference.getString(strType, "");	
	}	
	public static boolean setSettingString(String strType, String strValue) {
		return setSettingString(g_contextCUR, strType, strValue);
	}
	public static boolean setSettingString(Context context, String strType, String strValue) {
		SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sharedPreference.edit();
		ed.putString(strType, strValue);
		if(ed.commit()){return true;}
		else{return false;}			
	}
	
	
	
	private static Handler g_handlerProgressDialog = null;    
	private static Context g_contextProgressDialog = null;      
	
	public static void setShowProgressDialogContext(Context context) {
		g_contextProgressDialog = context;
	}
	
	/**
	 * Returns the version name, or "" when it is null, empty or the lookup fails; a failure is
	 * logged with its stack trace.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if(versionName != null && versionName.length() > 0) {
				return versionName;
			}
			return "";
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	
	public static int getAndroidVersionSdkInt() {
		return Build.VERSION.SDK_INT;
	}
	
	public static void toActivity(Activity activity, Class<?> cls, String strTag) {
		activity.startActivity(new Intent(activity, cls));
	}
	
	//距上次振动不足iSeconds秒时不再振动
	public static void vibrate(Context context, int iSeconds) {
		// With iSeconds 3 and 2,000 ms elapsed, lPass is below 3,000 and nothing happens.
		// Otherwise the device vibrates for iSeconds seconds and the interval restarts from now.
		long lPass = System.currentTimeMillis() - g_lLastTimeZhenDong;
		long lDuration = iSeconds * 1000;
		if(lPass < lDuration) {
			return;
		}
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(lDuration);
		g_lLastTimeZhenDong = System.currentTimeMillis();
	}
	
	public static void shareFile(Context context, String strTitle, String strSubject, String strText, boolean bImage, String strFile) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if(strFile != null && !strFile.equals("")) {
			File f = new File(strFile);
			if(f.exists() && f.isFile()) {
				if(bImage) {
					intent.setType("image/jpg");
				}
				else {
					intent.setType("audio/*");
				}
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			}
		}
		else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
		intent.putExtra(Intent.EXTRA_TEXT, strText);
		intent.putExtra("sms_body", strText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, strTitle));
	}
	
	//截取当前界面（不含状态栏）
	private static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();
		
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame equals the status bar height, and that many rows are
		// cropped from the top of the drawing cache: a 1920-pixel-high display with a 72-pixel bar
		// gives a result 1848 rows high.
		int statusBarHeight = frame.top;
		Log.i("TAG", "" + statusBarHeight);
		
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
		view.destroyDrawingCache();
		return b;
	}
	
	/**
	 * Writes JPEG at quality 90; failures to open or write are printed and otherwise ignored.
	 */
	private static void savePic(Bitmap b, String strFileName) {
		try {
			FileOutputStream fos = new FileOutputStream(strFileName);
			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Captures the activity's window and writes it to strFileName, which the caller picks, for
	 * instance from getFileScreenShot.
	 */
	public static void shootScreen(Activity activity, String strFileName) {
		savePic(takeScreenShot(activity), strFileName);
	}
	
	/**
	 * Names the file "<current time in milliseconds>.jpg" inside the ScreenShot folder, so names
	 * from different calls normally differ.
	 */
	public static String getFileScreenShot() {
		long lCur = System.currentTimeMillis();
		String strPath = getPathSleepScreenShot();
		String strFileScreenShot = strPath + lCur + ".jpg";
		showMSG(false, "strFileScreenShot=" + strFileScreenShot);
		return strFileScreenShot;
	}
	
	public static void shareScreen(Activity activity) {
		shareScreen(activity, "分享", "分享到", "分享");
	}
	
	/**
	 * Passes the work to ShareScreenTask through execute, so capture and sharing take place in
	 * that task rather than here.
	 */
	public static void shareScreen(Activity activity, String strTitle, String strSubject, String strText) {
		new ShareScreenTask(activity, strTitle, strSubject, strText).execute();
	}
	
	public static void shareText(Activity activity, String strTitle, String strSubject, String strText) {
		shareFile(activity, strTitle, strSubject, strText, false, "");
	}
	
	public static int getAppStartCount() {
		return 0;
	}

	/**
	 * Takes a 1-based month, so a Calendar.MONTH value, which is 0-based, must be increased by one
	 * first; anything outside 1 to 12 gives null.
	 */
	public static String getMonthEnglish(int m)
	{
		String s = null;
		
		switch (m)
		{
			case 1:
				s = "January";
				break;
			case 2:
				s = "February";
				break;
			case 3:
				s = "March";
				break;
			case 4:
				s = "April";
				break;
			case 5:
				s = "May";
				break;
			case 6:
				s = "June";
				break;
			case 7:
				s = "July";
				break;
			case 8:
				s = "August";
				break;
			case 9:
				s = "September";
				break;
			case 10:
				s = "October";
				break;
			case 11:
				s = "November";
				break;
			case 12:
				s = "December";
				break;
		}
		
		return s;
	}
	
	/**
	 * Maps rotation degrees to a side: 0–30 and 330 or more are TOP, 50–130 LEFT, 150–210 BOTTOM
	 * and 230–310 RIGHT. Values in the gaps (31–49, 131–149, 211–229, 311–329) and negative values
	 * fall back to TOP, so 40 gives TOP.
	 */
	public static int getPhoneScreenOrientationByRotation(int iRotation) {
		int phoneOriention = iPHONE_SCREEN_ORIENTATION_TOP;
		
		if( ((iRotation >= 0) && (iRotation <= 30)) || (iRotation >= 330) ) {
			phoneOriention = iPHONE_SCREEN_ORIENTATION_TOP;
		}else if( (iRotation >= 50) && (iRotation <= 130) ) {
			phoneOriention = iPHONE_SCREEN_ORIENTATION_LEFT;
		}else if( (iRotation >= 150) && (iRotation <= 210) ) {
			phoneOriention = iPHONE_SCREEN_ORIENTATION_BOTTOM;
		}else if( (iRotation >= 230) && (iRotation <= 310) ) {
			phoneOriention = iPHONE_SCREEN_ORIENTATION_RIGHT;
		}
		
		return phoneOriention;
	}
	
	/**
	 * Expects a Calendar.DAY_OF_WEEK value, SUNDAY through SATURDAY; anything else gives null.
	 */
	public static String getWeekDayEnglish(int d)
	{
		String s = null;
		
		switch (d)
		{
			case Calendar.SUNDAY:
				s = "Sunday";
				break;
			case Calendar.MONDAY:
				s = "Monday";
				break;
			case Calendar.TUESDAY:
				s = "Tuesday";
				break;
			case Calendar.WEDNESDAY:
				s = "Wednesday";
				break;
			case Calendar.THURSDAY:
				s = "Thursday";
				break;
			case Calendar.FRIDAY:
				s = "Friday";
				break;
			case Calendar.SATURDAY:
				s = "Saturday";
				break;
		}
		
		return s;
	}
	
	/**
	 * The product (f + r)(f − r) is at most zero exactly when −r ≤ f ≤ r, with r = 1.01 ×
	 * threshold. For a threshold of 0.1, r is 0.101, so 0.05 counts as zero and 0.2 does not.
	 */
	public boolean IsZero(float fValue, float fThreshhold) {
		float fRange = 1.01f*fThreshhold;
        if( (fValue + fRange) * (fValue - fRange) <= 0 ) {
            return true;
        }else {
            return false;
        }
    } 
	/**
	 * Clamps to [iMin, iMax]. If iMin exceeds iMax the later check wins: fixMaxMin(5, 10, 0) first
	 * becomes 10, then 0.
	 */
	public float fixMaxMin(float fNow, int iMin, int iMax) {
		float fReturn = fNow;	
    	if(fReturn < iMin) fReturn = iMin;
    	if(fReturn > iMax) fReturn = iMax;
    	
    	return fReturn;
	}

}
