package com.jalvebex.desarrollo.ada.semantizador;

import com.ada.logica.gestor.IGestorSemantico;
import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.Licenciador;
import com.jalvebex.central.Album;
import com.fTextual.MarcoDeTrabajoTextual;
import com.fTextual.presentacion.MarcoTextual;
import com.librerias.Ini;

import fGT.ICambiable;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * <p>Clase que implementa el acceso al Licenciador y es la encargada de acceder a los servicios de
 * al gestor que controla toda la parte de conocimiento del marco textual en la aplicación. Por estar
 * relacionado con el proceso de conceptualizar el contenido textual del marco desde el argot docente es
 * accesible a través del icono de ada en la barra de herramientas de la aplicación.</p>
 * <p>En caso de preferir una estratificación de tareas similar a la descripción docente es posible
 * ampliar las opciones mediante un sencillo menú</p>
 */

public class Semantizador extends Licenciador implements IConectable{

	public static final Album album=hacerProxy();
	public static Album hacerProxy(){
		return new Album(new String[]{"AIA","Desarrollo","ADA"},"Semantizador",Semantizador.class);
	}
	public static final ResourceBundle idioma = Ini.getRecursoDelIdioma("com.jalvebex.desarrollo.ada.semantizador.idioma",Semantizador.class);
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
		return null;
	}
	@Override
	public String[] getToolTips() {
		return new String[]{idioma.getString("Semantizar")};
	}
	public Image[] getImagenes(){
		return new Image[]{album.getImagen("AIA_Desarrollo_ADA_Semantizador/semantizar.png")};
	}
	
	// Marca el tipo de cambio en la pizarra mientras se gestiona la semántica y luego lo restablece
	private void lanzarCambiado(ICambiable pizarra,MarcoTextual mt, int cambio) {
		// gestionarSemantica runs while the change type is set, so it must come between these
		// calls. The type is put back to 0 only after it returns.
		pizarra.setEstadoDeCambiado(cambio);
		((IGestorSemantico)mt).gestionarSemantica();
		pizarra.setEstadoDeCambiado(0);
	}
	
	private Menu crearMenu(ICambiable pizarra,MarcoTextual mt) {
		// Every arrow click builds a new Shell and Menu, disposed after the menu hides and its
		// selection, if any, has run.
		Shell shell=new Shell();
		Menu menu=new Menu(shell);
		menu.addListener(SWT.Hide,e->shell.getDisplay().asyncExec(shell::dispose));
		MenuItem menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Autoria"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/autoria.png"));
		// The menu is hidden before the handling runs, so it is gone while the work is done.
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,256);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("CRC"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/crc.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,1024);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Metricas"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/metricas.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,2048);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Tareas"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/tareas.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,512);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Asersiones"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/asersiones.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,2304);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Antipatrones"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/antipatrones.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,1280);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Patrones"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/patrones.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,768);});
		
		menuItem=new MenuItem(menu,SWT.NONE);
		menuItem.setText(idioma.getString("Propios"));
		menuItem.setImage(album.getImagen("AIA_Desarrollo_ADA_Semantizador/ancla.png"));
		menuItem.addListener(SWT.Selection,e->{menu.setVisible(false);lanzarCambiado(pizarra, mt,1536);});
		
		return menu;
	}
	
	private void crearMenu(ToolBar barra,ToolItem tis){
		// "mt" must already be stored on the toolbar before mounting, or the next line fails. The
		// pizarra is read once here, while the marco textual is read again on each click.
		MarcoDeTrabajoTextual mt=(MarcoDeTrabajoTextual)barra.getData("mt");
		ICambiable pizarra=mt.getMarcoTextual().getPizarra();
		tis.addListener(SWT.Selection, event->{
			if(event.detail==SWT.ARROW) {
				Menu menu=crearMenu(pizarra,mt.getMarcoTextual());
				Rectangle rect=tis.getBounds();
				// Places the menu under the item's bottom-left corner. Menu.setLocation expects
				// display coordinates, hence toDisplay.
				Point pt=new Point(rect.x,rect.y+rect.height);
				pt=barra.toDisplay(pt);
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);
			}else lanzarCambiado(pizarra,mt.getMarcoTextual(), 0);
		});
	}

	@Override
	public ToolItem montarItem(ToolBar barra) {
		// The menu opens only when the selection detail is SWT.ARROW, which SWT sends only for
		// drop-down tool items. This style must keep that behaviour.
		ToolItem tis = new ToolItem(barra, SWT.NO_MERGE_PAINTS | SWT.DROP_DOWN);
		// Index 0 of the images and tooltips must stay in step.
		tis.setImage(getImagenes()[0]);
		tis.setToolTipText(getToolTips()[0]);
		// Stores the item under "tis" so other code holding the toolbar can reach it.
		barra.setData("tis", tis);
		crearMenu(barra,tis);
		return tis;
	}
	@Override
	public void accion(ToolBar barra) {
		MarcoDeTrabajoTextual mt=(MarcoDeTrabajoTextual)barra.getData("mt");
		((IGestorSemantico)mt.getMarcoTextual()).gestionarSemantica();
	}
	@Override
	public void accion(Menu menu) {
	}
}
