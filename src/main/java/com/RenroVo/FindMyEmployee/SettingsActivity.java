/*
 * Runs the settings screen. It shows whether find-my-phone is activated, based on the default
 * shared preferences. It lists the employer's employees from EmployeeHelper as two parallel lists
 * of names and device ids, and tapping a row opens a dialog that stores that employee's phone
 * number. Other rows open info dialogs or an SMS composer prefilled with this device's activation
 * code. The static sendSmsMethod looks up an employee by device id and texts them a fixed panic
 * message.
 */
package com.RenroVo.FindMyEmployee;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenroVo.FindMyEmployee.EmployeeCheckin.EmployeeCheckin;

import java.util.ArrayList;

public class SettingsActivity extends Activity implements View.OnClickListener{

	private SharedPreferences prefs = null;
	private TextView findMyPhoneActiviationStatusTextView;
	private TextView aboutUsTextView,addTrackeePhoneNoTexview, howToUseTextView,send_messages_infoTextView,addNewEmployeeTextView;
	private ListView emp_listname;
	/**
	 * arrayDev and arrayName are appended in lockstep, so index i in both refers to the same
	 * employee. The item click handler relies on this pairing.
	 */
	private ArrayList<String> arrayDev = new ArrayList<String>();
	private ArrayList<String> arrayName = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_screen);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		findMyPhoneActiviationStatusTextView =(TextView) findViewById(R.id.find_my_phone_activation_status);
		addTrackeePhoneNoTexview =(TextView) findViewById(R.id.enter_emp_ph);
		addTrackeePhoneNoTexview.setOnClickListener(this);
		emp_listname =(ListView) findViewById(R.id.emp_ph_listview);

		howToUseTextView = (TextView) findViewById(R.id.how_to_use_textview);
		howToUseTextView.setOnClickListener(this);

		aboutUsTextView = (TextView) findViewById(R.id.about_us);
		aboutUsTextView.setOnClickListener(this);

		addNewEmployeeTextView = (TextView) findViewById(R.id.add_new_employee_textview);
		addNewEmployeeTextView.setOnClickListener(this);

		send_messages_infoTextView =(TextView) findViewById(R.id.send_messages_info_id);
		send_messages_infoTextView.setOnClickListener(this);

		// Only this exact value, ignoring case, counts as activated. A missing key yields
		// "unknown" and shows the de-activated text.
		if(prefs.getString("findMyPhoneActivation", "unknown").equalsIgnoreCase("find_my_phone_activated")) {
			findMyPhoneActiviationStatusTextView.setText("Find My Phone Feature Activiated");
		}
		else {
			findMyPhoneActiviationStatusTextView.setText("Find My Phone Feature De-Activiated");
		}

		// The lists are filled first, so the position passed to onItemClick indexes rows that
		// already exist in both lists.
		setValuesinEmployeeList();
		emp_listname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
				saveEmployeePhoneNo(arrayName.get(positon), arrayDev.get(positon));

			}
		});
	}

	/**
	 * Walks the employer's employee cursor from first row to after last, copying each name and
	 * device id, then closes the cursor and helper. The lists are appended to, not cleared. The
	 * adapter is set only when at least one employee exists, so an empty result leaves the
	 * ListView without an adapter.
	 */
	private void setValuesinEmployeeList(){

		EmployeeHelper helper = new EmployeeHelper(this);
		Cursor Employeelistcursor = helper.getEmployeeNamesForEmployer();
		// moveToFirst returns false on an empty cursor, which skips the loop entirely.
		if(Employeelistcursor.moveToFirst())
		{
			while(!Employeelistcursor.isAfterLast())
			{                        	
				String name  = helper.getEmployeeName(Employeelistcursor);
				String EmpDeviceID= helper.getEmployeeDeviceId(Employeelistcursor);
				arrayName.add(name);
				arrayDev.add(EmpDeviceID);

				Employeelistcursor.moveToNext();
			}
		}
		Employeelistcursor.close();              
		helper.close();
		if(arrayName.size()>0)
		{
			ListviewEmpAdapater adapter =new ListviewEmpAdapater(this,arrayName);
			emp_listname.setAdapter(adapter);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {

		case R.id.how_to_use_textview:
			String msg = "In case you lost your phone and if you have activated our 'find My Phone' feature" +
					" then you can contact us on support@apps.example and we will let you know " +
					"the latest location of your phone and hence you can easily track your phone's location.";
			
			showDialog("How to use Find My Phone Feature",msg);
			break;

		case R.id.add_new_employee_textview:

			// The activation code is this device's id from EmployeeCheckin, which falls back to
			// Build.SERIAL when the telephony id is null.
			String device_id = EmployeeCheckin.getDeviceId(this).get(EmployeeCheckin.DEVICE_DETAILS_KEY_IMEI_ID);
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			String addNewEmployeeMessage = "Click this - https://play.google.com/store/apps/details?id=" +
					"com.RenroVo.FindMyEmployee\n\nActivation Code - "+device_id;

			// The SMS MIME type on an ACTION_VIEW intent opens a messaging app with the body
			// prefilled, and the user still sends it.
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("sms_body",addNewEmployeeMessage);
			startActivity(smsIntent);
			break;
			
		case R.id.send_messages_info_id:
			String msg2 = "In case of emergency you can send a panic message to the employee " +
					"in your employee list saying \u00e2\u20ac\u0153Please Call!! Help Needed\u00e2\u20ac\ufffd.\n" +
					"By clicking message icon";
			showDialog("Panic Message Sending", msg2);
			break;
		case R.id.about_us:
			String msg1 = "This application is a  service offering from Northwind Apps Ltd. It allows for secure location" +
					" tracking and routing facilities on google maps of trackee devices. Please feel free to report bugs and suggestions" +
					" at support@apps.example.";
			showDialog("About us",msg1);
			break;
			// This row only tells the user how to edit, which is done by tapping an employee in
			// the list.
			case R.id.enter_emp_ph:
				Toast.makeText(this, "Select Trackee to edit its contact details", Toast.LENGTH_LONG).show();
				break;
		default:
			break;

		}

	}

	/**
	 * A purely informational dialog whose OK button just dismisses it.
	 */
	public void showDialog(String title ,String msg){
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title); 
		alertDialog.setMessage(msg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Prompts for the named employee's phone number and stores it against both name and device id
	 * through updateEmployeeListRow.
	 */
	public void saveEmployeePhoneNo(final String empName, final String deviceId){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final Toast toast = Toast.makeText(this, "Enter Phone number!!!", Toast.LENGTH_LONG);
		final int MAX_PHONE_LENGTH = 20;
		final InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(MAX_PHONE_LENGTH);
		final EditText phoneEditText = new EditText(this);
		phoneEditText.setHint("Enter Employee Phone : ");
		// The numeric class gives a number keyboard, and the LengthFilter caps input at
		// MAX_PHONE_LENGTH characters, so a 21st digit is dropped.
		phoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneEditText.setFilters(FilterArray);

		// Button handlers are replaced in onShow so the dialog closes only when we decide
		builder.setTitle("Enter " + empName +"'s phone number :")
		.setCancelable(true)
		.setView(phoneEditText)
		.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

			// Left empty because the click behavior is set on the button views in onShow.
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {

			}
		})
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {				
			public void onClick(final DialogInterface dialog, int id) {
				
			}
		});

		final AlertDialog dialog1 = builder.create();

		// getButton returns the dialog's buttons only once the dialog has been shown. That is why
		// the listeners are attached here and not right after create.
		dialog1.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				Button cancelBtn = dialog1.getButton(AlertDialog.BUTTON_NEUTRAL);
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();	                    
					}
				});	 

				Button okBtn = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
				okBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// An empty entry shows the prompt toast. Either way the dialog is
						// dismissed below, so a retry means tapping the employee again.
						if(phoneEditText.getText().toString().equals(""))
						{
							toast.show();
						}
						else 
						{
							// The helper is opened for this single update and closed right after
							// it.
							EmployeeHelper helper = new EmployeeHelper(getApplicationContext());
							helper.updateEmployeeListRow(empName,
									deviceId, phoneEditText.getText().toString());				
							helper.close();
							Toast.makeText(getApplicationContext(), "Phone no added for"+empName, Toast.LENGTH_SHORT).show();
						}
						dialog1.dismiss();
					}
				});
			}
		});
		dialog1.show();

	}

	/**
	 * Uses only the first row matching the device id. With no row, it shows a "not added" toast,
	 * and with an empty stored number, it shows a go-to-settings toast.
	 */
	public static void sendSmsMethod(Context context, String devId) {
		EmployeeHelper helper = new EmployeeHelper(context);
		Cursor empDetailCursor = helper.getEmployeeDetails(devId);
		empDetailCursor.getCount();
		if(empDetailCursor.moveToFirst()) {
			String phoneNumber = helper.getEmployeePhone(empDetailCursor);
			String message = " Please Call !! Help Needed ";
			try {
				// A null stored number throws here and is caught below, reported as an invalid
				// number, as is any exception from SmsManager.
				if(!(phoneNumber.equalsIgnoreCase(""))) {
					SmsManager sms = SmsManager.getDefault();
					String SENT = "SMS_SENT";

					// The sent PendingIntent broadcasts SMS_SENT once the send finishes. The
					// success toast appears as soon as the message is handed over, before that
					// result.
					PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
							new Intent(SENT), 0);

					sms.sendTextMessage(phoneNumber, null, message, sentPI, null);
					Toast.makeText(context, "SMS SENT !!", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(context, "No number registered for this trackee"
							+ " .Go to settings and add number!!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) { 
				Toast.makeText(context, "Invalid phone number", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
		else {
			Toast.makeText(context, "Employee phone number not added !!", Toast.LENGTH_SHORT).show();
		}
		// The cursor and helper are closed on every path, including after the catch.
		empDetailCursor.close();
		helper.close();
	}

}
