// Stand-in for the host platform: the licence a plug-in gives the host to show.
package com.aia.logica.componentes;

import org.eclipse.swt.graphics.Image;

public class Licencia {

	private String icono, condiciones, nombre, proveedor, tipo;
	private Image imagen;

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public void setImagen(Image imagen) {
		this.imagen = imagen;
	}

	public Image getImagen() {
		return imagen;
	}

	public void setCondiciones(String condiciones) {
		this.condiciones = condiciones;
	}

	public String getCondiciones() {
		return condiciones;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	public void setProveedor(String proveedor) {
		this.proveedor = proveedor;
	}

	public String getProveedor() {
		return proveedor;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}
}
