package com.lanvilia.ugt.pantallas.noticias;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.Pantalla_WebView;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.conexiones.DataSourceServidor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News list screen. It fetches news in the background on the first resume of each view and again
 * whenever cargar_filtros is called.
 */
public class Fragment_Noticias extends Fragment {
    private RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager lManager;
    private List<Item_Noticias> rowItemsLista;
    private EjecutarAsync_Llamada_1 tareaasync_llamada_1;

    /**
     * Zero ids are sent until cargar_filtros copies the selections from the activity.
     */
    private int filtros_id_comunidad  = 0;
    private int filtros_id_provincia  = 0;
    private int filtros_id_sector     = 0;

    private TextView texto_nohay;
    private ProgressBar progress_cargando;

    /**
     * onResume runs each time the fragment comes back. This flag keeps setup and the first fetch
     * to one time for each view, so the divider is not added again and the list is not fetched
     * again. onDestroyView sets it back, since a view made again from the back stack is empty.
     */
    private boolean pantalla_primera_vez = true;

    // Variables a cargar las direcciones.
    private final String sDireccion_1 = "prl/noticias";

    public Fragment_Noticias() {
        // Constructor 'public' vacío es necesario para que el renderizador pueda redibujarlo de nuevo de 'fragment'.
        rowItemsLista = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar 'layout' para este fragmento.
        return inflater.inflate(R.layout.fragment_noticias, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cargar elementos en pantalla.
        this.recycler           = getView().findViewById(R.id.recyclelist);
        this.progress_cargando  = getView().findViewById(R.id.progress_cargando);
        this.texto_nohay        = getView().findViewById(R.id.texto_nohay);

        if(pantalla_primera_vez == true) {
            pantalla_primera_vez = false;
            cargar_listado_primera_vez();
            ejecutarasync_lista_noticias();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pantalla_primera_vez = true;
    }

    // ==========================================================================================================================================
    // Adaptador customizado y Hilo asincrono para cargar el componente interfaz del usuario.
    // ==========================================================================================================================================
    private void cargar_listado_primera_vez() {
        rowItemsLista.clear();

        lManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(lManager); // indicar el administrador de disposición.

        // The adapter gets rowItemsLista itself, so later clear and add calls on that list are
        // what it shows.
        adapter = new Custom_Noticias(getActivity(), rowItemsLista, new Custom_Noticias.OnItemClickListener() {
            @Override
            public void onItemClick(Item_Noticias item) {
                Intent intent = new Intent(getActivity(), Pantalla_WebView.class);
                intent.putExtra("com.barragansoftware.TITULO_VENTANA", item.gettitulolist());
                intent.putExtra("com.barragansoftware.URL", item.geturlNoticialist());
                startActivity(intent);
            }
        });
        // Permitir un separador y sus propiedades.
        DividerItemDecoration divider = new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        // Each addItemDecoration call adds another divider, which is why this stays in the
        // one-time setup.
        recycler.addItemDecoration(divider);
        recycler.setAdapter(adapter); // indicar el adaptador.
    }

    /**
     * Runs on the UI thread after the fetch. It hides the spinner and shows the list, or the "no
     * results" text when zero rows came back.
     */
    private void cargar_listado_segunda_vez() {
        progress_cargando.setVisibility(View.GONE);
        // Al cargar los registros comprobar si se encuentran resultados.
        if (rowItemsLista.size() == 0) {
            recycler.setVisibility(View.GONE);
            texto_nohay.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The hosting activity must be Pantalla_Principal, or the cast throws. Every call starts a new
     * fetch with the copied filters.
     */
    public void cargar_filtros() { // Funcion para cargar ajustes de filtros que vienen desde la ventana principal (Pantalla_Principal).
        Pantalla_Principal activity = (Pantalla_Principal) getActivity();
        filtros_id_comunidad  = activity.getFiltros_id_comunidad();
        filtros_id_provincia  = activity.getFiltros_id_provincia();
        filtros_id_sector     = activity.getFiltros_id_sector();
        ejecutarasync_lista_noticias();
    }

    private void ejecutarasync_lista_noticias() {
        // An AsyncTask can only be executed once, so each request builds a new task. An earlier
        // one still running is cancelled, so its rows are never shown beside the new ones.
        if (tareaasync_llamada_1 != null) tareaasync_llamada_1.cancel(false);
        tareaasync_llamada_1 = new EjecutarAsync_Llamada_1();
        tareaasync_llamada_1.execute();
    }

    private class EjecutarAsync_Llamada_1 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Passed through set_llamada_1 and returned unchanged.
         */
        int estadoinicio_llamada_1 = 0;
        /**
         * This fetch's rows, filled on the worker thread and added to the shown list in
         * onPostExecute.
         */
        List<Item_Noticias> filas = new ArrayList<>();

        protected Boolean doInBackground(Void... arg0) {
            estadoinicio_llamada_1 = set_llamada_1(estadoinicio_llamada_1, filas);
            // Always true, so onPostExecute always refreshes the screen. A failed request then
            // shows the empty-result text.
            return true;
        }

        protected void onProgressUpdate(Integer... progress) {
        }

        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the fetch's rows go into an
            // empty list.
            rowItemsLista.clear();

            progress_cargando.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }

        protected void onPostExecute(final Boolean result) {
            if (result) {
                rowItemsLista.addAll(filas);
                cargar_listado_segunda_vez();
            }
        }

        protected void onCancelled() {
        }
    }

    /**
     * Runs on the worker thread and appends rows to filas, not to the list that the UI thread
     * shows and clears. Any exception stops parsing, and rows added before it are kept.
     */
    private int set_llamada_1(int Estado_Inicial, List<Item_Noticias> filas) {
        JSONArray response = new JSONArray();
        ContentValues datos = new ContentValues(); // Guardar datos a enviar a la BBDD del servidor.

        // *******************************************************************************************************************************************
        // Rellenar datos del 'ContentValues' con los filtros seleccionados.
        // *******************************************************************************************************************************************
        datos.put("icomu", String.valueOf(filtros_id_comunidad));
        // The filters are sent as strings under the keys icomu, iprov and isect.
        datos.put("iprov", String.valueOf(filtros_id_provincia));
        datos.put("isect", String.valueOf(filtros_id_sector));

        // Instanciar la clase donde contiene las llamadas a la base de datos remota.
        DataSourceServidor servidor_en_linea = new DataSourceServidor(getActivity());

        // Listado de noticias --- Método de conexión (GET).
        try {
            response = servidor_en_linea.retornar_llamada_JSON_GET(sDireccion_1, datos);

            // A null response leaves the list empty.
            if(response != null) {
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    // getInt and getString throw on a missing key, which ends the loop through the
                    // catch below.
                    int idlist = jsonObject.getInt("idPrlNoticia");

                    String titulolist = jsonObject.getString("titulo");
                    String detallelist = jsonObject.getString("detalle");
                    String fechaCaducidadlist = jsonObject.getString("fechaCaducidad");
                    String fechaPublicacionlist = jsonObject.getString("fechaPublicacion");
                    String fuentelist = jsonObject.getString("fuente");
                    String urlImagenlist = jsonObject.getString("urlImagen");
                    String urlNoticialist = jsonObject.getString("urlNoticia");

                    // Arreglar campo 'fechaPublicacion' si en la base de datos viene con un 'T' en la fecha.
                    if (fechaPublicacionlist.contains("T") == true)
                        fechaPublicacionlist = fechaPublicacionlist.replace("T", " "); // Sustituir con un espacio en blanco.

                    // Comprobar si el campo es nulo y sustituir para que se muestre
                    fuentelist = (fuentelist.equals("null")) ? "" : fuentelist;

                    // By now a "T" in the publication date has become a space, so
                    // "yyyy-MM-ddTHH:mm" becomes "yyyy-MM-dd HH:mm". A JSON null fuente is read by
                    // getString as the text "null" and is replaced with "".
                    Item_Noticias fila = new Item_Noticias(getActivity(), idlist, titulolist, detallelist, fechaCaducidadlist, fechaPublicacionlist, fuentelist,
                            urlImagenlist, urlNoticialist);

                    filas.add(fila);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Estado_Inicial;
    }
}
