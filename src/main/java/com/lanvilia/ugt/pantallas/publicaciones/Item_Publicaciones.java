/*
 * Holds one publication entry, built by the publications screen from a server JSON record and
 * handed to its list adapter and click handler. The constructor stores the raw values and derives
 * a display-ready publication date once, through Motor_Fecha with the caller's Context. The
 * Context is not kept in a field, so only strings and ints are stored.
 */
package com.lanvilia.ugt.pantallas.publicaciones;

import android.content.Context;

import com.lanvilia.ugt.motores.Motor_Fecha;

import java.io.Serializable;

public class Item_Publicaciones implements Serializable {
    private int idlist;
    private int idTipoPublicacionlist;
    private String titulolist;
    private String detallelist;
    private String fechaCaducidadlist;
    private String fechaPublicacionlist;
    /**
     * Formatted copy of fechaPublicacionlist, computed only in the constructor;
     * setfechaPublicacionlist does not refresh it, so changing the raw date through a setter needs
     * a matching call to setfechaPublicacion_bonitalist.
     */
    private String fechaPublicacion_bonitalist;
    private String fuentelist;
    private String urlImagenlist;
    private String urlPublicacion;


    public Item_Publicaciones(Context context, int idlist, int idTipoPublicacion, String titulo, String detalle, String fechaCaducidad, String fechaPublicacion,
                              String fuente, String urlImagen, String urlPublicacion)
    {
        this.idlist = idlist;
        this.idTipoPublicacionlist = idTipoPublicacion;
        this.titulolist= titulo;
        this.detallelist= detalle;
        this.fechaCaducidadlist= fechaCaducidad;
        this.fechaPublicacionlist= fechaPublicacion;
        // The formatted date is derived from the argument as received; the screen has already
        // replaced T with a space in the server timestamp before calling here.
        this.fechaPublicacion_bonitalist= Motor_Fecha.getFechaLarga_Dia_Mes(context, fechaPublicacion);

        this.fuentelist= fuente;
        this.urlImagenlist= urlImagen;
        this.urlPublicacion =urlPublicacion;


    }


    public int getidlist() {return idlist;}
    public void setidlist(int id) {this.idlist = id;}

    public int getidTipoPublicacionlist() {return idTipoPublicacionlist;}
    public void setidTipoPublicacionlist(int idTipoPublicacion) {this.idTipoPublicacionlist = idTipoPublicacion;}

    public String gettitulolist() {return titulolist;}
    public void settitulolist(String titulo) {this.titulolist = titulo;}
    public String getdetallelist() {return detallelist;}
    public void setdetallelist(String detalle) {this.detallelist = detalle;}

    public String getfechaCaducidadlist() {return fechaCaducidadlist;}
    public void setfechaCaducidadlist(String fechaCaducidad) {this.fechaCaducidadlist = fechaCaducidad;}

    public String getfechaPublicacionlist() {return fechaPublicacionlist;}
    public void setfechaPublicacionlist(String fechaPublicacion) {this.fechaPublicacionlist = fechaPublicacion;}
    public String getfechaPublicacion_bonitalist() {return fechaPublicacion_bonitalist;}
    /**
     * Stores the given string verbatim as the formatted date; no formatting is applied here.
     */
    public void setfechaPublicacion_bonitalist(String fechaPublicacion) {this.fechaPublicacion_bonitalist = fechaPublicacion;}

    public String getfuentelist() {return fuentelist;}
    public void setfuentelist(String fuente) {this.fuentelist = fuente;}

    public String geturlImagenlist() {return urlImagenlist;}
    public void seturlImagenlist(String urlImagen) {this.urlImagenlist = urlImagen;}

    public String geturlPublicacion() {return urlPublicacion;}
    public void seturlPublicacion(String urlPublicacion) {this.urlPublicacion = urlPublicacion;}



}
