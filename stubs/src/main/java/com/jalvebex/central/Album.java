// Stand-in for the host platform: the images of one plug-in, read from its class path.
package com.jalvebex.central;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class Album {

	private final Class<?> clase;
	private final Map<String, Image> imagenes = new HashMap<>();

	// ruta and nombre name the album in the host; the stand-in finds each image by its own path.
	public Album(String[] ruta, String nombre, Class<?> clase) {
		this.clase = clase;
	}

	public Image getImagen(String path) {
		return imagenes.computeIfAbsent(path, p -> {
			try (InputStream in = clase.getClassLoader().getResourceAsStream(p)) {
				return new Image(Display.getDefault(), in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
