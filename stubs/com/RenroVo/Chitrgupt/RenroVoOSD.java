// Stand-in for the device server's client library (com.RenroVo.Chitrgupt): see README.md.
package com.RenroVo.Chitrgupt;

import java.util.ArrayList;

/**
 * One OSD entry, a key and its value, for the services it is given to.
 */
public class RenroVoOSD {

	final String key;
	final String value;
	final ArrayList<RenroVoService> services;

	public RenroVoOSD(String key, String value, String description, ArrayList<RenroVoService> services) {
		this.key = key;
		this.value = value;
		this.services = services;
	}
}
