/*
 * Reads this device's identity from the telephony service and fetches the latest stored transient
 * location through EmployeeHelper. The context, helper and location fields are static, so every
 * instance and static call shares them. The constructor stores the application context and a
 * helper. getLatestTransientLocation replaces that shared helper, reads the location, deletes the
 * stored checkins and closes the helper. The wakeup constants bound an interval from 30 seconds to
 * 15 minutes.
 */
package com.RenroVo.FindMyEmployee.EmployeeCheckin;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import com.RenroVo.Chitrgupt.RenroVoLocation;
import com.RenroVo.FindMyEmployee.EmployeeHelper;

import java.util.HashMap;

public class EmployeeCheckin {

	static Context context;
	static String PhoneNumber = null;
	static String DeviceId = null;
	private static EmployeeHelper helper = null;
	static RenroVoLocation rmcLoc = null;
	/**
	 * Half a minute gives 60000 / 2 = 30000 ms, and the maximum below is 15 × 60000 = 900000 ms.
	 */
	public static final long MIN_WAKEUP_INTERVAL = DateUtils.MINUTE_IN_MILLIS/2;
	public static final long MAX_WAKEUP_INTERVAL = DateUtils.MINUTE_IN_MILLIS * 15;
	public static final String ID_EXTRA_WAKEUP_INTERVAL = "com.RenroVo.FindMyEmployee._WAKEUP_INTERVAL";
	public static final String DEVICE_DETAILS_KEY_IMEI_ID = "com.RenroVo.findmyemployee._KEY_IMEI_ID";
	public static final String DEVICE_DETAILS_KEY_PHONE_NUMBER = "com.RenroVo.findmyemployee._KEY_PHONE_NUMBER";


	/**
	 * public constructor
	 */
	public EmployeeCheckin(Context appContext){
		context = appContext;
		helper = new EmployeeHelper(appContext);
	}

	public static HashMap<String, String> getDeviceId(Context context) {

		TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String PhoneNumber = tMgr.getLine1Number();
		String DeviceId   = tMgr.getDeviceId();

		HashMap<String, String> retval = new HashMap<String, String>();

		// With no device id from the telephony service, Build.SERIAL is stored as the id and the
		// phone number becomes "Unknown". Otherwise the line number is stored as returned, which
		// may be null.
		if (DeviceId != null) {
			retval.put(DEVICE_DETAILS_KEY_PHONE_NUMBER, PhoneNumber);
			retval.put(DEVICE_DETAILS_KEY_IMEI_ID, DeviceId);
		}
		else {
			retval.put(DEVICE_DETAILS_KEY_IMEI_ID, Build.SERIAL);
			retval.put(DEVICE_DETAILS_KEY_PHONE_NUMBER, "Unknown");
		}

		return retval;
	}

	/**
	 * The checkins are deleted right after the location is read, so they are consumed by this
	 * call. The shared static helper is replaced on each call and closed before returning.
	 */
	public static RenroVoLocation getLatestTransientLocation(Context ctxt) {
		helper = new EmployeeHelper(ctxt);
		RenroVoLocation rmcloc = helper.getLatestTransientLocation();
		helper.deleteExistingCheckins();
		helper.close();
		return rmcloc;
	}	

}
