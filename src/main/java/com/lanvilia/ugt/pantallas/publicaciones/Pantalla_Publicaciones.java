/*
 * Shows the publications of one type, chosen by the ID_SEL and TITULO extras of the launching
 * Intent, as a vertical list whose rows open the publication URL in Pantalla_WebView. onCreate
 * first wires the RecyclerView to a Custom_Publicaciones adapter over rowItemsLista, then starts
 * an AsyncTask; that order matters because onPostExecute calls notifyDataSetChanged on the adapter
 * field. The task clears the shared list and shows the progress bar on the UI thread, fills the
 * list in the background from a server GET, then shows either the list or the empty-state text.
 */
package com.lanvilia.ugt.pantallas.publicaciones;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.Pantalla_WebView;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.conexiones.DataSourceServidor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pantalla_Publicaciones extends AppCompatActivity {
    private RecyclerView recycler;
    private LinearLayoutManager lManager;
    private ProgressBar progress_cargando;
    private TextView texto_nohay;
    private final String sDireccion_1 = "prl/publicaciones";
    private List<Item_Publicaciones> rowItemsLista = new ArrayList<Item_Publicaciones>();
    int ID_SEL = 0;
    private RecyclerView.Adapter adapter;
    private EjecutarAsync_Llamada_1 tareaasync_llamada_1;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_noticias);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle lasExtras = getIntent().getExtras();
        // getExtras must be non-null here or this throws; a missing ID_SEL yields 0, which is then
        // sent as the type filter.
        ID_SEL = lasExtras.getInt("ID_SEL");
        setTitle(lasExtras.getString("TITULO"));


        recycler = findViewById(R.id.recyclelist);
        progress_cargando = findViewById(R.id.progress_cargando);
        texto_nohay = findViewById(R.id.texto_nohay);


        cargar_listado_primera_vez();


        //Ejecutar el ASYNC LISTAS
        ejecutarasync_lista_publicaciones();


    } //OnCreate


    //Boton atras del toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //Cargar las listas por primera vez
    private void cargar_listado_primera_vez() {
        rowItemsLista.clear();

        lManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(lManager);

        // The adapter holds rowItemsLista itself, so later adds and clears on that same list
        // object are what it displays once notified; assigning a new list to the field would
        // detach it from the adapter.
        adapter = new Custom_Publicaciones(getApplicationContext(), rowItemsLista, new Custom_Publicaciones.OnItemClickListener(){

            @Override public void onItemClick (Item_Publicaciones item)
            {
                // Each tap passes only the item's title and publication URL to the web view, under
                // these extra keys.
                Intent notaIntent = new Intent(getApplicationContext(), Pantalla_WebView.class);
                notaIntent.putExtra("com.barragansoftware.TITULO_VENTANA",item.gettitulolist());
                notaIntent.putExtra("com.barragansoftware.URL",item.geturlPublicacion());
                startActivity(notaIntent);
            }
        });


        //Divisor entre elementos
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(Pantalla_Publicaciones.this, R.drawable.custom_divider));
        recycler.addItemDecoration(dividerItemDecoration);
        recycler.setAdapter(adapter);

    }


    //Cargar las listas por segunda vez
    private void cargar_listado_segunda_vez() {

        //Ocultar la barra de carga
        progress_cargando.setVisibility(View.GONE);

        // Empty covers both a reply with no records and a failed or null fetch, since both leave
        // the list as onPreExecute cleared it.
        if (rowItemsLista.size() == 0)
        {
            recycler.setVisibility(View.GONE);
            texto_nohay.setVisibility(View.VISIBLE);
        }
        else
        {
            recycler.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
        }

        // The only notify call; rows added in the background are not shown until here.
        adapter.notifyDataSetChanged();
    }



    //////////////////////ASYNC TASK///////////////////////////////



    private void ejecutarasync_lista_publicaciones() {
        tareaasync_llamada_1 = new EjecutarAsync_Llamada_1();
        tareaasync_llamada_1.execute();
    }


    private class EjecutarAsync_Llamada_1 extends AsyncTask<Void, Integer, Boolean> {
        int estadoinicio_llamada_1 = 0;

        @Override protected Boolean doInBackground(Void... params) {
            estadoinicio_llamada_1 = set_llamada_1 (estadoinicio_llamada_1);

            // Always true, even when the fetch failed, so onPostExecute always refreshes the views
            // and hides the progress bar.
            return true;
        }


        @Override protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so each run starts from an empty list
            // and hides stale rows.
            rowItemsLista.clear();
            progress_cargando.setVisibility(View.VISIBLE);
            texto_nohay.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
        }


        @Override protected void onPostExecute(final Boolean success) {
            if (success) {
                cargar_listado_segunda_vez();
            }
        }


        @Override protected void onCancelled() {

        }

        @Override protected void onProgressUpdate(Integer... values) {

        }
    }



    //Parte ASYNC_OBTENER_LISTAS
    //Para obtener el listado de publicaciones
    private int set_llamada_1 (int estadoinicio)  {
        JSONArray jsonlistado=new JSONArray();


        ContentValues parametros_SQL = new ContentValues();
        // The selected type id goes as the itipopublicacion parameter of the GET, e.g. ID_SEL 3
        // sends "3".
        parametros_SQL.put("itipopublicacion", String.valueOf(ID_SEL));

        DataSourceServidor mRemoteDataSource = new DataSourceServidor(this);

        try {
            jsonlistado = mRemoteDataSource.retornar_llamada_JSON_GET(sDireccion_1, parametros_SQL);

            // A null reply adds nothing, leaving the empty-state text to show.
            if (jsonlistado != null)  {
                for (int i = 0; i < jsonlistado.length(); i++) {
                    JSONObject objetoJson = jsonlistado.getJSONObject(i);

                    int idlist= objetoJson.getInt("idPrlPublicacion");
                    int idTipoPublicacionlist= objetoJson.getInt("idTipoPublicacion");
                    String titulolist= objetoJson.getString("titulo");
                    String detallelist= objetoJson.getString("detalle");
                    String fechaCaducidadlist= objetoJson.getString("fechaCaducidad");
                    String fechaPublicacionlist= objetoJson.getString("fechaPublicacion");
                    String fuentelist= objetoJson.getString("fuente");
                    String urlImagenlist= objetoJson.getString("urlImagen");
                    String urlPublicacion = objetoJson.getString("urlPublicacion");

                    // Every T in the timestamp becomes a space, turning a value shaped like date T
                    // time into date time before the formatted date is derived from it;
                    // fechaCaducidad is left as received.
                    if (fechaPublicacionlist.contains("T")) fechaPublicacionlist = fechaPublicacionlist.replace("T"," ");
                    // A JSON null source reaches here as the text null and is shown as an empty
                    // string instead.
                    if (fuentelist.equals("null")) fuentelist ="";

                    Item_Publicaciones item = new Item_Publicaciones(this, idlist,idTipoPublicacionlist,titulolist,detallelist,fechaCaducidadlist,fechaPublicacionlist,fuentelist,urlImagenlist,urlPublicacion);
                    // Items are appended from the background thread into the same list the adapter
                    // holds.
                    rowItemsLista.add(item);
                }
            }

        }  catch(Exception e){
            e.printStackTrace();
        }


        return estadoinicio;
    }








}
