/*
 * Main screen. A bar of four buttons swaps Fragment_Noticias, Fragment_Publicaciones,
 * Fragment_Contacto or Fragment_FAQ into R.id.frame, starting with noticias. Meanwhile an
 * AsyncTask fills three public static lists of Item_Filtros (comunidades, provincias, sectores)
 * from the server, each headed by an id-0 "all" entry. The options menu shows a filter item only
 * while noticias is displayed. That item opens Pantalla_Noticias_Filtros with the three current
 * filter ids. An OK result stores the returned ids, which the getters expose, and calls
 * cargar_filtros on the noticias fragment.
 */
package com.lanvilia.ugt;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilia.ugt.conexiones.DataSourceServidor;
import com.lanvilia.ugt.pantallas.contacto.Fragment_Contacto;
import com.lanvilia.ugt.pantallas.faq.Fragment_FAQ;
import com.lanvilia.ugt.pantallas.noticias.Fragment_Noticias;
import com.lanvilia.ugt.pantallas.noticias.Item_Filtros;
import com.lanvilia.ugt.pantallas.noticias.Pantalla_Noticias_Filtros;
import com.lanvilia.ugt.pantallas.publicaciones.Fragment_Publicaciones;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pantalla_Principal extends AppCompatActivity {

    /**
     * Controls whether the filter menu item is visible; marcar_opcion sets it before
     * invalidateOptionsMenu rebuilds the menu. It starts true to match the noticias fragment
     * loaded first in onCreate.
     */
    private boolean es_fragment_noticias = true;

    //spinner
    public static List<Item_Filtros> rowItemsLista_comunidades = new ArrayList<>();
    /**
     * These lists stay empty until the background task reaches them. Each set_llamada method
     * clears its list and re-adds the id-0 "all" entry before fetching. A null response leaves
     * only that entry, and an exception partway leaves a partial list.
     */
    public static List<Item_Filtros> rowItemsLista_provincias = new ArrayList<>();
    public static List<Item_Filtros> rowItemsLista_sectores = new ArrayList<>();

    //menu botones
    private LinearLayout linear_boton_noticias, linear_boton_publicaciones, linear_boton_contacto, linear_boton_faq;
    private ImageView image_boton_noticias, image_boton_publicaciones, image_boton_contacto, image_boton_faq;
    private TextView texto_boton_noticias, texto_boton_publicaciones, texto_boton_contacto, texto_boton_faq;

    //async1
    private EjecutarAsync_Llamada_1 tareaasync_llamada_1;
    /**
     * Server paths passed to DataSourceServidor.retornar_llamada_JSON_GET by set_llamada_1, _2 and
     * _3 respectively.
     */
    private final String sDireccion_1 = "comunidades";
    private final String sDireccion_2 = "provincias";
    private final String sDireccion_3 = "sectores";

    //activity result
    private final int PANTALLA_FILTROS = 0;
    /**
     * Current filter ids; 0 matches the leading "all" entry of each list. Only an OK result from
     * the filter screen replaces them.
     */
    private int filtros_id_comunidad = 0;
    private int filtros_id_provincia = 0;
    private int filtros_id_sector = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_principal);

        linear_boton_noticias = findViewById(R.id.linear_boton_noticias);
        linear_boton_publicaciones = findViewById(R.id.linear_boton_publicaciones);
        linear_boton_contacto = findViewById(R.id.linear_boton_contacto);
        linear_boton_faq = findViewById(R.id.linear_boton_faq);
        image_boton_noticias = findViewById(R.id.image_boton_noticias);
        image_boton_publicaciones = findViewById(R.id.image_boton_publicaciones);
        image_boton_contacto = findViewById(R.id.image_boton_contacto);
        image_boton_faq = findViewById(R.id.image_boton_faq);
        texto_boton_noticias = findViewById(R.id.texto_boton_noticias);
        texto_boton_publicaciones = findViewById(R.id.texto_boton_publicaciones);
        texto_boton_contacto = findViewById(R.id.texto_boton_contacto);
        texto_boton_faq = findViewById(R.id.texto_boton_faq);

        // Each button maps to a fixed option number from 1 to 4 that marcar_opcion understands.
        linear_boton_noticias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marcar_opcion(1);
            }
        });
        linear_boton_publicaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marcar_opcion(2);
            }
        });
        linear_boton_contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marcar_opcion(3);
            }
        });
        linear_boton_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marcar_opcion(4);
            }
        });

        Toolbar toolbar = findViewById(R.id.appbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The first fragment is committed at once while the filter lists load off the main thread,
        // so the lists may still be empty when the screen first appears.
        cargar_primer_fragment();
        ejecutarasync_get_comunidades();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pantalla_principal, menu);

        // Runs again after each invalidateOptionsMenu from marcar_opcion, so the filter item
        // follows the current tab.
        if (es_fragment_noticias){
            menu.findItem(R.id.menu_filtros).setVisible(true);
        }else{
            menu.findItem(R.id.menu_filtros).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // Up/home closes the whole main screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_filtros:
                Intent intent = new Intent(getApplicationContext(), Pantalla_Noticias_Filtros.class);
                // Passes the current ids under the same keys that onActivityResult later reads the
                // result back from.
                intent.putExtra("FILTROS.ID_COMUNIDAD", filtros_id_comunidad);
                intent.putExtra("FILTROS.ID_PROVINCIA", filtros_id_provincia);
                intent.putExtra("FILTROS.ID_SECTOR", filtros_id_sector);

                startActivityForResult(intent, PANTALLA_FILTROS);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PANTALLA_FILTROS is a final field with a constant initializer, so it is a compile-time
        // constant and can serve as a case label here.
        switch(requestCode) {
            case (PANTALLA_FILTROS) : {
                // A cancelled or other result leaves the filter ids untouched.
                if (resultCode == Activity.RESULT_OK) {
                    filtros_id_comunidad = data.getIntExtra("FILTROS.ID_COMUNIDAD", 0);
                    filtros_id_provincia = data.getIntExtra("FILTROS.ID_PROVINCIA", 0);
                    filtros_id_sector = data.getIntExtra("FILTROS.ID_SECTOR", 0);

                    // The filter item is only offered while es_fragment_noticias is true, which is
                    // when marcar_opcion last put a Fragment_Noticias in R.id.frame; this cast
                    // depends on the frame still holding it.
                    Fragment_Noticias fragmentnoticias = (Fragment_Noticias) getSupportFragmentManager()
                            .findFragmentById(R.id.frame);
                    fragmentnoticias.cargar_filtros();
                }
                break;
            }
        }
    }

    public int getFiltros_id_comunidad() {
        return filtros_id_comunidad;
    }
    public int getFiltros_id_provincia() {
        return filtros_id_provincia;
    }
    public int getFiltros_id_sector() {
        return filtros_id_sector;
    }

    /**
     * Resets all four icon/label pairs, then activates the chosen pair, sets es_fragment_noticias
     * and replaces the frame with a new fragment. For numero 3, only the contacto pair ends up
     * activated and the filter item is hidden. A number outside 1–4 leaves every button
     * deactivated and keeps the old flag and fragment.
     */
    private void marcar_opcion(int numero){
        image_boton_noticias.setActivated(false);
        image_boton_publicaciones.setActivated(false);
        image_boton_contacto.setActivated(false);
        image_boton_faq.setActivated(false);
        texto_boton_noticias.setActivated(false);
        texto_boton_publicaciones.setActivated(false);
        texto_boton_contacto.setActivated(false);
        texto_boton_faq.setActivated(false);

        Fragment fragment_destino = null;

        switch (numero){
            case 1:
                image_boton_noticias.setActivated(true);
                texto_boton_noticias.setActivated(true);
                fragment_destino = new Fragment_Noticias();
                es_fragment_noticias = true;
                break;
            case 2:
                image_boton_publicaciones.setActivated(true);
                texto_boton_publicaciones.setActivated(true);
                fragment_destino = new Fragment_Publicaciones();
                es_fragment_noticias = false;
                break;
            case 3:
                image_boton_contacto.setActivated(true);
                texto_boton_contacto.setActivated(true);
                fragment_destino = new Fragment_Contacto();
                es_fragment_noticias = false;
                break;
            case 4:
                image_boton_faq.setActivated(true);
                texto_boton_faq.setActivated(true);
                fragment_destino = new Fragment_FAQ();
                es_fragment_noticias = false;
                break;
        }

        // Makes onCreateOptionsMenu run again with the updated flag.
        this.invalidateOptionsMenu();

        if (fragment_destino != null){
            FragmentManager fManager = getSupportFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            // A fresh instance is installed even when the same tab is tapped again. The commit is
            // not added to the back stack.
            transaction.replace(R.id.frame, fragment_destino);
            transaction.commit();
        }
    }

    private void cargar_primer_fragment(){
        marcar_opcion(1);
    }

    //async llamada 1
    private class EjecutarAsync_Llamada_1 extends AsyncTask<Void, Integer, Boolean> {
        //ESTADO INICIO //1=cargado;
        int estadoinicio_llamada_1 = 0;

        @Override
        protected void onPreExecute() {}

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs the three fetches in order on the background thread, and each later fetch runs
            // only while the state is non-zero. set_llamada_1 starts from 0 and returns 1 only
            // when the comunidades call yields an array. If that call returns null or throws,
            // provincias and sectores are never fetched and their lists remain as they were.
            estadoinicio_llamada_1 = set_llamada_1(estadoinicio_llamada_1);
            if (estadoinicio_llamada_1 != 0) { estadoinicio_llamada_1 = set_llamada_2(estadoinicio_llamada_1); }
            if (estadoinicio_llamada_1 != 0) { estadoinicio_llamada_1 = set_llamada_3(estadoinicio_llamada_1); }

            // The result is always true and onPostExecute is empty, so the UI is never told when
            // loading ends.
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {}

        @Override
        protected void onPostExecute(Boolean result) {}

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Keeps the task in tareaasync_llamada_1; a new task is started on every onCreate.
     */
    private void ejecutarasync_get_comunidades(){
        tareaasync_llamada_1 = new EjecutarAsync_Llamada_1();
        tareaasync_llamada_1.execute();
    }

    /**
     * Fetches comunidades with skip 0 and limit 999999. Each object's idComunidad and comunidad
     * are appended as an Item_Filtros after the "all" entry. Returns 1 once a non-null array has
     * been parsed, otherwise the incoming estado. An exception partway through keeps the items
     * already added.
     */
    private int set_llamada_1(int estado){
        rowItemsLista_comunidades.clear();
        rowItemsLista_comunidades.add(new Item_Filtros(0, getString(R.string.todas_comunidades_filtro)));

        JSONArray jsonarray = new JSONArray();
        ContentValues values = new ContentValues();
        values.put("skip", "0");
        values.put("limit", "999999");
        DataSourceServidor servidor = new DataSourceServidor(this);

        try{
            jsonarray = servidor.retornar_llamada_JSON_GET(sDireccion_1, values);

            if (jsonarray != null){
                for (int f = 0; f < jsonarray.length(); f++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(f);
                    int ID = jsonobject.getInt("idComunidad");
                    String NOMBRE = jsonobject.getString("comunidad");
                    Item_Filtros item = new Item_Filtros(ID, NOMBRE);
                    rowItemsLista_comunidades.add(item);
                }

                estado = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return estado;
    }
    /**
     * Same pattern for provincias, using the keys id_Provincia and provincia. It is only called
     * with estado 1, so it returns 1 whether or not the call succeeds, and sectores are fetched
     * either way.
     */
    private int set_llamada_2(int estado){
        rowItemsLista_provincias.clear();
        rowItemsLista_provincias.add(new Item_Filtros(0, getString(R.string.todas_provincias_filtro)));

        JSONArray jsonarray = new JSONArray();
        ContentValues values = new ContentValues();
        values.put("skip", "0");
        values.put("limit", "999999");
        DataSourceServidor servidor = new DataSourceServidor(this);

        try{
            jsonarray = servidor.retornar_llamada_JSON_GET(sDireccion_2, values);

            if (jsonarray != null){
                for (int f = 0; f < jsonarray.length(); f++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(f);
                    int ID = jsonobject.getInt("id_Provincia");
                    String NOMBRE = jsonobject.getString("provincia");
                    Item_Filtros item = new Item_Filtros(ID, NOMBRE);
                    rowItemsLista_provincias.add(item);
                }

                estado = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return estado;
    }
    /**
     * Same pattern for sectores, using the keys idSector and sector. Its return value is stored,
     * but no later step reads it.
     */
    private int set_llamada_3(int estado){
        rowItemsLista_sectores.clear();
        rowItemsLista_sectores.add(new Item_Filtros(0, getString(R.string.todos_sectores_filtro)));

        JSONArray jsonarray = new JSONArray();
        ContentValues values = new ContentValues();
        values.put("skip", "0");
        values.put("limit", "999999");
        DataSourceServidor servidor = new DataSourceServidor(this);

        try{
            jsonarray = servidor.retornar_llamada_JSON_GET(sDireccion_3, values);

            if (jsonarray != null){
                for (int f = 0; f < jsonarray.length(); f++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(f);
                    int ID = jsonobject.getInt("idSector");
                    String NOMBRE = jsonobject.getString("sector");
                    Item_Filtros item = new Item_Filtros(ID, NOMBRE);
                    rowItemsLista_sectores.add(item);
                }

                estado = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return estado;
    }
}
