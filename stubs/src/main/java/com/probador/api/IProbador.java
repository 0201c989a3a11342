// Stand-in for the host platform: an editor that can test its file.
package com.probador.api;

public interface IProbador {

	// The host's argument; the stand-in takes none.
	boolean probar(Object contexto);

	boolean isProbando();

	void pararPrueba();
}
