/*
 * Adds a toolbar button that compiles the text of the workspace stored on the toolbar. On success
 * it marks the developer model as changed and refreshes the text's board; on failure it shows a
 * localized error dialog. The toolbar is the shared state: montarItem stores the item under "tigm"
 * and each click event under "vento". accion expects "mt" and "md" to have been placed on the same
 * toolbar beforehand.
 */
package com.jalvebex.desarrollo.ada.generadorDeModelo;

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

public class GeneradorDeModelo extends Licenciador implements IConectable {

	/**
	 * Built once at class load; every image lookup in this class goes through it.
	 */
	public static final Album album = hacerProxy();

	public static Album hacerProxy() {
		return new Album(new String[] { "AIA", "Desarrollo", "ADA" }, "GeneradorDeModelo", GeneradorDeModelo.class);
	}

	public static final ResourceBundle idioma = Ini.getRecursoDelIdioma("com.jalvebex.desarrollo.ada.generadorDeModelo.idioma", GeneradorDeModelo.class);

	@Override
	public Licencia getLicencia() {

		Licencia licencia = new Licencia();

		licencia.setIcono(descripcion.icono);
		licencia.setImagen(album.getImagen(descripcion.icono));
		licencia.setCondiciones(idioma.getString(descripcion.condiciones));
		licencia.setNombre(idioma.getString(descripcion.nombre));
		licencia.setProveedor(descripcion.proveedor);
		licencia.setTipo(idioma.getString(descripcion.tipo));

		return licencia;

	}

	@Override
	public String[] getCategorias() {
		// Returns null, not an empty array.
		return null;
	}

	@Override
	public String[] getToolTips() {
		return new String[] { idioma.getString("GenerarModelo") };
	}

	@Override
	public Image[] getImagenes() {
		return new Image[] { album.getImagen("AIA_Desarrollo_ADA_GeneradorDeModelo/generarModelo.png") };
	}

	@Override
	public ToolItem montarItem(ToolBar barra) {

		// The button style comes from the toolbar's "TipoDeBoton" data when set, otherwise
		// SWT.PUSH. A non-Integer value would fail the cast.
		int TipoDeBoton = barra.getData("TipoDeBoton") != null ? (int) barra.getData("TipoDeBoton") : SWT.PUSH;

		ToolItem tigm = new ToolItem(barra, SWT.FLAT | TipoDeBoton);

		tigm.setImage(getImagenes()[0]);

		tigm.setToolTipText(getToolTips()[0]);

		tigm.addListener(SWT.Selection, e -> {
			barra.setData("vento", e);
			accion(barra);
		});

		barra.setData("tigm", tigm);

		return tigm;

	}

	@Override
	public void accion(ToolBar barra) {

		// If "mt" is absent, mt is null and the compilar call throws a NullPointerException.
		MarcoDeTrabajoTextual mt = (MarcoDeTrabajoTextual) barra.getData("mt");
		MDesarrollador md = (MDesarrollador) barra.getData("md");

		// Only a true result from compilar notifies the model and refreshes the board.
		if (mt.getMarcoTextual().compilar(null, null)) {
			subirElCodigoAlModelo(md);
			actualizarElExploradorDelIDE(mt);
		} else {
			avisarElError();
		}

	}

	private void subirElCodigoAlModelo(MDesarrollador md) {
		md.cambiado();
	}

	private void actualizarElExploradorDelIDE(MarcoDeTrabajoTextual mt) {
		mt.getMarcoTextual().decompilar(null, null);
		mt.getMarcoTextual().getPizarra().cambiado();
	}

	private void avisarElError() {
		// A temporary shell parents the dialog. open() blocks until the user closes the dialog, so
		// disposing the shell afterwards is safe.
		Shell shell = new Shell();
		MessageBox mb = new MessageBox(shell);
		mb.setMessage(idioma.getString("Hay_errores_en_el_archivo"));
		mb.open();
		shell.dispose();
	}

	/**
	 * Menu activation does nothing.
	 */
	@Override
	public void accion(Menu menu) {
	}

}
