/*
 * Shows a plain list of names, one freshly inflated row per name, with no button handling.
 * getCount follows the name list, getItem returns null and every id is 0, and list_deviceId is
 * never assigned by the constructor.
 */
package com.RenroVo.FindMyEmployee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class ListviewEmpAdapater extends BaseAdapter {

	Context mContext;
	LayoutInflater layoutInflater;
	ArrayList<String> slist_name;
	ArrayList<String> list_deviceId;
	Button sendSmsButton,callButton;
	
	public ListviewEmpAdapater(Context c, ArrayList<String> name) {

		mContext = c;
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		slist_name = name;

	}

	@Override
	public int getCount() {
		return slist_name.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = layoutInflater.inflate(R.layout.listview_emp_item, null);

		TextView name_textview = (TextView) vi.findViewById(R.id.textEmp_id);
		// position must be below slist_name.size(), which getCount guarantees to the list view.
		name_textview.setText(slist_name.get(position));

		return vi;
	}

}
