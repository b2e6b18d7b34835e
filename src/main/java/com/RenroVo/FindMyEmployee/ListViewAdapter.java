/*
 * Shows a list of tracked names, each row with an SMS button and a call button. Rows are counted
 * from the name list, and a row's buttons read the device id at the same position, so both lists
 * must be index-aligned. The call button looks up the stored phone number for that device and
 * launches a call intent.
 */
package com.RenroVo.FindMyEmployee;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

	Context mContext ;
	LayoutInflater layoutInflater;
	ArrayList<String> slist_name;
	ArrayList<String> list_deviceId;
	Button sendSmsButton, callButton;
	
	public ListViewAdapter(Context c ,ArrayList<String> name,ArrayList<String> devId) {
		
		mContext= c;
		layoutInflater = (LayoutInflater)mContext
	    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slist_name = name;
		list_deviceId = devId;
		
	}

	@Override
	public int getCount() {
		// list_deviceId needs an entry for every name position, or a button press at that row
		// fails.
		return slist_name.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not used by callers of this adapter, so getItem returns null and every
		// id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		View vi = layoutInflater.inflate(R.layout.listview_item, null);
		
		TextView name_textview = (TextView) vi.findViewById(R.id.textEmp_id);
		name_textview.setText(slist_name.get(position));
		
		sendSmsButton = (Button)vi.findViewById(R.id.sendSmsButton_id);
		sendSmsButton.setSelected(true);
		sendSmsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Passes the row's device id, captured through the final position, to
				// SettingsActivity's SMS sender.
				SettingsActivity.sendSmsMethod(mContext, list_deviceId.get(position));
			}
		});
		
		callButton = (Button)vi.findViewById(R.id.callButton_id);
		callButton.setSelected(true);
		callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call(mContext,list_deviceId.get(position));
			}
		});
		return vi;
	}

		
	public void call(Context context,String deviceId){
		
		EmployeeHelper helper = new EmployeeHelper(context);

		Cursor empDetailCursor = helper.getEmployeeDetails(deviceId);
		empDetailCursor.getCount();
		// Only the first matching row is used; when there is no row, nothing is shown.
		if (empDetailCursor.moveToFirst()) {

			String phoneNumber = helper.getEmployeePhone(empDetailCursor);
			if (!(phoneNumber.equalsIgnoreCase(""))) {
				try {
					Toast.makeText(context, "Calling...", Toast.LENGTH_SHORT).show();
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+ phoneNumber));
					// A new-task flag is needed because the context may not be an Activity.
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callIntent);
				} catch (Exception e) {
					e.printStackTrace();
                    Toast.makeText(context, "Invalid phone number",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						context,
						"No number registered for this trackee .Go to settings and add number!!",
						Toast.LENGTH_SHORT).show();
			}
		}
		// Closed after both the found and the not-found cases.
		empDetailCursor.close();
		helper.close();
	}

}
