/*
 * Joins a base URL with an endpoint name and runs the request through ConexionServidor, giving
 * callers null for every failure. Each public method first checks connectivity, then delegates to
 * a private helper that performs the POST call (JSONObject) or the GET call (JSONArray). Because
 * every failure gives null, callers cannot tell an offline device from a failed or unparsable
 * reply.
 */
package com.lanvilia.ugt.conexiones;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSourceServidor {

    private Context contexto;
    // The ugt.url_base system property points the app at another server, such as the one in stubs/.
    final String URL_BASE = System.getProperty("ugt.url_base", "https://servidor.example:44337/api/");

    public DataSourceServidor(Context context) {
        this.contexto = context;
    }

    protected Context getContext() {
        return contexto;
    }

    /**
     * Returns null when there is no network, when the request fails, or when the reply is not a
     * JSON object. Both branches replace the initial empty JSONObject.
     */
    public JSONObject retornar_llamada_JSON(String clave, ContentValues datos) {
        JSONObject resultado = new JSONObject();
        String URL = URL_BASE + clave;

        ConexionServidor conexion = new ConexionServidor();
        if (conexion.ComprobarConexion(getContext())) {
            try {
                resultado = retornar_JSON_OK_KO(URL, datos);
            } catch (Exception e) {
                e.printStackTrace();
                resultado = null; // Fail, let's notify our callers.
            }
        } else {
            resultado = null;
        }


        return resultado;
    }

    /**
     * Any unchecked exception from the request, such as a NullPointerException from a null datos
     * or a null value inside it, becomes null here.
     */
    private JSONObject retornar_JSON_OK_KO(String address, ContentValues datos) {
        ConexionServidor conexion = new ConexionServidor();
        JSONObject retornar = new JSONObject();

        try {
            retornar = conexion.conxDatosRePar(address, datos);
        } catch (Exception e) {
            e.printStackTrace();
            retornar = null;
        }

        return retornar;
    }


    /**
     * Returns a JSONArray.
     */
    public JSONArray retornar_llamada_JSON_GET(String clave, ContentValues datos) {
        // Same null rules as retornar_llamada_JSON, for endpoints that answer with a JSON array.
        JSONArray resultado = new JSONArray();
        String URL = URL_BASE + clave;

        ConexionServidor conexion = new ConexionServidor();
        if (conexion.ComprobarConexion(getContext())) {
            try {
                resultado = retornar_JSON_GET(URL, datos);
            } catch (Exception e) {
                e.printStackTrace();
                resultado = null; // Fail, let's notify our callers.
            }
        } else {
            resultado = null;
        }


        return resultado;
    }


    private JSONArray retornar_JSON_GET(String address, ContentValues datos) {
        ConexionServidor conexion = new ConexionServidor();
        JSONArray retornar = new JSONArray();

        try {
            retornar = conexion.conxDatosRePar_GET(address, datos);
        } catch (Exception e) {
            e.printStackTrace();
            retornar = null;
        }

        return retornar;
    }
}
