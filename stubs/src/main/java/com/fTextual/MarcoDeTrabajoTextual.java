// Stand-in for the host platform: the text workspace, holding the editor of one file.
package com.fTextual;

import com.fTextual.presentacion.MarcoTextual;

public class MarcoDeTrabajoTextual {

	private final MarcoTextual marcoTextual;

	public MarcoDeTrabajoTextual(MarcoTextual marcoTextual) {
		this.marcoTextual = marcoTextual;
	}

	public MarcoTextual getMarcoTextual() {
		return marcoTextual;
	}
}
