// Stand-in for the host platform: the semantic manager of an editor, switched on and off.
package com.ada.logica.gestor;

public class GestorSemantico {

	private final IGestorSemantico marco;
	private boolean activo = true;

	public GestorSemantico(IGestorSemantico marco) {
		this.marco = marco;
	}

	public void activar() {
		activo = true;
	}

	public void desactivar() {
		activo = false;
	}

	public boolean isActivo() {
		return activo;
	}

	public void refrescarPuntosDeGestion() {
		marco.gestionarSemantica();
	}
}
