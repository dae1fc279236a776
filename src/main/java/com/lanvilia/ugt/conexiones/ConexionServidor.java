/*
 * Sends HTTP requests and turns their bodies into JSON. conxDatosRePar posts the ContentValues as
 * a URL-encoded form body and parses the reply as a JSONObject. conxDatosRePar_GET appends the
 * same encoded pairs as a query string and parses the reply as a JSONArray. Both build the pairs
 * with getQuery, read the body line by line, and return null instead of throwing when the request
 * or the parse fails. ComprobarConexion is a separate check that callers run before a request.
 */
package com.lanvilia.ugt.conexiones;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConexionServidor {

    /**
     * Used for both the connect and the read timeout, so each phase may wait up to 30 s before an
     * IOException ends the request.
     */
    public static final int HTTP_TIMEOUT = 30 * 1000; // milliseconds

    /**
     * Returns null when the request throws an IOException or the body is not a JSON object,
     * because the JSONObject constructor then fails on the empty or non-object text.
     * HttpURLConnection.getInputStream throws for status codes of 400 and above, so error replies
     * end the same way.
     */
    public JSONObject conxDatosRePar(String direccion, ContentValues dato) {

        Log.i("url_direccion", direccion);

        InputStream is = new InputStream() {
            @Override
            public int read() throws IOException {
                return 0;
            }
        };
        String result = "";
        // Cleared when the request fails, so the read step is skipped and result stays empty.
        boolean salir_devolver = true;

        try {
            URL url = new URL(direccion);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(HTTP_TIMEOUT);
            conn.setReadTimeout(HTTP_TIMEOUT);
            conn.setRequestProperty("User-Agent", "");
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // The form body is written before the response is requested, and HttpURLConnection
            // sends it as part of the request.
            writer.write(getQuery(dato));
            writer.flush();
            writer.close();
            os.close();
            conn.connect();

            is = conn.getInputStream();
        } catch (IOException ioex) {
            salir_devolver = false;
            ioex.printStackTrace();
            Log.i("error", ioex.toString());
        }

        if (salir_devolver) {
            try {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line = "";
                StringBuilder strBuilder = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line reply {} becomes {}
                    // followed by a newline, which the JSON parsers accept.
                    strBuilder.append(line + "\n");
                }
                // Closing the reader closes the stream and frees the connection.
                rd.close();

                result = strBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("result", result);
        JSONObject object = null;

        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Encodes every pair as name=value joined by '&', with both sides URL-encoded in UTF-8. For
     * id=5 and tipo="a b" it gives id=5&tipo=a+b, with pair order following valueSet iteration. An
     * empty set gives an empty string. A null value makes toString throw NullPointerException,
     * which the IOException handlers of the callers do not catch.
     */
    private String getQuery(ContentValues parametros) throws UnsupportedEncodingException {
        boolean first = true;

        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Object> valor : parametros.valueSet()) {
            String nombre = valor.getKey();
            Object valordef = valor.getValue();

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(nombre, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(valordef.toString(), "UTF-8"));
        }

        Log.i("llamada", result.toString());

        return result.toString();
    }

    /**
     * True only when an active network exists, reports connected and reports available. It says
     * nothing about whether the server itself answers.
     */
    public boolean ComprobarConexion(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();

        if (activeNetwork == null) {
            return false;
        } else {
            if (!activeNetwork.isConnected()) {
                return false;
            } else {
                if (!activeNetwork.isAvailable()) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Same flow as conxDatosRePar, but with a GET request and a JSONArray result; it again returns
     * null on any IOException or parse failure.
     */
    public JSONArray conxDatosRePar_GET(String direccion, ContentValues dato) {

        Log.i("url_direccion", direccion);

        InputStream is = new InputStream() {
            @Override
            public int read() throws IOException {
                return 0;
            }
        };
        String result = "";
        boolean salir_devolver = true;

        try {

            Log.i("URL", direccion + "?" + getQuery(dato));

            // The pairs travel only in the query string, so with empty ContentValues the URL ends
            // in a bare '?'.
            URL url = new URL(direccion + "?" + getQuery(dato));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(HTTP_TIMEOUT);
            conn.setReadTimeout(HTTP_TIMEOUT);
            conn.setRequestProperty("User-Agent", "");
            conn.setRequestMethod("GET");

            conn.connect();
            // getResponseCode sends the request and reads the status. An error status still
            // reaches getInputStream, which then throws.
            Log.i("responseCode", String.valueOf(conn.getResponseCode()));
            is = conn.getInputStream();
        } catch (IOException ioex) {
            salir_devolver = false;
            ioex.printStackTrace();
            Log.i("error", ioex.toString());
        }

        if (salir_devolver) {
            try {
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line = "";
                StringBuilder strBuilder = new StringBuilder();
                while ((line = rd.readLine()) != null) {
                    strBuilder.append(line + "\n");
                }
                rd.close();

                result = strBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("result", result);
        JSONArray object = null;

        try {
            object = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return object;
    }

}
