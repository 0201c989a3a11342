// The start: an example host, playing the platform, that mounts the six plug-ins on the toolbar
// of the editor of one .java file.
package com.jalvebex.desarrollo.ada.ejemplo;

import com.ada.presentacion.ADAJava;
import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo.MDesarrollador;
import com.fTextual.MarcoDeTrabajoTextual;
import com.jalvebex.desarrollo.ada.compilador.Compilador;
import com.jalvebex.desarrollo.ada.depurador.Depurador;
import com.jalvebex.desarrollo.ada.ejecutador.Ejecutador;
import com.jalvebex.desarrollo.ada.generadorDeModelo.GeneradorDeModelo;
import com.jalvebex.desarrollo.ada.probador.Probador;
import com.jalvebex.desarrollo.ada.semantizador.Semantizador;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class Ejemplo {

	/**
	 * Builds one ADAJava editor for the file and wraps it in a text workspace stored on the bar
	 * under "mt" and a development perspective stored under "md". It then mounts each plug-in's
	 * item on the bar and prints its licence. The array it returns keeps the mount order.
	 */
	public static IConectable[] montar(ToolBar barra, File archivo) {
		ADAJava ada = new ADAJava(archivo);
		barra.setData("mt", new MarcoDeTrabajoTextual(ada));
		barra.setData("md", new MDesarrollador(ada));
		// The order matters. The tests index the result as 1 debugger, 4 prober and 5 semantizer,
		// and they expect the bar's items to appear in this same order.
		IConectable[] conectables = { new Compilador(), new Depurador(), new Ejecutador(), new GeneradorDeModelo(),
				new Probador(), new Semantizador() };
		for (IConectable c : conectables) {
			c.montarItem(barra);
			Licencia l = c.getLicencia();
			System.out.println("Licencia: " + l.getNombre() + " | " + l.getTipo() + " | " + l.getProveedor() + " | "
					+ l.getCondiciones());
		}
		return conectables;
	}

	/**
	 * Expects the path of a .java file as args[0], which is used both as the window title and as
	 * the edited file. With no arguments, this line throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText(args[0]);
		shell.setLayout(new FillLayout());
		montar(new ToolBar(shell, SWT.FLAT), new File(args[0]));
		shell.pack();
		shell.open();
		// Standard SWT loop: it dispatches events and sleeps when there are none, until the window
		// is closed, and only then frees the display.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}
}
