// Stand-in for the host platform: what the host asks of each plug-in it mounts.
package com.aia.logica.api;

import com.aia.logica.componentes.Licencia;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public interface IConectable {

	Licencia getLicencia();

	String[] getCategorias();

	String[] getToolTips();

	Image[] getImagenes();

	ToolItem montarItem(ToolBar barra);

	void accion(ToolBar barra);

	void accion(Menu menu);
}
