/*
 * Serializable holder for one FAQ entry, filled from the server's JSON fields, plus the mostrando
 * flag that Custom_FAQ reads to show or hide the answer.
 */
package com.lanvilia.ugt.pantallas.faq;

import java.io.Serializable;

public class Item_FAQ implements Serializable{

    private int idlist;
    private int numeroFaqlist;
    private String preguntalist;
    private String respuestalist;
    private String urlImagenlist;

    /**
     * Expanded state of the row. It is kept on the item rather than the view, so it follows the
     * entry through filtering and view recycling, and it is serialized with the item.
     */
    private boolean mostrando;

    public Item_FAQ(int idlist,int numeroFaqlist, String preguntalist, String respuestalist, String urlImagenlist) {
        this.idlist = idlist;
        this.numeroFaqlist = numeroFaqlist;
        this.preguntalist = preguntalist;
        this.respuestalist = respuestalist;
        this.urlImagenlist = urlImagenlist;

        // New entries start collapsed.
        mostrando = false;
    }

    public int getidlist() {
        return idlist;
    }
    public void setidlist(int idlist) {
        this.idlist = idlist;
    }

    public int getnumeroFaqlist() {
        return numeroFaqlist;
    }
    public void setnumeroFaqlist(int numeroFaqlist) {
        this.numeroFaqlist = numeroFaqlist;
    }

    public String getpreguntalist() {
        return preguntalist;
    }
    public void setpreguntalist(String preguntalist) {
        this.preguntalist = preguntalist;
    }

    public String getrespuestalist() {
        return respuestalist;
    }
    public void setrespuestalist(String respuestalist) {
        this.respuestalist = respuestalist;
    }

    public String geturlImagenlist() {
        return urlImagenlist;
    }
    public void seturlImagenlist(String urlImagenlist) {
        this.urlImagenlist = urlImagenlist;
    }

    public boolean getmostrando() {
        return mostrando;
    }
    public void setmostrando(boolean mostrando) {
        this.mostrando = mostrando;
    }
}
