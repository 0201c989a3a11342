/*
 * Builds a toolbar toggle button that compiles and tests the text in the current workbench, or
 * stops a running test, and supplies the plugin's license text and images. montarItem creates the
 * item, stores it in the toolbar's data under "tip" and sends each click to accion(ToolBar).
 * accion reads the shared workbench ("mt"), developer ("md") and sibling items ("tic", "tid",
 * "tigm", "tis") from that same data. So montarItem must run, and "mt" must be stored, before the
 * first click.
 */
package com.jalvebex.desarrollo.ada.probador;

import com.aia.logica.api.IConectable;
import com.aia.logica.componentes.Licencia;
import com.aia.logica.componentes.Licenciador;
import com.aia.logica.plataforma.conectables.plugin.implementacion.desarrollo.MDesarrollador;
import com.jalvebex.central.Album;
import com.fTextual.MarcoDeTrabajoTextual;
import com.librerias.Ini;
import com.probador.api.IProbador;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Probador
extends Licenciador
implements IConectable
{

  /**
   * Every image in this class is looked up in this album by a path under
   * "AIA_Desarrollo_ADA_Probador/".
   */
  public static final Album album=hacerProxy();

  public Probador()
  {

  }

  public static Album hacerProxy()
  {
    return new Album(new String[]{"AIA","Desarrollo","ADA"},"Probador",Probador.class);
  }

  /**
   * Holds every user-facing text; the values read from descripcion and the literal keys below are
   * looked up here.
   */
  public static final ResourceBundle idioma = Ini.getRecursoDelIdioma("com.jalvebex.desarrollo.ada.probador.idioma",Probador.class);

  @Override
  public Licencia getLicencia()
  {
    // Icon and provider are set as stored, while name, conditions and type are first translated
    // through idioma.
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
  public String[] getCategorias()
  {
    return null;
  }


  @Override
  public String[] getToolTips()
  {
    return new String[]{idioma.getString("Probar")};
  }

  @Override
  public Image[] getImagenes()
  {
    return new Image[]{album.getImagen("AIA_Desarrollo_ADA_Probador/probar.png")};
  }

  private void cambiarImagen(ToolItem ti ,boolean isProbando)
  {
    // isProbando true picks the start icon, false the stop icon; the tooltip key is then chosen
    // from the path suffix, so it always matches the icon.
    String rutaImagen = "AIA_Desarrollo_ADA_Probador/"+(isProbando?"probar.png":"pararPrueba.png");
    ti.setImage(album.getImagen(rutaImagen));
    ti.setToolTipText(idioma.getString(rutaImagen.endsWith("/probar.png")?"Probar":"PararPrueba"));
  }

  private void mostrarSalidaEnLaPerspectivaDeCompilacion(MDesarrollador md)
  {

    md.notificar(null);
  }

  private void actualizarElExploradorDelIDE(MarcoDeTrabajoTextual mt)
  {
    mt.getMarcoTextual().decompilar(null);
  }

  private boolean probarElArchivo(MarcoDeTrabajoTextual mt)
  {
    return ((IProbador)mt.getMarcoTextual()).probar(null);
  }

  private void avisarElError() {
    // Each warning opens its own new Shell, disposed once the warning closes.
    Shell shell=new Shell();
    MessageBox mb=new MessageBox(shell);
    mb.setMessage(idioma.getString("Hay_errores_en_la_prueba"));
    mb.open();
    shell.dispose();
  }

  @Override
  public void accion(Menu menu) {

    // ningún funcionamiento
  }

  @Override
  public ToolItem montarItem(ToolBar barra) {
    // The button style can be set beforehand under "TipoDeBoton" in the toolbar data, and falls
    // back to SWT.PUSH; it is always combined with SWT.FLAT.
    int TipoDeBoton = barra.getData("TipoDeBoton")!=null? (int) barra.getData("TipoDeBoton"):SWT.PUSH;
    ToolItem tip = new ToolItem(barra,SWT.FLAT |TipoDeBoton);
    tip.setImage(getImagenes()[0]);
    tip.setToolTipText(getToolTips()[0]);
    tip.addListener(SWT.Selection, e->{
      // The click event is kept under "vento" so code reading the toolbar data can reach it during
      // accion.
      barra.setData("vento", e);
      accion(barra);
    });

    barra.setData("tip", tip);
    return tip;
  }

  @Override
  public void accion(ToolBar barra) {

    MarcoDeTrabajoTextual mt = (MarcoDeTrabajoTextual)barra.getData("mt");
    MDesarrollador md        = (MDesarrollador)barra.getData("md");

    ToolItem
    tic = (ToolItem) barra.getData("tic"),
    tid = (ToolItem) barra.getData("tid"),
    tigm= (ToolItem) barra.getData("tigm"),
    tip = (ToolItem) barra.getData("tip"),
    tis = (ToolItem) barra.getData("tis");


    if(mt!=null && ((IProbador)mt.getMarcoTextual()).isProbando()) {
      if(tic!=null) tic.setEnabled(false);
    }
    else if(tic!=null) tic.setEnabled(true);

    // A click while a test runs stops it, enables the sibling items again and restores the start
    // icon.
    if( ((IProbador)mt.getMarcoTextual()).isProbando() ) // está probando
    {
      if(tic!=null) tic.setEnabled(true);
      if(tis!=null) tis.setEnabled(true);
      if(tigm!=null)tigm.setEnabled(true);
      if(tid!=null) tid.setEnabled(true);
      cambiarImagen(tip,true);
      ((IProbador)mt.getMarcoTextual()).pararPrueba();
    } else {
      // The sibling items stay disabled while compiling and testing; if compilation fails, only md
      // is notified.
      if (tic != null) tic.setEnabled(false);
      if (tis != null) tis.setEnabled(false);
      if(tigm!=null)tigm.setEnabled(false);
      if (tid != null) tid.setEnabled(false);
      if(mt.getMarcoTextual().compilar(null)) {
        actualizarElExploradorDelIDE(mt);
        cambiarImagen(tip,false);
        // A false result from probar opens a warning.
        if(!probarElArchivo(mt))
        {
          avisarElError();
       }
      }
      else
        mostrarSalidaEnLaPerspectivaDeCompilacion(md);
      // No test runs after a failed compile or test: the other items and the start icon come back.
      if(!((IProbador)mt.getMarcoTextual()).isProbando()) {
        if(tic!=null) tic.setEnabled(true);
        if(tis!=null) tis.setEnabled(true);
        if(tigm!=null)tigm.setEnabled(true);
        if(tid!=null) tid.setEnabled(true);
        cambiarImagen(tip,true);
      }
    }

  }
}
