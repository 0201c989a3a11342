// Stand-in for the host platform: the base of every plug-in, whose descripcion is read from the
// descripcion.properties that each plug-in ships beside its class. It checks no licence.
package com.aia.logica.componentes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public abstract class Licenciador {

	public static class Descripcion {
		// condiciones, nombre and tipo are keys of the plug-in's idioma bundle.
		public final String icono, condiciones, nombre, proveedor, tipo;

		Descripcion(Properties p) {
			icono = p.getProperty("icono");
			condiciones = p.getProperty("condiciones");
			nombre = p.getProperty("nombre");
			proveedor = p.getProperty("proveedor");
			tipo = p.getProperty("tipo");
		}
	}

	protected final Descripcion descripcion;

	protected Licenciador() {
		Properties p = new Properties();
		try (InputStream in = getClass().getResourceAsStream("descripcion.properties")) {
			p.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		descripcion = new Descripcion(p);
	}
}
