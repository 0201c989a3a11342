// Stand-in for the host platform's libraries: the language bundles.
package com.librerias;

import java.util.Locale;
import java.util.ResourceBundle;

public class Ini {

	public static ResourceBundle getRecursoDelIdioma(String nombre, Class<?> clase) {
		return ResourceBundle.getBundle(nombre, Locale.getDefault(), clase.getClassLoader());
	}
}
