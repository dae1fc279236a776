/*
 * Runs the FAQ screen: each onResume rebinds the views, and on the first resume of a view it also
 * attaches the search watcher, builds a Custom_FAQ adapter over rowItemsLista and starts
 * EjecutarAsync_Llamada_1. The task's onPreExecute clears the list and shows the progress bar. Its
 * doInBackground fetches rows through set_llamada_1 into the task's own list. Its onPostExecute
 * appends those rows and calls cargar_listado_segunda_vez, which shows either the list or the
 * empty message. rowItemsLista is shared by the adapter and its filter and is changed only on the
 * UI thread.
 */
package com.lanvilia.ugt.pantallas.faq;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.R;
import com.lanvilia.ugt.conexiones.DataSourceServidor;
import com.lanvilia.ugt.motores.Motor_Dispositivo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FAQ screen. It downloads the FAQ list once for each view and filters it as the user types.
 */
public class Fragment_FAQ extends Fragment{

    /**
     * The search watcher, the adapter setup and the download run only on the first onResume of
     * each view; onDestroyView sets this back. Later resumes only rebind views and the clear
     * button.
     */
    private boolean pantalla_primera_vez = true;
    private RecyclerView recycler;
    /**
     * Held as the base type, so Custom_FAQ calls go through a cast.
     */
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager lManager;
    private ProgressBar progress_cargando;
    private TextView texto_nohay;

    /**
     * The last task started, kept so that starting a new one can cancel it.
     */
    private EjecutarAsync_Llamada_1 tareaasync_llamada_1;

    /**
     * Relative address passed to DataSourceServidor for the GET.
     */
    private final String sDireccion_1 = "prl/faq";


    /**
     * The same object is given to the adapter, so filling it and notifying is enough to show new
     * rows.
     */
    private List<Item_FAQ> rowItemsLista = new ArrayList<Item_FAQ>();

    private EditText edit_buscar;
    private TextView texto_boton_borrar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        recycler = getView().findViewById(R.id.recyclelist);
        progress_cargando = getView().findViewById(R.id.progress_cargando);
        texto_nohay = getView().findViewById(R.id.texto_nohay);
        edit_buscar = getView().findViewById(R.id.edit_buscar);
        texto_boton_borrar = getView().findViewById(R.id.texto_boton_borrar);

        // The EditText keeps its listeners across resumes of the same view, so adding a watcher on
        // every resume would stack them.
        if (pantalla_primera_vez) edit_buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lowercased here because ValueFilter compares the query as given against
                // lowercased question and answer text.
                String filtro = String.valueOf(s).toLowerCase();
                try{
                    ((Custom_FAQ) adapter).getFilter().filter(filtro);
                }catch (Exception ex){

                }
                if (filtro.length() == 0){
                    texto_boton_borrar.setVisibility(View.INVISIBLE);
                }else{
                    texto_boton_borrar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Hidden on every resume; the next text change shows it again if there is text.
        texto_boton_borrar.setVisibility(View.INVISIBLE);

        texto_boton_borrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which refilters with an empty query,
                // restoring the full list and hiding this button.
                edit_buscar.setText("");
                Motor_Dispositivo.tecladoocultar(getActivity(), edit_buscar);
            }
        });

        // The adapter is built before the task starts, because onPostExecute ends with
        // adapter.notifyDataSetChanged and a filter call on it.
        if (pantalla_primera_vez) {
            pantalla_primera_vez = false;
            cargar_listado_primera_vez();
            ejecutarasync_lista_faq();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view has new widgets, so its first resume must build the adapter and divider on
        // the new RecyclerView and download again.
        pantalla_primera_vez = true;
    }

    private void cargar_listado_primera_vez(){

        // Emptied so the new adapter starts with no rows left from an earlier view.
        rowItemsLista.clear();

        lManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(lManager);

        adapter = new Custom_FAQ(getActivity(), rowItemsLista, new Custom_FAQ.OnItemClickListener() {
            @Override
            public void onItemClick(Item_FAQ p) {
                // Toggles the row's expanded flag; the adapter rebinds from it.
                if(p.getmostrando()){
                    p.setmostrando(false);
                }else{
                    p.setmostrando(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Added once to each new RecyclerView, since this method runs once per view.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        recycler.addItemDecoration(itemDecoration);

        recycler.setAdapter(adapter);
    }

    private void cargar_listado_segunda_vez(){

        progress_cargando.setVisibility(View.GONE);

        // Decides by the full downloaded list, not the filtered one, so a query with no hits shows
        // an empty recycler rather than texto_nohay.
        if(rowItemsLista.size() == 0){
            recycler.setVisibility(View.GONE);
            texto_nohay.setVisibility(View.VISIBLE);
        }else{
            recycler.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
        // Text typed during the download was filtered against the empty list, so it is applied
        // again to the downloaded one.
        ((Custom_FAQ) adapter).getFilter().filter(String.valueOf(edit_buscar.getText()).toLowerCase());

    }

    private void ejecutarasync_lista_faq(){
        // A download left running by an earlier view is cancelled, so its rows are not added too.
        if (tareaasync_llamada_1 != null) tareaasync_llamada_1.cancel(false);
        tareaasync_llamada_1 = new EjecutarAsync_Llamada_1();
        tareaasync_llamada_1.execute();
    }
    private class EjecutarAsync_Llamada_1 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Passed into set_llamada_1 and stored back, and since that method returns it unchanged it
         * stays 0.
         */
        int estadoinicio_llamada_1 = 0;
        /**
         * This download's rows. The filter thread reads rowItemsLista, so they are added to it in
         * onPostExecute, on the UI thread.
         */
        List<Item_FAQ> filas = new ArrayList<Item_FAQ>();

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Worker thread: set_llamada_1 fills filas, and its return value is stored but not
            // used.
            estadoinicio_llamada_1 = set_llamada_1(estadoinicio_llamada_1, filas);

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        /**
         * AsyncTask calls this instead of onPostExecute for a cancelled task, so that task's filas
         * never reach rowItemsLista.
         */
        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread inside execute(), before doInBackground starts, so the adapter
            // is empty while loading.
            rowItemsLista.clear();

            progress_cargando.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // doInBackground always returns true, so this branch runs for every task that is not
            // cancelled.
            if (result) {
                rowItemsLista.addAll(filas);
                cargar_listado_segunda_vez();
            }
        }
    }

    /**
     * GETs sDireccion_1 and appends one Item_FAQ per JSON object to filas. Any exception stops
     * parsing but keeps the items already added. A null array adds nothing. estadoinicio is
     * returned unchanged.
     */
    private int set_llamada_1(int estadoinicio, List<Item_FAQ> filas) {

        JSONArray jsonArray = new JSONArray();

        // Empty, so the GET carries no parameters.
        ContentValues arg =  new ContentValues();

        DataSourceServidor dsserv = new DataSourceServidor(getActivity());

        try {
            jsonArray = dsserv.retornar_llamada_JSON_GET(sDireccion_1, arg);
            // A null reply leaves filas empty, which later shows texto_nohay.
            if (jsonArray != null) {

                int id;
                int numeroFaq;
                String pregunta;
                String respuesta;
                String urlImagen;

                // getInt and getString throw JSONException for a missing key, so one bad object
                // ends the loop and the objects after it are not read.
                for (int i=0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // idFaqPrl becomes the item's id, which Custom_FAQ uses for the image download
                    // and for the full-screen screen.
                    id = obj.getInt("idFaqPrl");
                    numeroFaq = obj.getInt("numeroFaq");
                    pregunta = obj.getString("pregunta");
                    respuesta = obj.getString("respuesta");
                    urlImagen = obj.getString("urlImagen");

                    Item_FAQ item = new Item_FAQ(id, numeroFaq, pregunta, respuesta, urlImagen);
                    filas.add(item);
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return estadoinicio;
    }
}
