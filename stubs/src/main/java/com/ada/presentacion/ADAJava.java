// Stand-in for the host platform: the editor of one .java file with its semantic manager, its
// tests (run with assertions on) and the stop of its debug run.
package com.ada.presentacion;

import com.ada.logica.gestor.GestorSemantico;
import com.ada.logica.gestor.IGestorSemantico;
import com.fTextual.presentacion.MarcoTextual;
import com.probador.api.IProbador;

import java.io.File;

public class ADAJava extends MarcoTextual implements IGestorSemantico, IProbador {

	private final GestorSemantico gestor = new GestorSemantico(this);
	private volatile boolean probando;
	private Process prueba;

	public ADAJava(File archivo) {
		super(archivo);
	}

	@Override
	public GestorSemantico getGestorSemantico() {
		return gestor;
	}

	@Override
	public void gestionarSemantica() {
		if (gestor.isActivo())
			System.out.println("Gestor semántico: " + archivo.getName() + " en el estado "
					+ getPizarra().getEstadoDeCambiado());
	}

	@Override
	public boolean probar(Object contexto) {
		prueba = lanzar("-ea");
		// A passed test counts as running until it is stopped; a failed one leaves none.
		return probando = esperar(prueba) == 0;
	}

	@Override
	public boolean isProbando() {
		return probando;
	}

	@Override
	public void pararPrueba() {
		probando = false;
		if (prueba != null)
			prueba.destroy();
	}

	public void pararElDepurador() {
		Process p = depuracion;
		depuracion = null;
		if (p != null)
			p.destroy();
	}
}
