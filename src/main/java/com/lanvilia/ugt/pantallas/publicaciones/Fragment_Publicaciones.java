/*
 * Lists the publication types fetched from the server and opens Pantalla_Publicaciones for the one
 * tapped. On the first onResume after a view is created, it builds the adapter over rowItemsLista
 * and starts an AsyncTask. onPreExecute clears the list and shows the spinner, doInBackground runs
 * set_llamada_1 to fetch and parse the types into that same list, and onPostExecute hides the
 * spinner and shows either the list or the empty-state text. Each type gets its icon from getIcon,
 * which looks for keywords in the type's description.
 */
package com.lanvilia.ugt.pantallas.publicaciones;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.R;
import com.lanvilia.ugt.conexiones.DataSourceServidor;
import com.lanvilia.ugt.pantallas.noticias.Item_Filtros;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Publicaciones extends Fragment{

	/**
	 * Loading happens only on the first onResume of each view; onDestroyView sets this back. Later
	 * resumes keep the list already loaded.
	 */
	private boolean pantalla_primera_vez = true;
	
	private TextView texto_nohay;
    private ProgressBar progress_cargando;
    
    
    private RecyclerView recycler;
	private LinearLayoutManager lManager;
	private RecyclerView.Adapter adapter;
	private List<Item_Filtros> rowItemsLista = new ArrayList<Item_Filtros>();

	
	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
    	return inflater.inflate(R.layout.fragment_publicaciones, container, false);
    }
    
    @Override
    public void onResume(){
    	super.onResume();
         
    	// Views are looked up again on every resume because the view may have been recreated since
    	// the last one.
    	recycler = getView().findViewById(R.id.recyclelist);
        
    	progress_cargando = getView().findViewById(R.id.progress_cargando);
        texto_nohay = getView().findViewById(R.id.texto_nohay);
        
        // Guard so that coming back from Pantalla_Publicaciones does not clear and reload the
        // list.
        if(pantalla_primera_vez){
        	pantalla_primera_vez = false;
        	
        	cargar_listado_primera_vez();
        	ejecutarasync_lista_tipo_publicaciones();
        }
    }

    @Override
    public void onDestroyView(){
    	super.onDestroyView();
    	pantalla_primera_vez = true;
    }
    
    /****************************************************************************
    * 																			*
    *    							Listados								 	*
    *																			*
    * **************************************************************************/
    
    private void cargar_listado_primera_vez(){
   	 rowItemsLista.clear();
   	 lManager = new LinearLayoutManager(getActivity());
   	 recycler.setLayoutManager(lManager);
   	 // Tapping a type opens Pantalla_Publicaciones with the type id as ID_SEL and its name as
   	 // TITULO.
   	 adapter = new Custom_Tipo_Publicaciones(getActivity(),rowItemsLista,new Custom_Tipo_Publicaciones.OnItemClickListener() {
   		 @Override public void onItemClick(Item_Filtros item) {
   				Intent intent = new Intent(getActivity(), Pantalla_Publicaciones.class);
   					intent.putExtra("ID_SEL", item.getidlist());
   					intent.putExtra("TITULO", item.getnombrelist());
   					startActivity(intent);
   				}
   	 });
   	 recycler.setAdapter(adapter);
    }
   
	private void cargar_listado_segunda_vez(){
    	// Runs once the server call ends; an empty list shows texto_nohay, so a call that fails
    	// before any item is parsed looks the same as a server with no types.
    	progress_cargando.setVisibility(View.GONE);
    	
	   	if(rowItemsLista.size() == 0){
	   		recycler.setVisibility(View.GONE);
	   		texto_nohay.setVisibility(View.VISIBLE);
	   	}
	   	else{
	   		recycler.setVisibility(View.VISIBLE);
	   		texto_nohay.setVisibility(View.GONE);
	   	}

  	 	adapter.notifyDataSetChanged();
    }
    
    /****************************************************************************
     * 																			*
     *    						Llamadas al Servidor							*
     *																			*
     * **************************************************************************/


    /* Obtener Los Diferentes Tipo de Publicaciones */
    private EjecutarAsync_Llamada_1 tareaasync_llamada_1;
    
    // Variable con la dirección de acceso al servicio web
    private final String sDireccion_1 = "tipospublicacion";
    
    
    private void ejecutarasync_lista_tipo_publicaciones(){
   	 	tareaasync_llamada_1 = new EjecutarAsync_Llamada_1();
   	 	tareaasync_llamada_1.execute();
    }
    
    

	private class EjecutarAsync_Llamada_1 extends AsyncTask<Void, Integer, Boolean> {    
        	int estadoinicio_llamada_1=0;

        	protected Boolean doInBackground(Void... params){
        		// The state value passes through set_llamada_1 unchanged and true is always
        		// returned, so onPostExecute always updates the screen, even when the request
        		// failed.
        		estadoinicio_llamada_1 = set_llamada_1(estadoinicio_llamada_1);
	            return true;       
	        }
	 
	        protected void onPreExecute(){
	        	// Clearing here, on the UI thread before the fetch, keeps new rows from being
	        	// appended to an old result.
	        	rowItemsLista.clear();
		    	progress_cargando.setVisibility(View.VISIBLE);
		    	texto_nohay.setVisibility(View.GONE);
		    	recycler.setVisibility(View.GONE);
	        }
	        
	        protected void onPostExecute(Boolean result){
	        	if(result){
	        		cargar_listado_segunda_vez();
	        	}
	        } 

	        protected void onCancelled() {
	        	
	        }
	        
	        protected void onProgressUpdate(Integer... valores){
	        	
	        }
	}
	
	

	private int set_llamada_1(int estadoinicio_llamada_1){
		JSONArray json_array = new JSONArray();
        JSONObject json_objeto_actual;
	    ContentValues parametros = new ContentValues();
	    // A skip of 0 and a limit of 999999 ask for every type in one page.
	    parametros.put("skip", "0");
	    parametros.put("limit", "999999");
	     
	     DataSourceServidor informacionhttp = new DataSourceServidor(getActivity());
	     
		 int idtipo;
		 String detalle;
		 
	     try{
	    	 // A null array adds no rows; any exception during the request or parsing is printed
	    	 // and stops the loop, keeping the items already added before it.
	    	 json_array = informacionhttp.retornar_llamada_JSON_GET(sDireccion_1, parametros);
	    	 
	    	if(json_array != null){
		    	 for(int i=0;i < json_array.length();i++){
		    		 json_objeto_actual = json_array.getJSONObject(i);
		    		 // Each object must carry idTipoPublicacion and detalle; getInt and getString
		    		 // throw when a key is missing, which ends parsing at that element.
		    		 idtipo = json_objeto_actual.getInt("idTipoPublicacion");
		    		 detalle = json_objeto_actual.getString("detalle");
		    		 
		    		 Item_Filtros item = new Item_Filtros(idtipo, detalle);
		    		 item.seticono_reslist(getIcon(detalle));
		    		 // Items are added on the background thread; the adapter is notified only
		    		 // later, in onPostExecute.
		    		 rowItemsLista.add(item);
		    	 }
	    	}
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }
	     
	     return estadoinicio_llamada_1;
	}
    
    private int getIcon(String detalle){
    	// Keywords are checked in a fixed order and the first match wins. Example: "Boletines
    	// Sectoriales" becomes "boletines sectoriales", which contains "boletin", so ico_boletines
    	// is returned, not ico_guias. A description that matches no keyword returns 0. Matching
    	// compares exact characters, so an accented spelling does not match these unaccented
    	// keywords.
    	String detalle_editado = detalle.trim().toLowerCase();
    	int icono = 0;
    	
    	if(detalle_editado.contains("anuario")){
    		icono = R.drawable.ico_anuarios;
    	}else if(detalle_editado.contains("boletin")){
    		icono = R.drawable.ico_boletines;
    	}else if(detalle_editado.contains("ficha")){
    		icono = R.drawable.ico_fichas;
    	}else if(detalle_editado.contains("folleto")){
    		icono = R.drawable.ico_folletos;
    	}else if(detalle_editado.contains("manual")){
    		icono = R.drawable.ico_manuales;
    	}else if(detalle_editado.contains("monografico")){
    		icono = R.drawable.ico_monograficos;
    	}else if(detalle_editado.contains("sectorial")){
    		icono = R.drawable.ico_guias;
    	}
    	
    	return icono;
    }
}
