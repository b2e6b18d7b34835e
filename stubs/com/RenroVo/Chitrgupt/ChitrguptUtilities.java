// Stand-in for the device server's client library (com.RenroVo.Chitrgupt) and the server behind
// it, which no registry serves: see README.md.
package com.RenroVo.Chitrgupt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Runs device actions against the server's registry of devices, which this stand-in keeps in
 * memory, one for the process, in the order the devices were registered.
 */
public class ChitrguptUtilities {

	private static final LinkedHashMap<String, RenroVoDevice> registry = new LinkedHashMap<String, RenroVoDevice>();

	/**
	 * "list" returns the organization's devices whose IMEI id, or one of whose OSD values, equals
	 * the q= value of params; "create" registers new devices; "update" stores devices in place of
	 * those with the same IMEI ids.
	 */
	public static synchronized ArrayList<RenroVoDevice> doDeviceAction(String action, UUID serviceId,
			UUID organizationId, String params, ArrayList<RenroVoDevice> devices) throws Exception {
		if (action.equals("list")) {
			String query = null;
			for (String param : params.split("&")) {
				if (param.startsWith("q=")) {
					query = param.substring(2);
				}
			}
			ArrayList<RenroVoDevice> found = new ArrayList<RenroVoDevice>();
			for (RenroVoDevice device : registry.values()) {
				if (device.matches(organizationId, query)) {
					found.add(device);
				}
			}
			return found;
		}
		if (action.equals("create")) {
			for (RenroVoDevice device : devices) {
				if (registry.containsKey(device.getImeiId())) {
					throw new Exception("http request failed with error_msg Duplicate Device id");
				}
			}
		} else if (!action.equals("update")) {
			throw new Exception("http request failed with error_msg Unknown action " + action);
		}
		for (RenroVoDevice device : devices) {
			registry.put(device.getImeiId(), device);
		}
		return devices;
	}
}
