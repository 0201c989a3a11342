// Stand-in for the host platform: the editor's board, which hands the kind of each change to it.
package com.fTextual.presentacion.pizarra;

import com.fTextual.presentacion.MarcoTextual;
import com.patrones.gof.mediador.IColega;

import fGT.ICambiable;

public class Pizarra implements ICambiable, IColega {

	public static final int EJECUCION = 16, DEPURACION = 64;

	private final MarcoTextual marco;
	private int estadoDeCambiado;

	public Pizarra(MarcoTextual marco) {
		this.marco = marco;
	}

	@Override
	public void setEstadoDeCambiado(int estado) {
		estadoDeCambiado = estado;
	}

	public int getEstadoDeCambiado() {
		return estadoDeCambiado;
	}

	@Override
	public void cambiado() {
		if (estadoDeCambiado == EJECUCION)
			marco.ejecutar(null);
		else if (estadoDeCambiado == DEPURACION)
			marco.depurar();
		else
			System.out.println("Pizarra: cambiado en el estado " + estadoDeCambiado);
	}
}
