/*
 * Robolectric tests drive the app's start screen, settings, activation and check-in code end to
 * end. setUp gives the emulated phone a fixed IMEI and line number, runs AsyncTask work on the
 * calling thread, and answers the SMS inbox from the static inbox list through SmsInbox. The
 * activation tests register devices on the device server through ChitrguptUtilities, put an
 * invitation in the inbox and press Refresh. They then idle the main looper and check the server's
 * matches, the shared preferences and the device table with assertActivated. The list tests seed
 * employee rows before starting MainActivity, because it fills its list in onCreate.
 */
package com.RenroVo.FindMyEmployee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RenroVo.Chitrgupt.ChitrguptUtilities;
import com.RenroVo.Chitrgupt.RenroVoDevice;
import com.RenroVo.Chitrgupt.RenroVoOSD;
import com.RenroVo.Chitrgupt.RenroVoOrganization;
import com.RenroVo.FindMyEmployee.EmployeeCheckin.EmployeeCheckin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class FindMyEmployeeTest {

	/**
	 * setUp makes this the TelephonyManager device id. assertActivated expects it in the device
	 * table and among the server's matches, and the invite test expects it as the code in the SMS
	 * body.
	 */
	static final String IMEI = "356938035643809";
	/**
	 * It is static because Robolectric, not the test, creates SmsInbox, which reads its rows from
	 * here; setUp clears it so each test starts with an empty inbox.
	 */
	static final ArrayList<String[]> inbox = new ArrayList<String[]>();
	Application app;

	/** The phone's SMS store belongs to the host: this is the test's own inbox. */
	public static class SmsInbox extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "date", "body", "type", "address" });
			// Each entry is {sender, body}: sms[0] fills address and sms[1] fills body, with date
			// and type fixed at 1. These are the four columns MainActivity.SmsDetails reads.
			for (String[] sms : inbox) cursor.addRow(new Object[] { 1L, sms[1], 1, sms[0] });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Granted so that reading the device id through TelephonyManager is allowed.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("5550100");
		// doInBackground then runs inline on the calling thread. The steps posted to the main
		// thread still wait until the main looper is idled, so the tests idle it after starting a
		// task.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		inbox.clear();
	}

	static RenroVoDevice device(String imei, ArrayList<RenroVoOSD> osds) {
		RenroVoDevice device = new RenroVoDevice(imei, "Unknown");
		// Only the organization id is filled in. RenroVoDevice.matches compares it with the id in
		// list requests, which server sends as MainActivity.organizationid.
		device.addOrganization(new RenroVoOrganization(UUID.fromString(MainActivity.organizationid), null, null, null, null, null, osds));
		return device;
	}

	/** Registers devices on the device server that match code: the inviter, whose IMEI it is, and employees. */
	static void register(String code, int employees) throws Exception {
		ArrayList<RenroVoDevice> devices = new ArrayList<RenroVoDevice>();
		// The inviter's IMEI id is the code itself, so a list for q=code finds it by IMEI.
		devices.add(device(code, new ArrayList<RenroVoOSD>()));
		for (int i = 1; i <= employees; i++) {
			// Each employee (IMEI code-1, code-2 and so on) holds an Activation Code OSD whose
			// value is the code, so it matches too: register("333333333333333", 3) yields four
			// matches for that code.
			devices.add(device(code + "-" + i, new ArrayList<RenroVoOSD>(Arrays.asList(new RenroVoOSD("Activation Code", code, null, null)))));
		}
		// "create" throws "Duplicate Device id" when any of these IMEI ids is already registered.
		server("create", null, devices);
	}

	static ArrayList<RenroVoDevice> server(String action, String q, ArrayList<RenroVoDevice> devices) throws Exception {
		// q is put into params as given. listed("Employee") sends "&device=x&q=Employee", while
		// "create" and "update" ignore q, even when it reads "q=null".
		return ChitrguptUtilities.doDeviceAction(action, UUID.fromString(MainActivity.serviceid),
				UUID.fromString(MainActivity.organizationid), "&device=x&q=" + q, devices);
	}

	/** The inbox holds an invitation with smsCode; Refresh runs the lookup to its end. */
	void refreshWith(String smsCode) {
		// SmsDetails maps the sender to the trimmed text after "Activation Code - ": smsCode "99"
		// gives {5550111: "99"}, which Refresh passes to EmployeeValidationTask.
		inbox.add(new String[] { "5550111", "Click this - link\n\nActivation Code - " + smsCode });
		start();
		MainActivity.refreshBtn.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	static boolean listed(String q) throws Exception {
		// True when this phone's IMEI is among the organization's devices that match q, either by
		// IMEI or by an OSD value.
		for (RenroVoDevice device : server("list", q, null)) if (device.getImeiId().equals(IMEI)) return true;
		return false;
	}

	/** This device is registered with the OSD entries User Type, Activation Code and User Name, and recorded. */
	void assertActivated(String smsCode) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your device has been activated.", MainActivity.textView.getText().toString());
		assertTrue(listed("Employee") && listed(smsCode) && listed("5550111"));
		assertEquals("employee", PreferenceManager.getDefaultSharedPreferences(app).getString("modeOfApplication", null));
		Cursor device = new EmployeeHelper(app).getReadableDatabase().rawQuery("SELECT imei_id, type FROM device", null);
		assertTrue(device.moveToFirst());
		assertEquals(IMEI, device.getString(0));
		assertEquals("Employee", device.getString(1));
	}

	@Test
	public void startShowsTheEmployeeListAndOpensSettings() {
		new EmployeeHelper(app).updateEmployeeListRow("Asha", "dev-1", "");
		MainActivity activity = start();
		ListView list = activity.findViewById(R.id.listview_employee_id);
		// getView builds row 0 straight from the adapter, so the test does not depend on the list
		// being laid out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Asha", ((TextView) row.findViewById(R.id.textEmp_id)).getText().toString());
		activity.findViewById(R.id.settings_btn).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshActivatesThisDeviceWithTheInvitationCode() throws Exception {
		// With no employees, the only match for the code is the inviter, found by its IMEI.
		register("111111111111111", 0);
		refreshWith("111111111111111");
		assertActivated("111111111111111");
		assertEquals(View.INVISIBLE, MainActivity.infoBtn.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.activationCodeSteps.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.refreshBtn.getVisibility());
	}

	@Test
	public void anInvalidCodeAsksForAnotherOne() throws Exception {
		register("222222222222222", 0);
		// Code "99" matches no device, so the task shows the invalid-code toast and a dialog with
		// a text field for another code.
		refreshWith("99");
		assertEquals("Invalid Activation Code!!  Please enter a valid Activation Code", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText code = (EditText) shadowOf(dialog).getView();
		assertTrue(code.isEnabled());
		// Confirming the empty field shows a second toast and leaves the dialog open. Once a valid
		// code is typed, the same button activates the device.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(dialog.isShowing());
		code.setText("222222222222222");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertActivated("99");
	}

	@Test
	public void moreThanThreeMatchesAreRefused() throws Exception {
		// Four devices match (the inviter plus three employees), so the task refuses and
		// modeOfApplication stays unset.
		register("333333333333333", 3);
		refreshWith("333333333333333");
		assertEquals("You can not add more than three trackees!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("modeOfApplication", null));
	}

	@Test
	public void theNameDialogRegistersThisDevice() throws Exception {
		register("444444444444444", 0);
		// This device was registered before: the server answers "Duplicate Device id" and it is updated.
		server("update", null, new ArrayList<RenroVoDevice>(Arrays.asList(device(IMEI, new ArrayList<RenroVoOSD>()))));
		inbox.add(new String[] { "5550111", "Activation Code - 444444444444444" });
		MainActivity activity = start();
		// showDialog(1) opens the name dialog directly, without the SMS and server lookup; its
		// positive button registers the device.
		new EmployeeValidationTask(MainActivity.serviceid, MainActivity.organizationid, "444444444444444", activity, "5550111").showDialog(1);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertActivated("444444444444444");
	}

	/** MainActivity's list over Asha, who has a number, and Ravi, who has none. */
	ListView employeeList() {
		// The empty phone "" on the second row is the no-number case that the SMS and call tests
		// check.
		new EmployeeHelper(app).updateEmployeeListRow("Asha", "dev-1", "5550123");
		new EmployeeHelper(app).updateEmployeeListRow("Ravi", "dev-2", "");
		return start().findViewById(R.id.listview_employee_id);
	}

	static void click(ListView list, int row, int button) {
		// Each click builds a fresh row view for that position, so the button's listener comes
		// from the adapter each time.
		list.getAdapter().getView(row, null, list).findViewById(button).performClick();
	}

	@Test
	public void aRowsSmsButtonSendsThePanicMessage() {
		ListView list = employeeList();
		click(list, 0, R.id.sendSmsButton_id);
		assertEquals("5550123", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(" Please Call !! Help Needed ", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// Cleared so the final assertNull shows that neither the second row nor sendSmsMethod for
		// "dev-3", which has no row, sent a message.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		click(list, 1, R.id.sendSmsButton_id);
		assertEquals("No number registered for this trackee .Go to settings and add number!!", ShadowToast.getTextOfLatestToast());
		SettingsActivity.sendSmsMethod(app, "dev-3");
		assertEquals("Employee phone number not added !!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void aRowsCallButtonDialsTheStoredNumber() {
		ListView list = employeeList();
		click(list, 0, R.id.callButton_id);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550123", call.getDataString());
		click(list, 1, R.id.callButton_id);
		assertEquals("No number registered for this trackee .Go to settings and add number!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void deviceIdentityFallsBackToTheSerial() {
		assertEquals(IMEI, EmployeeCheckin.getDeviceId(app).get(EmployeeCheckin.DEVICE_DETAILS_KEY_IMEI_ID));
		assertEquals("5550100", EmployeeCheckin.getDeviceId(app).get(EmployeeCheckin.DEVICE_DETAILS_KEY_PHONE_NUMBER));
		// With no device id, the IMEI slot falls back to Build.SERIAL and the phone to "Unknown",
		// even though the line number is still set.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
		assertEquals(Build.SERIAL, EmployeeCheckin.getDeviceId(app).get(EmployeeCheckin.DEVICE_DETAILS_KEY_IMEI_ID));
		assertEquals("Unknown", EmployeeCheckin.getDeviceId(app).get(EmployeeCheckin.DEVICE_DETAILS_KEY_PHONE_NUMBER));
	}

	@Test
	public void theLatestLocationIsTheNewestCheckinAndClearsThem() {
		EmployeeHelper helper = new EmployeeHelper(app);
		// Two check-ins with times 2000 and 1000: the first read returns the newer one and the
		// second returns null, so reading clears the stored check-ins.
		helper.getWritableDatabase().execSQL("INSERT INTO checkin VALUES (12.9, 77.5, 2000), (12.8, 77.6, 1000)");
		assertEquals(2000, EmployeeCheckin.getLatestTransientLocation(app).getTime());
		assertNull(EmployeeCheckin.getLatestTransientLocation(app));
	}

	SettingsActivity settings() {
		// Each call builds a new SettingsActivity. The status test builds a second one after
		// changing the preference, so the new value is read at creation.
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@Test
	public void settingsShowFindMyPhoneStatusAndEmployees() {
		new EmployeeHelper(app).updateEmployeeListRow("Asha", "dev-1", "");
		SettingsActivity activity = settings();
		assertEquals("Find My Phone Feature De-Activiated", ((TextView) activity.findViewById(R.id.find_my_phone_activation_status)).getText().toString());
		ListView list = activity.findViewById(R.id.emp_ph_listview);
		assertEquals("Asha", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("findMyPhoneActivation", "find_my_phone_activated").commit();
		assertEquals("Find My Phone Feature Activiated", ((TextView) settings().findViewById(R.id.find_my_phone_activation_status)).getText().toString());
	}

	String phoneOf(String deviceId) {
		Cursor cursor = new EmployeeHelper(app).getEmployeeDetails(deviceId);
		cursor.moveToFirst();
		return new EmployeeHelper(app).getEmployeePhone(cursor);
	}

	@Test
	public void tappingAnEmployeeStoresTheNumberEntered() {
		new EmployeeHelper(app).updateEmployeeListRow("Asha", "dev-1", "");
		ListView list = settings().findViewById(R.id.emp_ph_listview);
		// performItemClick on position 0 calls the list's item listener, which opens the phone
		// dialog; idling lets the dialog show.
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Enter Phone number!!!", ShadowToast.getTextOfLatestToast());
		// An empty entry is refused with a toast and leaves the stored phone as "".
		assertEquals("", phoneOf("dev-1"));
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("5550123");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("5550123", phoneOf("dev-1"));
	}

	@Test
	public void helpRowsShowTheirTexts() {
		SettingsActivity activity = settings();
		// rows and titles are parallel arrays: the row at index i must open a dialog titled
		// titles[i].
		int[] rows = { R.id.how_to_use_textview, R.id.about_us, R.id.send_messages_info_id };
		String[] titles = { "How to use Find My Phone Feature", "About us", "Panic Message Sending" };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			assertEquals(titles[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
		activity.findViewById(R.id.enter_emp_ph).performClick();
		assertEquals("Select Trackee to edit its contact details", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inviteOpensTheSmsComposerWithThisDevicesImei() {
		SettingsActivity activity = settings();
		activity.findViewById(R.id.add_new_employee_textview).performClick();
		// The invite opens the SMS composer with its text in the sms_body extra, and the test
		// checks both ends of that text.
		String body = shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body");
		assertTrue(body.startsWith("Click this - https://play.google.com/store/apps/details?id=com.RenroVo.FindMyEmployee"));
		assertTrue(body.endsWith("Activation Code - " + IMEI));
	}
}
