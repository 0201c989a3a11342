/*
 * Adds a toggle button to a text-frame toolbar that starts and stops a debugging mode. montarItem
 * creates the button, registers this object as the frame's debug stopper, and stores the button
 * under "tid" in the toolbar's data. A start click sets depuradorActivo, disables the other
 * toolbar items, deactivates the semantic manager and notifies the board. A stop click, or an
 * outside call to pararDepuracion, clears the flag, restores the items and reactivates the
 * manager. Every member after montarItem reads the toolbar through barra, so montarItem must run
 * first.
 */
package com.jalvebex.desarrollo.ada.depurador;

import com.ada.logica.gestor.IGestorSemantico;
import com.ada.presentacion.ADAJava;
import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.Licenciador;
import com.jalvebex.central.Album;
import com.fTextual.MarcoDeTrabajoTextual;
import com.fTextual.presentacion.MarcoTextual;
import com.fTextual.presentacion.pizarra.Pizarra;
import com.hd.api.IParadorDeDepuracion;
import com.librerias.Ini;
import com.patrones.gof.mediador.IColega;

import fGT.ICambiable;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Depurador extends Licenciador implements IConectable,
		IParadorDeDepuracion {

	public static Album hacerProxy() {
		return new Album(new String[] { "AIA", "Desarrollo", "ADA" },
				"Depurador", Depurador.class);
	}

	/**
	 * Built once when the class loads, and used to look up the license icon and both button images
	 * by path.
	 */
	public static final Album album = hacerProxy();

	public static final ResourceBundle idioma = Ini.getRecursoDelIdioma(
			"com.jalvebex.desarrollo.ada.depurador.idioma", Depurador.class);

	@Override
	public Licencia getLicencia() {
		Licencia l = new Licencia();
		l.setIcono(descripcion.icono);
		l.setImagen(album.getImagen(descripcion.icono));
		l.setCondiciones(idioma.getString(descripcion.condiciones));
		l.setNombre(idioma.getString(descripcion.nombre));
		l.setProveedor(descripcion.proveedor);
		l.setTipo(idioma.getString(descripcion.tipo));
		return l;
	}

	@Override
	public String[] getCategorias() {
		return null;
	}

	@Override
	public String[] getToolTips() {
		return new String[] { idioma.getString("Depurar") };
	}

	@Override
	public Image[] getImagenes() {
		return new Image[] { album
				.getImagen("AIA_Desarrollo_ADA_Depurador/depurar.png") };
	}

	/**
	 * Read by setearComandos and cambiarImagen to choose the item states and the icon. It is
	 * written both in the click listener and inside syncExec.
	 */
	boolean depuradorActivo;
	ToolBar barra;

	private void cambiarImagen(ToolItem ti) {
		// If active, the path ends "pararDepurar.png" and the tooltip key is "PararDepuracion".
		// Otherwise it is "depurar.png" with "Depurar".
		String rutaImagen = new StringBuilder("AIA_Desarrollo_ADA_Depurador/")
				.append(depuradorActivo ? "pararDepurar.png" : "depurar.png")
				.toString();
		ti.setImage(album.getImagen(rutaImagen));
		ti.setToolTipText(idioma
				.getString(rutaImagen.endsWith("/depurar.png") ? "Depurar"
						: "PararDepuracion"));
	}

	private void pararLaDepuracion() {
		MarcoDeTrabajoTextual mt = (MarcoDeTrabajoTextual) barra.getData("mt");
		// Restores the buttons and the semantic manager before the frame's debugger is told to
		// stop.
		pararDepuracion();
		((ADAJava) mt.getMarcoTextual()).pararElDepurador();
	}

	@Override
	public void pararDepuracion() {
		// Once the toolbar is disposed, SWT rejects getDisplay, so the call does nothing.
		if (barra.isDisposed())
			return;
		// syncExec runs the block on the UI thread and makes the caller wait, so widgets are
		// updated correctly even when this is called from another thread.
		barra.getDisplay().syncExec(() -> {
			MarcoDeTrabajoTextual mt = (MarcoDeTrabajoTextual) barra
					.getData("mt");
			depuradorActivo = false;
			setearComandos();
			((IGestorSemantico) mt.getMarcoTextual())
					.getGestorSemantico().activar();
			((IGestorSemantico) mt.getMarcoTextual())
					.getGestorSemantico().refrescarPuntosDeGestion();
		});
	}

	// Notifies the board with the debugging change state, then resets it
	private void actualizacionDeDepuracion(ICambiable pizarra) {
		pizarra.setEstadoDeCambiado(64);
		((IColega) pizarra).cambiado();
		pizarra.setEstadoDeCambiado(0);
	}

	void setearComandos() {
		ToolItem tie = (ToolItem) barra.getData("tie");
		ToolItem tid = (ToolItem) barra.getData("tid");
		ToolItem tigm = (ToolItem) barra.getData("tigm");
		ToolItem tip = (ToolItem) barra.getData("tip");
		ToolItem tis = (ToolItem) barra.getData("tis");
		// tid is left out so that the toggle stays usable for stopping. Keys missing from the
		// toolbar give null and are skipped.
		for (ToolItem ti : new ToolItem[] { tie, tigm, tip, tis })
			if (ti != null)
				ti.setEnabled(!depuradorActivo);
		cambiarImagen(tid);
	}

	@Override
	public ToolItem montarItem(ToolBar barra) {
		final MarcoDeTrabajoTextual mtt = (MarcoDeTrabajoTextual) barra
				.getData("mt");
		final MarcoTextual mt = mtt.getMarcoTextual();
		final Pizarra pizarra = mt.getPizarra();

		mt.setParadorDeDepracion(this);
		this.barra = barra;
		// The button style comes from "TipoDeBoton" in the toolbar data when it is present, and
		// falls back to SWT.PUSH.
		int TipoDeBoton = barra.getData("TipoDeBoton") != null ? (Integer) barra
				.getData("TipoDeBoton") : SWT.PUSH;
		ToolItem tid = new ToolItem(barra, SWT.FLAT | TipoDeBoton);
		tid.setImage(getImagenes()[0]);
		tid.setToolTipText(getToolTips()[0]);
		tid.addListener(SWT.Selection, e -> {
			if (!depuradorActivo) {
				depuradorActivo = true;
				// Keeps the click event that started debugging in the toolbar data under "vento".
				barra.setData("vento", e);
				setearComandos();
				((IGestorSemantico) mt).getGestorSemantico().desactivar();
				actualizacionDeDepuracion(pizarra);
			} else {
				depuradorActivo = false;
				pararLaDepuracion();
			}
		});
		barra.setData("tid", tid);
		return tid;
	}

	@Override
	public void accion(ToolBar barra) {
	}

	@Override
	public void accion(Menu menu) {
	}

}
