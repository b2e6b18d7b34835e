// Stand-in for the device server's client library (com.RenroVo.Chitrgupt): see README.md.
package com.RenroVo.Chitrgupt;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A device as the server holds it: its IMEI id, phone number and organizations.
 */
public class RenroVoDevice {

	private final String imeiId;
	private final String phoneNumber;
	private final ArrayList<RenroVoOrganization> organizations = new ArrayList<RenroVoOrganization>();

	public RenroVoDevice(String imeiId, String phoneNumber) {
		this.imeiId = imeiId;
		this.phoneNumber = phoneNumber;
	}

	public void addOrganization(RenroVoOrganization organization) {
		organizations.add(organization);
	}

	public String getImeiId() {
		return imeiId;
	}

	/** True when the device belongs to the organization and its IMEI id or an OSD value is query. */
	boolean matches(UUID organizationId, String query) {
		for (RenroVoOrganization organization : organizations) {
			if (organization.id.equals(organizationId)
					&& (query.equals(imeiId) || organization.hasOsdValue(query))) {
				return true;
			}
		}
		return false;
	}
}
