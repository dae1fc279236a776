/*
 * Holds one filter entry: a numeric id and the name that Custom_Filtros shows as row text and
 * matches, lowercased, against the typed filter query.
 */
package com.lanvilia.ugt.pantallas.noticias;

import java.io.Serializable;

/*
 * Clase modelo de los elementos de la lista de filtros
 */
public class Item_Filtros implements Serializable {
    private int idlist;
    /**
     * The constructor does not set this, so it stays 0 until seticono_reslist is called.
     */
    private int icono_reslist;
    private String nombrelist;

    public Item_Filtros(int idlist, String nombrelist) {
        this.idlist = idlist;
        this.nombrelist = nombrelist;
    }

    public int getidlist() {
        return this.idlist;
    }
    public void setidlist(int idlist) {
        this.idlist = idlist;
    }

    public String getnombrelist() {
        return this.nombrelist;
    }
    public void setnombrelist(String nombrelist) {
        this.nombrelist = nombrelist;
    }

    public int geticono_reslist() {
        return this.icono_reslist;
    }
    public void seticono_reslist(int icono_reslist) {
        this.icono_reslist = icono_reslist;
    }
}
