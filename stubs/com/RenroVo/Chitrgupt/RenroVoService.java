// Stand-in for the device server's client library (com.RenroVo.Chitrgupt): see README.md.
package com.RenroVo.Chitrgupt;

import java.util.UUID;

/**
 * A service of the device server, known by its id.
 */
public class RenroVoService {

	final UUID id;

	public RenroVoService(UUID id, String name, String description) {
		this.id = id;
	}
}
