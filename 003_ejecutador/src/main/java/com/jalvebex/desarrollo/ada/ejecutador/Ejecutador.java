/*
 * Builds the toolbar button that triggers execution. License data comes from the inherited
 * descripcion fields and a language bundle. montarItem reads the text framework from the bar's
 * "mt" entry. Each click stores the SWT event on the bar and sends a change notice to that
 * framework's blackboard.
 */
package com.jalvebex.desarrollo.ada.ejecutador;

import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.Licenciador;
import com.jalvebex.central.Album;
import com.fTextual.MarcoDeTrabajoTextual;
import com.fTextual.presentacion.pizarra.Pizarra;
import com.librerias.Ini;
import com.patrones.gof.mediador.IColega;

import fGT.ICambiable;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Ejecutador extends Licenciador implements IConectable {

	/**
	 * Created once at class load; getLicencia and getImagenes resolve images through it.
	 */
	public static final Album album = hacerProxy();

	public static Album hacerProxy() {
		return new Album(new String[] { "AIA", "Desarrollo", "ADA" }, "Ejecutador", Ejecutador.class);
	}

	public static final ResourceBundle idioma = Ini.getRecursoDelIdioma("com.jalvebex.desarrollo.ada.ejecutador.idioma", Ejecutador.class);

	@Override
	public Licencia getLicencia() {
		Licencia l = new Licencia();
		l.setIcono(descripcion.icono);
		l.setImagen(album.getImagen(descripcion.icono));
		// Conditions, name and type are bundle keys resolved per call, while icon and provider are
		// copied unchanged.
		l.setCondiciones(idioma.getString(descripcion.condiciones));
		l.setNombre(idioma.getString(descripcion.nombre));
		l.setProveedor(descripcion.proveedor);
		l.setTipo(idioma.getString(descripcion.tipo));

		return l;
	}

	@Override
	public String[] getCategorias() {
		// No categories are offered; callers receive null rather than an empty array.
		return null;
	}

	@Override
	public String[] getToolTips() {
		return new String[] { idioma.getString("Ejecutar") };
	}

	@Override
	public Image[] getImagenes() {
		return new Image[] { album.getImagen("AIA_Desarrollo_ADA_Ejecutador/ejecutar.png") };
	}

	// Marks the blackboard as changed by an execution, notifies it, then resets the state
	private void actualizacionDeEjecucion(ICambiable colega) {
		// The notification is sent while the state holds 16, and the reset to 0 keeps that value
		// from outlasting this call.
		colega.setEstadoDeCambiado(16);
		((IColega) colega).cambiado();
		colega.setEstadoDeCambiado(0);
	}

	@Override
	public ToolItem montarItem(ToolBar barra) {
		// The bar must carry the framework under "mt"; if absent the cast gives null and the next
		// line throws NullPointerException.
		MarcoDeTrabajoTextual mt = (MarcoDeTrabajoTextual) barra.getData("mt");
		Pizarra pizarra = mt.getMarcoTextual().getPizarra();
		// Style falls back to SWT.PUSH unless the bar stores an Integer under "TipoDeBoton".
		int TipoDeBoton = barra.getData("TipoDeBoton") != null ? (int) barra.getData("TipoDeBoton") : SWT.PUSH;

		ToolItem tie = new ToolItem(barra, SWT.FLAT | TipoDeBoton);
		tie.setImage(getImagenes()[0]);
		tie.setToolTipText(getToolTips()[0]);
		tie.addListener(SWT.Selection, e -> {
			barra.setData("vento", e);
			actualizacionDeEjecucion(pizarra);
		});
		// The item is also published on the bar under "tie".
		barra.setData("tie", tie);
		return tie;
	}

	@Override
	public void accion(ToolBar barra) {
	}

	@Override
	public void accion(Menu menu) {
	}
}
