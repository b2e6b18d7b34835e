/*
 * Checks an activation code against the remote device service off the UI thread and, when it lists
 * an allowed number of devices, registers this phone as an employee device. onPreExecute shows a
 * progress dialog. doInBackground lists the devices for the code and sets the static deviceSize to
 * "zero", "inLimit" or "exceedLimit"; for "inLimit" it registers at once. onPostExecute hides
 * MainActivity's buttons and, for the other two outcomes, shows a dialog. addingDataInOSD creates
 * the device record on the server, retries as an update on a duplicate-id error, then saves the
 * result locally and in shared preferences.
 */
package com.RenroVo.FindMyEmployee;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.RenroVo.Chitrgupt.ChitrguptUtilities;
import com.RenroVo.Chitrgupt.RenroVoDevice;
import com.RenroVo.Chitrgupt.RenroVoOSD;
import com.RenroVo.Chitrgupt.RenroVoOrganization;
import com.RenroVo.Chitrgupt.RenroVoService;
import com.RenroVo.FindMyEmployee.EmployeeCheckin.EmployeeCheckin;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class EmployeeValidationTask extends AsyncTask <Void , Void , Void> {

	String service_id = null;
	String organization_id = null;
	Context context = null;
	/**
	 * Sent as the list query, and later stored locally next to the registered name.
	 */
	String activationCode = null;
	String deviceName = null;

	
	/**
	 * Shared by dialog cases 0 and 1, each of which replaces it with a fresh builder.
	 */
	AlertDialog.Builder builder =  null;
	/**
	 * Filled only by the name dialog; the registered name is taken from MainActivity.SmsDetails
	 * instead.
	 */
	String empName = null;
	AlertDialog alertDialog;
	/**
	 * Static, so every task instance reads the last value written. doInBackground writes it and
	 * onPostExecute reads it to choose a dialog.
	 */
	public static String deviceSize = null;
	
	
	/**
	 * Result of the create or update call; only its first element's IMEI id is kept.
	 */
	ArrayList<RenroVoDevice> addedEmpDeviceArray = null;
	/**
	 * Devices the server lists for the activation code; their count decides deviceSize.
	 */
	ArrayList<RenroVoDevice> addedDeviceArray = null;
	
	MainActivity actn = new MainActivity();
		
	/**
	 * Created in the constructor, then replaced in onPreExecute by the dialog that is actually
	 * shown.
	 */
	private ProgressDialog progressDialog;
	Toast toast;
	
	/**
	 * Only stores the arguments and prepares the dialog and toast objects; no network work starts
	 * until the task is executed.
	 */
	public EmployeeValidationTask(String serviceid, String organizationid , String activationcode, Context ctxt,String deviceName){
		
		service_id = serviceid;
		organization_id = organizationid;
		context = ctxt;
		activationCode = activationcode;
		progressDialog = new ProgressDialog(context);
		this.deviceName = deviceName;
		toast = Toast.makeText(context,"Enter name!!!",Toast.LENGTH_LONG);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		MainActivity.infoBtn.setVisibility(View.INVISIBLE);
		MainActivity.activationCodeSteps.setVisibility(View.INVISIBLE);
		MainActivity.refreshBtn.setVisibility(View.INVISIBLE);
			
		// Example: 5 listed devices give "exceedLimit" and dialog 2. "inLimit" shows no dialog
		// here because registration already ran in doInBackground.
		if(deviceSize.equalsIgnoreCase("zero")){
			showDialog(0);
		}
		else
			if(deviceSize.equalsIgnoreCase("exceedLimit")){
				showDialog(2);
			}
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onPreExecute() {
		// allow the network calls made from the UI thread
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		 }
		 
		// Shown before the background work starts, and dismissed in onPostExecute.
		progressDialog = ProgressDialog.show( context,	"Loading...", "Please wait ", true);
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		Log.i("employee","emp. validation task bg");
		try {

			// The activation code goes in the q parameter after a fixed device parameter, and no
			// device list is sent for a list action.
			addedDeviceArray = ChitrguptUtilities.doDeviceAction(
					"list",
					UUID.fromString(service_id),
					UUID.fromString(organization_id),
					"&device=00:1c:b3:c5:e0:b6&q="+  activationCode,
					null);

			// More than 3 devices exceed the limit, and 1 to 3 are in range. For example, 2
			// devices give "inLimit", which leads to registration below.
			if(addedDeviceArray.size() > 3 && addedDeviceArray !=null){
				deviceSize = "exceedLimit";
			}
				
		    if(addedDeviceArray.size() >= 1 && addedDeviceArray.size() <=3 && addedDeviceArray != null ){
		    	deviceSize = "inLimit";
		    }
		    Log.i("checkin", addedDeviceArray.size()+" arr size");

		} catch (Exception e) {

			e.printStackTrace();
		}

		finally{
			
			// Maps a null or empty result to "zero", including when the call threw before
			// assigning the list. As a result, every path sets deviceSize before the check that
			// follows.
			if(addedDeviceArray == null || addedDeviceArray.size() == 0 ){
				deviceSize = "zero";
			}
		}
		
		
		if(deviceSize.equalsIgnoreCase("inLimit")){
			
			// Runs on the worker thread, which is why addingDataInOSD routes its messages through
			// showActivationMessage.
			addingDataInOSD();
		}
				return null;
		
	}
	
	//shows Dialog
	public void showDialog(int option) {
				
		Log.i("employee","show dialog "+option);
		
		// Option 0 asks again for the activation code, option 1 asks for a name, and option 2
		// reports the device limit.
		switch (option) {
		
		case 0:

			builder = new AlertDialog.Builder(context);
			
			Toast toast = Toast.makeText(context, "Invalid Activation Code!!  Please enter a valid Activation Code",Toast.LENGTH_LONG);
			toast.show();

			int maxLen = 20;
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLen);
			
			final EditText actCodeEditText = new EditText(context);
			actCodeEditText.setHint("Enter Activation Code : ");
			actCodeEditText.setFilters(FilterArray);

			// The buttons get empty listeners here. Their real handlers are attached in onShow, so
			// that a click does not dismiss the dialog automatically and an empty entry can keep
			// it open.
			builder.setTitle("Enter Activation code :")
			.setCancelable(false)
			.setView(actCodeEditText)
			.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
				}	
			})
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});

			final AlertDialog dialog1 = builder.create();
			// getButton returns the buttons only once the dialog is shown, so the handlers are
			// wired in onShow.
			dialog1.setOnShowListener(new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialog) {
					Button clearBtn= dialog1.getButton(DialogInterface.BUTTON_NEUTRAL);
					clearBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							actCodeEditText.setText("");
						}
					});
					Button okBtn= dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
					okBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
						
							if (actCodeEditText.getText().toString().equals("")) {
								// This toast is the local declared in case 0, which shadows the
								// field, so an empty entry shows the invalid-code message again.
								toast.show();
							}
							else{
								// Restarts employee mode with the new code and the same device
								// name. The dialog closes only for non-empty input.
								MainActivity.startEmployeeMode(context, actCodeEditText.getText().toString(), deviceName);
								dialog1.dismiss();
							}
						}
					});
				}
			});
			dialog1.show();
			break;
	
		case 1:

			builder = new AlertDialog.Builder(context);
			MainActivity.infoBtn.setVisibility(View.INVISIBLE);

			int maxLenEmployee = 25;
			InputFilter[] FilterArray1 = new InputFilter[1];
			FilterArray1[0] = new InputFilter.LengthFilter(maxLenEmployee);

			final EditText userNameEmployeeEditText = new EditText(context);
			// An existing name is prefilled. The hint, the person-name input type and the
			// 25-character filter apply only when there is no name.
			if(deviceName!=null)
			userNameEmployeeEditText.setText(deviceName);
			else{
			
			userNameEmployeeEditText.setHint("Enter name ");
			userNameEmployeeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			userNameEmployeeEditText.setFilters(FilterArray1);
			
			}

			builder.setTitle("Enter your name :")
			.setView(userNameEmployeeEditText)
			.setNeutralButton("Clear", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
				}	
			})
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});

			final AlertDialog dialog2 = builder.create();
			dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
				
				@Override
				public void onShow(DialogInterface dialog) {
					Button clearBtn= dialog2.getButton(DialogInterface.BUTTON_NEUTRAL);
					clearBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							userNameEmployeeEditText.setText("");
						}
					});
					Button okBtn= dialog2.getButton(DialogInterface.BUTTON_POSITIVE);
					okBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							
							// An empty entry leaves empName unchanged, but the dialog still closes
							// and registration still runs.
							if (!userNameEmployeeEditText.getText().toString()
									.equalsIgnoreCase("")) {
								empName = userNameEmployeeEditText.getText().toString();
								
							}
							dialog2.dismiss();
							MainActivity.textView.setVisibility(View.VISIBLE);
							MainActivity.textView.setText("Your device has been activated.");
							// Called from the click handler, so here registration runs on the UI
							// thread.
							addingDataInOSD();
						}
					});
				}
			});
			dialog2.show();
			break;
			
		case 2:
		
			alertDialog = new AlertDialog.Builder(context).create();
			// Cannot be dismissed by back or an outside touch; only OK closes it.
			alertDialog.setCancelable(false);
		    alertDialog.setMessage("You can not add more than three trackees!!");
		    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  dialog.dismiss();
		      }
		    });
		    
		    alertDialog.show();
			break;
				
		}
	}
		
	//inserting data in OSD
	private void addingDataInOSD() {
		
		EmployeeHelper helper = new EmployeeHelper(context);
		// The IMEI and phone number come from the same device-details map, read twice.
		String device_id = EmployeeCheckin.getDeviceId(context).get(EmployeeCheckin.DEVICE_DETAILS_KEY_IMEI_ID);	
		String phone_number = EmployeeCheckin.getDeviceId(context).get(EmployeeCheckin.DEVICE_DETAILS_KEY_PHONE_NUMBER);
		if(phone_number == null || phone_number.equalsIgnoreCase(""))
			phone_number = "Unknown";

		String name = null;
		String code = null;
		   
		   // Keeps the last entry whose key and value are both non-null: the key becomes the name
		   // and the value the code. For {A→x, B→null}, name is A and code is x.
		   for(Map.Entry<String, String> entry : MainActivity.SmsDetails(context).entrySet()){
			   String imei_ID = entry.getValue();
			   String deviceName = entry.getKey();
			   if(imei_ID != null && deviceName !=null){
				   Log.i("Device Name", entry.getKey());
					Log.i("IMEI", entry.getValue());
					name = deviceName;
					code = imei_ID;
			   }
			   
		   }
		

			// If no usable entry exists, nothing is registered and no message is shown.
			if (name!=null && code !=null) {
				 
				ArrayList<RenroVoService> rmcservice = new ArrayList<RenroVoService>();
				// The service comes from MainActivity.serviceid, while the organization uses this
				// task's organization_id.
				rmcservice.add(new RenroVoService(UUID.fromString(MainActivity.serviceid), null,
						null));
				ArrayList<RenroVoOSD> rmcosd = new ArrayList<RenroVoOSD>();
				
				// Three attributes are attached: user type, the code from SmsDetails, and the
				// name.
				rmcosd.add(new RenroVoOSD("User Type", "Employee", null, rmcservice));
				
				rmcosd.add(new RenroVoOSD("Activation Code", code, null, rmcservice));
				
				rmcosd.add(new RenroVoOSD("User Name", name, null, rmcservice));
				
				ArrayList<RenroVoDevice> rmcdevices = new ArrayList<RenroVoDevice>();

				RenroVoDevice rmcdevice = new RenroVoDevice(device_id, phone_number);
				rmcdevice.addOrganization(new RenroVoOrganization(UUID.fromString(organization_id),
						null, null, null, null, null, rmcosd));
				rmcdevices.add(rmcdevice);
				
				 try {

						// Create is tried first. An error whose message matches the duplicate-id
						// text falls through to the update below, which uses the same rmcdevices.
						addedEmpDeviceArray = ChitrguptUtilities.doDeviceAction(
								"create",
										UUID.fromString(service_id),
										UUID.fromString(organization_id),
										"&device=00:1c:b3:c5:e0:b6", 
										rmcdevices);
			
				 
							// The local record takes the IMEI id of the device just registered.
							String imei_id = addedEmpDeviceArray.get(0).getImeiId();
							helper.insertDevice(imei_id,"Employee");	
							
							// Stores this task's activationCode, not the code sent in the OSD
							// entries.
							helper.insertActivationId(activationCode, name);
							
							final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
							// commit writes synchronously, so the employee mode is saved before
							// the message is shown.
							sharedPrefs.edit().putString("modeOfApplication", "employee").commit();
							
							// This method also runs on the background thread, so the view is
							// changed on the UI thread.
							try{
								showActivationMessage("Your device has been activated.");
							}catch(Exception e){
								e.printStackTrace();
							}
							
							helper.close();
							
				} catch (Exception e) {
					
					// device already registered: update it instead
					if ("http request failed with error_msg Duplicate Device id"
							.equalsIgnoreCase(e.getMessage())
							|| "http request failed with error_msg Duplicate Device ids"
									.equalsIgnoreCase(e.getMessage())) {

						// The failure is matched against exact server messages, singular or
						// plural. Any other failure is shown to the user.
						try {

							// Repeats the create path's local saving steps, with update as the
							// server action.
							addedEmpDeviceArray = ChitrguptUtilities
									.doDeviceAction(
											"update",
											UUID.fromString(service_id),
											UUID.fromString(organization_id),
											"&device=00:1c:b3:c5:e0:b6",
											rmcdevices);

							
							String imei_id = addedEmpDeviceArray.get(0).getImeiId();
							helper.insertDevice(imei_id,"Employee");
							
							helper.insertActivationId(activationCode, name);

							final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
							sharedPrefs.edit().putString("modeOfApplication", "employee").commit();
							
							try{
								showActivationMessage("Your device has been activated.");
							}catch(Exception e1){
								e1.printStackTrace();
							}
							
							helper.close();
					
						} catch (Exception e1) {
							e1.printStackTrace();
							showActivationMessage("Your device could not be activated.");
						}

					}
					else
						showActivationMessage("Your device could not be activated.");

					// Printed for the original create failure in both branches, after any retry.
					e.printStackTrace();
				}
			}
	
}

	// Shows message in MainActivity's text view, on the UI thread.
	private void showActivationMessage(final String message) {
		// post queues the change on the view's thread, so it is safe to call from the worker
		// thread; visibility is set before the text.
		MainActivity.textView.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.textView.setVisibility(View.VISIBLE);
				MainActivity.textView.setText(message);
			}
		});
	}

}
