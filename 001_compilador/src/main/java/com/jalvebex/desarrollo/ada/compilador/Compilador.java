/*
 * Adds a toolbar button that compiles the text held by a textual work frame and then refreshes,
 * runs or reports the result. Clicking the item built by montarItem stores the event on the bar
 * and calls accion, which expects the frame and developer objects already stored on the bar under
 * "mt" and "md". A failed compile notifies the developer. A successful one refreshes the explorer,
 * may run the file, and marks the board changed.
 */
package com.jalvebex.desarrollo.ada.compilador;

import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.Licenciador;
import com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo.MDesarrollador;
import com.jalvebex.central.Album;
import com.fTextual.MarcoDeTrabajoTextual;
import com.librerias.Ini;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Compilador extends Licenciador  implements IConectable {

	/**
	 * Built once when the class loads; the licence and button images are both looked up in it.
	 */
	public static final Album album=hacerProxy();
	
	public static Album hacerProxy() {
		return new Album(new String[] { "AIA", "Desarrollo", "ADA" }, "Compilador", Compilador.class);
	}
	
	/**
	 * Every shown text is a key looked up in this bundle, so a missing key makes getString throw
	 * MissingResourceException.
	 */
	public static final ResourceBundle idioma= Ini.getRecursoDelIdioma("com.jalvebex.desarrollo.ada.compilador.idioma",Compilador.class);

	public Licencia getLicencia() { 
		Licencia licencia=new Licencia();
		// The same icon key is stored as is and also used to fetch the image from the album.
		licencia.setIcono(descripcion.icono);
		licencia.setImagen(album.getImagen(descripcion.icono));
		licencia.setCondiciones(idioma.getString(descripcion.condiciones));
		licencia.setNombre(idioma.getString(descripcion.nombre));
		licencia.setProveedor(descripcion.proveedor);
		licencia.setTipo(idioma.getString(descripcion.tipo));
		return licencia;
	}

	public String[] getCategorias() {
		return null; 
	}

	public String[] getToolTips() {
		return new String[] { idioma.getString("Compilar") };
	}

	public Image[] getImagenes() {
		return new Image[] { album.getImagen("AIA_Desarrollo_ADA_Compilador/compilar.png") };
	}

	private void mostrarSalidaEnLaPerspectivaDeCompilacion(MDesarrollador md) {
		md.notificar(null);
	}

	private void actualizarElExploradorDelIDE(MarcoDeTrabajoTextual mt) {
		mt.getMarcoTextual().decompilar(null);
	}

	private boolean ejecutarElArchivo(MarcoDeTrabajoTextual mt) {
		return mt.getMarcoTextual().ejecutar(null);
	}

	private void avisarElError() {
		// A temporary shell owns the blocking box and is disposed once the box closes.
		Shell shell = new Shell();
		MessageBox mb = new MessageBox(shell);
		mb.setMessage(idioma.getString("Hay_errores_en_la_ejecucion"));
		mb.open();
		shell.dispose();
	}

	public ToolItem montarItem(ToolBar barra) {
		// The "TipoDeBoton" value must be an Integer, for example SWT.CHECK for a flat check item;
		// with none, SWT.PUSH is used.
		int TipoDeBoton = barra.getData("TipoDeBoton") != null ? (Integer) (barra.getData("TipoDeBoton")): SWT.PUSH;
		ToolItem tic = new ToolItem(barra, SWT.FLAT | TipoDeBoton);
		tic.setImage(getImagenes()[0]);
		tic.setToolTipText(getToolTips()[0]);
		tic.addListener(SWT.Selection, e -> {
			barra.setData("vento", e);
			accion(barra);
		});
		// Each call overwrites the item stored under "tic", so only the last one built stays
		// there.
		barra.setData("tic", tic);
		return tic;
	}

	public void accion(ToolBar barra) {
		MarcoDeTrabajoTextual mt=(MarcoDeTrabajoTextual)barra.getData("mt");
		MDesarrollador md=(MDesarrollador)barra.getData("md");
		if (mt.getMarcoTextual().compilar(null)) {
			actualizarElExploradorDelIDE(mt);
			if (!mt.getMarcoTextual().getResultadoDeCompilacion().errorEnElArchivo) {
				// A file is run only if it has a main; when the run fails an error box appears,
				// but the board is still marked changed.
				if (mt.getMarcoTextual().tieneMain())
					if (!ejecutarElArchivo(mt))
						avisarElError();
				mt.getMarcoTextual().getPizarra().cambiado();
			} else
				// A successful compile whose file had errors still marks the board changed, once.
				mt.getMarcoTextual().getPizarra().cambiado();
		} else
			mostrarSalidaEnLaPerspectivaDeCompilacion(md);
	}

	public void accion(Menu menu) {
	}

}
