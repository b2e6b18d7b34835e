// Stand-in for the device server's client library (com.RenroVo.Chitrgupt): see README.md.
package com.RenroVo.Chitrgupt;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A device's membership of an organization, with the OSD entries it holds there. The other
 * details are left out by this app's calls, and so by this stand-in.
 */
public class RenroVoOrganization {

	final UUID id;
	private final ArrayList<RenroVoOSD> osds;

	public RenroVoOrganization(UUID id, String name, String description, String address,
			String phoneNumber, String email, ArrayList<RenroVoOSD> osds) {
		this.id = id;
		this.osds = osds;
	}

	boolean hasOsdValue(String value) {
		for (RenroVoOSD osd : osds) {
			if (value.equals(osd.value)) {
				return true;
			}
		}
		return false;
	}
}
