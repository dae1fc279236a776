/*
 * Holds one news row that Fragment_Noticias builds from a server JSON object, keeping the raw
 * publication date beside a display form of it. Custom_Noticias shows the display date, title,
 * detail and source, and loads the photo from idlist and urlImagenlist; a tap opens
 * urlNoticialist. The display date is computed once in the constructor, so setfechaPublicacionlist
 * leaves it unchanged, and a caller changing the raw date sets both to keep them in step.
 */
package com.lanvilia.ugt.pantallas.noticias;

import android.content.Context;

import com.lanvilia.ugt.motores.Motor_Fecha;

import java.io.Serializable;

/*
 * Clase modelo de los elementos de la lista de noticias
 */
public class Item_Noticias implements Serializable {
    private int idlist;
    private String titulolist;
    private String detallelist;
    private String fechaCaducidadlist;
    private String fechaPublicacionlist;
    private String fechaPublicacion_bonitalist;
    /**
     * Fragment_Noticias passes an empty string here when the server field holds the text "null",
     * so the source line shows blank.
     */
    private String fuentelist;
    private String urlImagenlist;
    /**
     * Opened in Pantalla_WebView, with titulolist as the window title, when the row is tapped.
     */
    private String urlNoticialist;

    public Item_Noticias(Context context, int idlist, String titulolist, String detallelist, String fechaCaducidadlist,
                         String fechaPublicacionlist, String fuentelist, String urlImagenlist, String urlNoticialist) {
        this.idlist = idlist;
        this.titulolist = titulolist;
        this.detallelist = detallelist;
        this.fechaCaducidadlist = fechaCaducidadlist;
        this.fechaPublicacionlist = fechaPublicacionlist;
        // The Context is used only for this conversion and is not stored; Fragment_Noticias passes
        // the date with any 'T' separator already replaced by a space.
        this.fechaPublicacion_bonitalist = Motor_Fecha.getFechaLarga_Dia_Mes(context, fechaPublicacionlist);
        this.fuentelist = fuentelist;
        this.urlImagenlist = urlImagenlist;
        this.urlNoticialist = urlNoticialist;
    }

    public int getidlist() {
        return this.idlist;
    }
    public void setidlist(int idlist) {
        this.idlist = idlist;
    }

    public String gettitulolist() {
        return this.titulolist;
    }
    public void settitulolist(String titulolist) {
        this.titulolist = titulolist;
    }

    public String getdetallelist() {
        return this.detallelist;
    }
    public void setdetallelist(String detallelist) {
        this.detallelist = detallelist;
    }

    public String getfechaCaducidadlist() {
        return this.fechaCaducidadlist;
    }
    public void setfechaCaducidadlist(String fechaCaducidadlist) {
        this.fechaCaducidadlist = fechaCaducidadlist;
    }

    public String getfechaPublicacionlist() {
        return this.fechaPublicacionlist;
    }
    public void setfechaPublicacionlist(String fechaPublicacionlist) {
        this.fechaPublicacionlist = fechaPublicacionlist;
    }

    public String getfechaPublicacion_bonitalist() {
        return this.fechaPublicacion_bonitalist;
    }
    public void setfechaPublicacion_bonitalist(String fechaPublicacion_bonitalist) {
        this.fechaPublicacion_bonitalist = fechaPublicacion_bonitalist;
    }

    public String getfuentelist() {
        return this.fuentelist;
    }
    public void setfuentelist(String fuentelist) {
        this.fuentelist = fuentelist;
    }

    public String geturlImagenlist() {
        return this.urlImagenlist;
    }
    public void seturlImagenlist(String urlImagenlist) {
        this.urlImagenlist = urlImagenlist;
    }

    public String geturlNoticialist() {
        return this.urlNoticialist;
    }
    public void seturlNoticialist(String urlNoticialist) {
        this.urlNoticialist = urlNoticialist;
    }
}
