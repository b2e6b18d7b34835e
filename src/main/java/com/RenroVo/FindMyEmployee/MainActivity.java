package com.RenroVo.FindMyEmployee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The start screen: the employer's employee list and Settings, and Refresh, which activates this
 * device for an employee with the code from the invitation SMS.
 */
public class MainActivity extends Activity {

	public static String serviceid = "5f0c2a4e-8d1b-4c6a-9e3f-2b7d6a1c0e58";
	public static String organizationid = "a3e9b7c1-4f2d-4e8a-b6c5-0d1f9e7a2c34";
	private static final String ACTIVATION_CODE_PREFIX = "Activation Code - ";

	/** Set in onCreate; EmployeeValidationTask shows the activation result in them. */
	public static TextView textView, activationCodeSteps;
	public static Button infoBtn, refreshBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		textView = (TextView) findViewById(R.id.textView1);
		infoBtn = (Button) findViewById(R.id.infoBtn_id);
		activationCodeSteps = (TextView) findViewById(R.id.ActivationCodeSteps);
		refreshBtn = (Button) findViewById(R.id.refreshbtn_id);

		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> deviceIds = new ArrayList<String>();
		EmployeeHelper helper = new EmployeeHelper(this);
		Cursor cursor = helper.getEmployeeNamesForEmployer();
		while (cursor.moveToNext()) {
			names.add(helper.getEmployeeName(cursor));
			deviceIds.add(helper.getEmployeeDeviceId(cursor));
		}
		cursor.close();
		helper.close();
		((ListView) findViewById(R.id.listview_employee_id)).setAdapter(new ListViewAdapter(this, names, deviceIds));

		findViewById(R.id.settings_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});

		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As in EmployeeValidationTask, the last invitation iterated wins; with none the
				// task runs with no code.
				String code = null;
				String deviceName = null;
				for (Map.Entry<String, String> entry : SmsDetails(MainActivity.this).entrySet()) {
					deviceName = entry.getKey();
					code = entry.getValue();
				}
				startEmployeeMode(MainActivity.this, code, deviceName);
			}
		});
	}

	public static void startEmployeeMode(Context context, String activationCode, String deviceName) {
		new EmployeeValidationTask(serviceid, organizationid, activationCode, context, deviceName).execute();
	}

	/**
	 * Reads the SMS inbox and maps the sender of each invitation that SettingsActivity sends to its
	 * activation code.
	 */
	public static Map<String, String> SmsDetails(Context context) {
		Map<String, String> details = new HashMap<String, String>();
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
		while (cursor.moveToNext()) {
			Entry entry = new Entry();
			entry.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			entry.message = cursor.getString(cursor.getColumnIndexOrThrow("body"));
			entry.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
			entry.number = cursor.getString(cursor.getColumnIndexOrThrow("address"));
			int start = entry.message.indexOf(ACTIVATION_CODE_PREFIX);
			if (start >= 0) {
				details.put(entry.number, entry.message.substring(start + ACTIVATION_CODE_PREFIX.length()).trim());
			}
		}
		cursor.close();
		return details;
	}
}
