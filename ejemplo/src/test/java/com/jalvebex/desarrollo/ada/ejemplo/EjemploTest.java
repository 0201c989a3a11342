/*
 * Drives the example host end to end. Each test writes its source as Hola.java in a temporary
 * folder, mounts the six plug-ins on a fresh toolbar through Ejemplo.montar, and fires selection
 * events on items fetched from the bar by key. Standard output is redirected into a buffer, so the
 * compile, run, model and semantic messages can be asserted. It is restored after each test,
 * before the shell is disposed. Clicks that may open a message box close it with posted Escape
 * keys, and work that finishes in the background is awaited by pumping the event loop.
 */
package com.jalvebex.desarrollo.ada.ejemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ada.presentacion.ADAJava;
import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.fTextual.MarcoDeTrabajoTextual;
import com.hd.api.IParadorDeDepuracion;
import com.jalvebex.desarrollo.ada.probador.Probador;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test mounts the plug-ins as the start does, on a file of its own, and clicks as a user does.
public class EjemploTest {

	/**
	 * One display shared by every test, created on the first call in the test thread.
	 */
	static final Display display = Display.getDefault();
	/**
	 * The keys under which the bar holds each item, in mount order: compile, debug, run, model,
	 * test and semantize.
	 */
	static final String[] CLAVES = { "tic", "tid", "tie", "tigm", "tip", "tis" };
	static final String HOLA = "public class Hola { public static void main(String[] a) { System.out.println(\"hola\"); } }";
	/**
	 * A syntax error, so javac fails on it.
	 */
	static final String ERRONEO = "public class Hola { int x = ; }";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	/**
	 * The real console, kept so that cerrar can put it back.
	 */
	final PrintStream consola = System.out;
	final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	Shell shell;
	ToolBar barra;
	IConectable[] conectables;

	/**
	 * Always writes Hola.java, so the class name matches the file; a second call in the same test
	 * overwrites it. Output is redirected before mounting, and the buffer is then reset. This
	 * drops the licence lines, so only output from clicks remains. Autoflush makes each println
	 * visible at once.
	 */
	void abrir(String codigo) throws IOException {
		File archivo = new File(carpeta.getRoot(), "Hola.java");
		Files.writeString(archivo.toPath(), codigo);
		System.setOut(new PrintStream(salida, true));
		shell = new Shell(display);
		barra = new ToolBar(shell, SWT.FLAT);
		conectables = Ejemplo.montar(barra, archivo);
		salida.reset();
	}

	@After
	public void cerrar() {
		System.setOut(consola);
		shell.dispose();
	}

	/**
	 * Reads the plug-in's public static field idioma by reflection, which is why get takes null.
	 * It throws if there is no public field with that name.
	 */
	static ResourceBundle idioma(Object conectable) throws ReflectiveOperationException {
		return (ResourceBundle) conectable.getClass().getField("idioma").get(null);
	}

	ADAJava editor() {
		return (ADAJava) ((MarcoDeTrabajoTextual) barra.getData("mt")).getMarcoTextual();
	}

	ToolItem item(String clave) {
		return (ToolItem) barra.getData(clave);
	}

	void clic(String clave) {
		// Listeners run synchronously inside this call, with an event whose detail is 0, so a
		// plain selection is made rather than an arrow.
		item(clave).notifyListeners(SWT.Selection, new Event());
	}

	// Clicks and closes, with Escape, the message box that the click opens; false when none opened.
	boolean clicConAviso(String clave) {
		// A one-element array, so the lambda can set it.
		boolean[] abierto = { false };
		Runnable escape = () -> {
			abierto[0] = true;
			for (int tipo : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event e = new Event();
				e.type = tipo;
				e.keyCode = SWT.ESC;
				display.post(e);
			}
		};
		// The timer fires only while events are dispatched. That happens inside the modal loop of
		// a message box the click opens: after 1000 ms it marks abierto and posts Escape down and
		// up, which closes the box and lets clic return. If no box opens, no dispatch happens, and
		// the cancel below keeps the escape from firing later.
		display.timerExec(1000, escape);
		clic(clave);
		display.timerExec(-1, escape);
		return abierto[0];
	}

	void assertHabilitados(boolean habilitados, String... claves) {
		for (String clave : claves)
			assertEquals(clave, habilitados, item(clave).getEnabled());
	}

	String salida() {
		return salida.toString();
	}

	/**
	 * Gives up to 300 rounds of about 50 ms each, roughly 15 seconds, and drains pending events
	 * each round. It then asserts the condition, so a timeout fails the test.
	 */
	void esperar(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 300 && !condicion.getAsBoolean(); i++) {
			while (display.readAndDispatch())
				;
			Thread.sleep(50);
		}
		assertTrue(condicion.getAsBoolean());
	}

	@Test
	public void cadaConectableDaSuLicenciaDeSuPropioIdioma() throws Exception {
		abrir(HOLA);
		for (IConectable c : conectables) {
			Licencia l = c.getLicencia();
			ResourceBundle idioma = idioma(c);
			assertEquals(idioma.getString("Nombre"), l.getNombre());
			assertEquals(idioma.getString("Tipo"), l.getTipo());
			assertEquals(idioma.getString("Condiciones"), l.getCondiciones());
			assertNotNull(l.getImagen());
		}
	}

	@Test
	public void elInicioMontaSeisItemsConSusTooltips() throws Exception {
		abrir(HOLA);
		// Item i on the bar is the same widget stored under CLAVES[i], which shows that items are
		// both added and keyed in mount order.
		assertEquals(6, barra.getItemCount());
		String[] tooltips = { "Compilar", "Depurar", "Ejecutar", "GenerarModelo", "Probar", "Semantizar" };
		for (int i = 0; i < 6; i++) {
			assertEquals(barra.getItem(i), item(CLAVES[i]));
			assertEquals(idioma(conectables[i]).getString(tooltips[i]), item(CLAVES[i]).getToolTipText());
			assertNotNull(item(CLAVES[i]).getImage());
		}
	}

	@Test
	public void compilarEjecutaElMain() throws Exception {
		abrir(HOLA);
		// A successful compile opens no box, lists the class in the explorer and runs main, which
		// prints "hola".
		assertFalse(clicConAviso("tic"));
		assertTrue(salida(), salida().contains("Explorador: [Hola]"));
		assertTrue(salida(), salida().contains("hola"));
	}

	@Test
	public void compilarSinMainNoEjecutaYConErroresAvisaONotifica() throws Exception {
		// Three files in one test. With no main, the file compiles and is listed but nothing runs.
		// A main that throws opens a box and puts the exception text in the output. A compile
		// error opens no box, shows the compiler errors and skips the explorer.
		abrir("public class Hola { }");
		assertFalse(clicConAviso("tic"));
		assertTrue(salida(), salida().contains("Explorador: [Hola]"));
		abrir("public class Hola { public static void main(String[] a) { throw new RuntimeException(\"roto\"); } }");
		assertTrue(clicConAviso("tic"));
		assertTrue(salida(), salida().contains("roto"));
		abrir(ERRONEO);
		assertFalse(clicConAviso("tic"));
		assertTrue(salida(), salida().contains("Compilación: ") && salida().contains("error"));
		assertFalse(salida(), salida().contains("Explorador"));
	}

	@Test
	public void ejecutarCorreElProgramaCompilado() throws Exception {
		abrir(HOLA);
		clic("tic");
		// Drops the compile click's output, so only the run's output is compared.
		salida.reset();
		clic("tie");
		assertEquals("hola\n", salida());
	}

	@Test
	public void generarModeloSubeLasClasesYAvisaDeLosErrores() throws Exception {
		abrir("public class Hola { class Dentro { } }");
		assertFalse(clicConAviso("tigm"));
		// The nested class appears under its binary name, Hola$Dentro, both in the model and in
		// the explorer.
		assertTrue(salida(), salida().contains("Modelo: [Hola, Hola$Dentro]"));
		assertTrue(salida(), salida().contains("Explorador: [Hola, Hola$Dentro]"));
		abrir(ERRONEO);
		// A compile error here opens a box and leaves the model untouched.
		assertTrue(clicConAviso("tigm"));
		assertFalse(salida(), salida().contains("Modelo"));
	}

	@Test
	public void probarDeshabilitaLosItemsYPararLosRestablece() throws Exception {
		abrir(HOLA);
		ResourceBundle idioma = idioma(conectables[4]);
		assertFalse(clicConAviso("tip"));
		assertTrue(salida(), salida().contains("hola"));
		assertHabilitados(false, "tic", "tis", "tigm", "tid");
		assertEquals(idioma.getString("PararPrueba"), item("tip").getToolTipText());
		// assertSame needs getImagen to return the same cached Image for the same path.
		assertSame(Probador.album.getImagen("AIA_Desarrollo_ADA_Probador/pararPrueba.png"), item("tip").getImage());
		clic("tip");
		assertHabilitados(true, "tic", "tis", "tigm", "tid");
		assertEquals(idioma.getString("Probar"), item("tip").getToolTipText());
		assertSame(Probador.album.getImagen("AIA_Desarrollo_ADA_Probador/probar.png"), item("tip").getImage());
	}

	// After either failure no test runs, so the bar is as before the click.
	@Test
	public void probarAvisaDeUnaAsercionFallidaYNotificaLosErroresDeCompilacion() throws Exception {
		// The child gets no arguments and runs with assertions on, so the assert fails with "sin
		// argumentos".
		abrir("public class Hola { public static void main(String[] a) { assert a.length > 0 : \"sin argumentos\"; } }");
		assertTrue(clicConAviso("tip"));
		assertTrue(salida(), salida().contains("sin argumentos"));
		assertHabilitados(true, "tic", "tis", "tigm", "tid");
		assertEquals(idioma(conectables[4]).getString("Probar"), item("tip").getToolTipText());
		abrir(ERRONEO);
		assertFalse(clicConAviso("tip"));
		assertTrue(salida(), salida().contains("Compilación: ") && salida().contains("error"));
		assertHabilitados(true, "tic", "tis", "tigm", "tid");
	}

	@Test
	public void depurarArrancaLaDepuracionYPararlaRestableceLaBarra() throws Exception {
		// Prints once and then sleeps for a minute, so the debug run is still alive when the test
		// stops it.
		abrir("public class Hola { public static void main(String[] a) throws Exception { System.out.println(\"empieza\"); Thread.sleep(60000); } }");
		ResourceBundle idioma = idioma(conectables[1]);
		clic("tid");
		assertHabilitados(false, "tie", "tigm", "tip", "tis");
		assertEquals(idioma.getString("PararDepuracion"), item("tid").getToolTipText());
		// The semantic manager stays off while debugging. After the stop it is back on and
		// refreshes once in state 0.
		assertFalse(editor().getGestorSemantico().isActivo());
		esperar(() -> salida().contains("empieza"));
		clic("tid");
		assertHabilitados(true, "tie", "tigm", "tip", "tis");
		assertEquals(idioma.getString("Depurar"), item("tid").getToolTipText());
		assertTrue(editor().getGestorSemantico().isActivo());
		assertTrue(salida(), salida().contains("Gestor semántico: Hola.java en el estado 0"));
		// Waits until this JVM has no child process left, so the killed debug run does not outlive
		// the test.
		esperar(() -> ProcessHandle.current().children().count() == 0);
	}

	@Test
	public void laDepuracionQueAcabaSolaRestableceLaBarraSalvoSiEstaCerrada() throws Exception {
		abrir(HOLA);
		clic("tid");
		// HOLA ends by itself, so the run item being enabled again shows that the bar was restored
		// without a click.
		esperar(() -> item("tie").getEnabled());
		assertEquals(idioma(conectables[1]).getString("Depurar"), item("tid").getToolTipText());
		assertTrue(editor().getGestorSemantico().isActivo());
		assertTrue(salida(), salida().contains("hola"));
		// With the shell disposed, calling pararDepuracion directly must complete without
		// throwing.
		shell.dispose();
		((IParadorDeDepuracion) conectables[1]).pararDepuracion();
	}

	@Test
	public void semantizarGestionaElArchivoEnElEstadoCero() throws Exception {
		abrir(HOLA);
		clic("tis");
		conectables[5].accion(barra);
		// The click and the direct accion(barra) each give one refresh in state 0, hence two
		// identical lines.
		assertEquals("Gestor semántico: Hola.java en el estado 0\n".repeat(2), salida());
	}

	@Test
	public void cadaVistaDelMenuSeGestionaBajoSuEstado() throws Exception {
		abrir(HOLA);
		Menu[] menu = { null };
		Listener mostrado = e -> menu[0] = (Menu) e.widget;
		display.addFilter(SWT.Show, mostrado);
		Event flecha = new Event();
		flecha.detail = SWT.ARROW;
		item("tis").notifyListeners(SWT.Selection, flecha);
		esperar(() -> menu[0] != null);
		display.removeFilter(SWT.Show, mostrado);
		String[] claves = { "Autoria", "CRC", "Metricas", "Tareas", "Asersiones", "Antipatrones", "Patrones", "Propios" };
		// The states are in the same order as the menu labels. For example, selecting the first
		// item, Autoria, must print the refresh with state 256.
		int[] estados = { 256, 1024, 2048, 512, 2304, 1280, 768, 1536 };
		assertEquals(8, menu[0].getItemCount());
		for (int i = 0; i < 8; i++) {
			MenuItem vista = menu[0].getItem(i);
			assertEquals(idioma(conectables[5]).getString(claves[i]), vista.getText());
			salida.reset();
			vista.notifyListeners(SWT.Selection, new Event());
			assertEquals("Gestor semántico: Hola.java en el estado " + estados[i] + "\n", salida());
		}
		// After all eight selections, the board's state is back to 0, so no view leaves its state
		// behind.
		assertEquals(0, editor().getPizarra().getEstadoDeCambiado());
	}
}
