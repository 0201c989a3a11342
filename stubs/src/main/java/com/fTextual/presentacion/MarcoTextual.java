// Stand-in for the host platform: the editor of one .java file. It compiles the file with the
// JDK's compiler into the folder "clases" beside it and runs the compiled class in a child java.
package com.fTextual.presentacion;

import com.fTextual.presentacion.pizarra.Pizarra;
import com.hd.api.IParadorDeDepuracion;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class MarcoTextual {

	public static class ResultadoDeCompilacion {
		public boolean errorEnElArchivo;
		public String mensajes = "";
	}

	protected final File archivo;
	private final Path salida;
	private final Pizarra pizarra = new Pizarra(this);
	private ResultadoDeCompilacion resultado = new ResultadoDeCompilacion();
	private IParadorDeDepuracion parador;
	protected volatile Process depuracion;

	public MarcoTextual(File archivo) {
		this.archivo = archivo;
		salida = archivo.getAbsoluteFile().toPath().resolveSibling("clases");
		try {
			Files.createDirectories(salida);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// The host's arguments; the stand-in takes none, in either form.
	public boolean compilar(Object contexto) {
		return compilar(contexto, null);
	}

	public boolean compilar(Object contexto, Object monitor) {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		StringWriter mensajes = new StringWriter();
		resultado = new ResultadoDeCompilacion();
		try (StandardJavaFileManager archivos = javac.getStandardFileManager(null, null, null)) {
			resultado.errorEnElArchivo = !javac.getTask(mensajes, archivos, null, List.of("-d", salida.toString()), null,
					archivos.getJavaFileObjects(archivo)).call();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		resultado.mensajes = mensajes.toString();
		return !resultado.errorEnElArchivo;
	}

	public ResultadoDeCompilacion getResultadoDeCompilacion() {
		return resultado;
	}

	// The compiled classes, by their binary names.
	public List<String> clases() {
		try (Stream<Path> s = Files.walk(salida)) {
			return s.map(p -> salida.relativize(p).toString()).filter(c -> c.endsWith(".class"))
					.map(c -> c.substring(0, c.length() - 6).replace(File.separatorChar, '.')).sorted()
					.collect(Collectors.toList());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void decompilar(Object contexto) {
		decompilar(contexto, null);
	}

	public void decompilar(Object contexto, Object monitor) {
		System.out.println("Explorador: " + clases());
	}

	// The class named as the file, in whatever package the file declares.
	private String clase() {
		String nombre = archivo.getName().replaceFirst("\\.java$", "");
		return clases().stream().filter(c -> c.equals(nombre) || c.endsWith("." + nombre)).findFirst().orElse(nombre);
	}

	public boolean tieneMain() {
		try (URLClassLoader cl = new URLClassLoader(new URL[] { salida.toUri().toURL() },
				ClassLoader.getPlatformClassLoader())) {
			Method main = Class.forName(clase(), false, cl).getMethod("main", String[].class);
			return Modifier.isStatic(main.getModifiers()) && main.getReturnType() == void.class;
		} catch (ReflectiveOperationException | IOException e) {
			return false;
		}
	}

	protected Process lanzar(String... opciones) {
		List<String> orden = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		orden.addAll(List.of(opciones));
		orden.addAll(List.of("-cp", salida.toString(), clase()));
		try {
			return new ProcessBuilder(orden).redirectErrorStream(true).start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Copies the program's output to standard output; its exit code, or -1 when the wait fails.
	protected int esperar(Process p) {
		try {
			p.getInputStream().transferTo(System.out);
			return p.waitFor();
		} catch (IOException | InterruptedException e) {
			return -1;
		}
	}

	public boolean ejecutar(Object contexto) {
		return esperar(lanzar()) == 0;
	}

	public Pizarra getPizarra() {
		return pizarra;
	}

	public void setParadorDeDepracion(IParadorDeDepuracion parador) {
		this.parador = parador;
	}

	// Compiles and starts the debug run in the background; when it ends by itself, not through
	// pararElDepurador, the parador is called from the waiting thread.
	public void depurar() {
		compilar(null);
		Process p = depuracion = lanzar();
		new Thread(() -> {
			esperar(p);
			if (depuracion == p) {
				depuracion = null;
				if (parador != null)
					parador.pararDepuracion();
			}
		}).start();
	}
}
