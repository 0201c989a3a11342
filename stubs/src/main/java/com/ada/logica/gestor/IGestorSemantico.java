// Stand-in for the host platform: an editor with a semantic manager.
package com.ada.logica.gestor;

public interface IGestorSemantico {

	GestorSemantico getGestorSemantico();

	void gestionarSemantica();
}
