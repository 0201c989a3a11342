// Stand-in for the host platform: the development perspective, with the compile output and the model.
package com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo;

import com.fTextual.presentacion.MarcoTextual;

public class MDesarrollador {

	private final MarcoTextual marco;

	public MDesarrollador(MarcoTextual marco) {
		this.marco = marco;
	}

	// The host's argument; the stand-in shows the last compile's messages.
	public void notificar(Object aviso) {
		System.out.print("Compilación: " + marco.getResultadoDeCompilacion().mensajes);
	}

	public void cambiado() {
		System.out.println("Modelo: " + marco.clases());
	}
}
