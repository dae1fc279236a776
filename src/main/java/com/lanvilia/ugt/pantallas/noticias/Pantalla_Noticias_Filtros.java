/*
 * Lets the user pick the community, province and sector that filter news, and hands the three ids
 * back to the screen that started it. The ids arrive as intent extras. Each row opens
 * Pantalla_Noticias_Filtros_Listado with a TIPO of 1, 2 or 3, and onActivityResult stores the
 * returned id in the field that TIPO names before cargar_pantalla_info refreshes all three labels.
 * The labels are found by id in the static lists on Pantalla_Principal, so those lists must be
 * filled before this screen opens. The ids leave only through the texto_boton_resetear click,
 * which returns them with RESULT_OK.
 */
package com.lanvilia.ugt.pantallas.noticias;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.R;

import java.util.ArrayList;
import java.util.List;

public class Pantalla_Noticias_Filtros extends AppCompatActivity{


	/**
	 * One request code serves all three pickers; the TIPO extra in the returned intent, not the
	 * request code, tells which filter changed.
	 */
	private final int PANTALLA_FILTROS = 0;
	/**
	 * A value of 0 means no filter and is shown with the matching "all" text in
	 * cargar_pantalla_info.
	 */
	private int filtros_id_comunidad = 0;
	private int filtros_id_provincia = 0;
    private int filtros_id_sector = 0;
	
	private TextView texto_boton_comunidad;
	private LinearLayout linear_boton_comunidad;
	private TextView texto_boton_provincia;
	private LinearLayout linear_boton_provincia;
	private TextView texto_boton_sectores;
	private LinearLayout linear_boton_sectores;
	private TextView texto_boton_resetear;
	
	
	
	/********************************************************************************************************************************
    * 																																*
    *    								GESTION DE LA PANTALLA																		*
    *																																*
    * ******************************************************************************************************************************/
	
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.pantalla_noticias_filtros); 

    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle bundleintent = this.getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so a caller that omits an extra leaves that
		// filter at "all". getExtras() returns null when the intent has no extras at all, so the
		// caller must pass at least one.
		filtros_id_comunidad = bundleintent.getInt("FILTROS.ID_COMUNIDAD");
		filtros_id_provincia = bundleintent.getInt("FILTROS.ID_PROVINCIA");
        filtros_id_sector = bundleintent.getInt("FILTROS.ID_SECTOR");
    	
    	linear_boton_comunidad = findViewById(R.id.linear_boton_comunidad);
    	texto_boton_comunidad = findViewById(R.id.texto_boton_comunidad);
    	linear_boton_provincia = findViewById(R.id.linear_boton_provincia);
    	texto_boton_provincia = findViewById(R.id.texto_boton_provincia);
    	linear_boton_sectores = findViewById(R.id.linear_boton_sectores);
    	texto_boton_sectores = findViewById(R.id.texto_boton_sectores);
    	texto_boton_resetear = findViewById(R.id.texto_boton_resetear);
    	
    	
    	linear_boton_comunidad.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
	    		// TIPO 1 makes the picker show communities; the picker sends it back so
	    		// onActivityResult knows which field to set.
	    		Intent i = new Intent(getApplicationContext(), Pantalla_Noticias_Filtros_Listado.class);
	    		i.putExtra("TIPO", 1);
	    		startActivityForResult(i,PANTALLA_FILTROS);
            }
        });
    	
    	linear_boton_provincia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
	    		Intent i = new Intent(getApplicationContext(), Pantalla_Noticias_Filtros_Listado.class);
	    		i.putExtra("TIPO", 2);
	    		startActivityForResult(i,PANTALLA_FILTROS);
            }
        });
    	
    	linear_boton_sectores.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
	    		Intent i = new Intent(getApplicationContext(), Pantalla_Noticias_Filtros_Listado.class);
	    		i.putExtra("TIPO", 3);
	    		startActivityForResult(i,PANTALLA_FILTROS);
            }
        });
    	
    	texto_boton_resetear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	// Returns the ids held right now, including any changed through the pickers, and
            	// closes; the class named in this intent is not launched, since the intent only
            	// carries the result.
            	Intent i = new Intent(Pantalla_Noticias_Filtros.this, Pantalla_Noticias_Filtros.class);
    			i.putExtra("FILTROS.ID_COMUNIDAD", filtros_id_comunidad);
				i.putExtra("FILTROS.ID_PROVINCIA", filtros_id_provincia);
                i.putExtra("FILTROS.ID_SECTOR", filtros_id_sector);
    			setResult(RESULT_OK, i);
        		Pantalla_Noticias_Filtros.this.finish();
            }
        });
    	
    	
    	
    	cargar_pantalla_info();
	}
	
	// Manejar el click sobre el botón HOME
    public boolean onOptionsItemSelected(MenuItem item){
        // Up finishes without calling setResult, so the caller receives RESULT_CANCELED and any
        // picker choices made here are dropped.
        switch (item.getItemId()) {    
        	case android.R.id.home:
        			finish();
        			return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		   switch (requestCode){
		   case PANTALLA_FILTROS:
		    // A cancelled picker, closed with back or Up, leaves all three ids as they were; a
		    // TIPO outside 1 to 3 also changes nothing.
		    if (resultCode == RESULT_OK){
		    	int tipo_pantalla = data.getIntExtra("TIPO", 0);
		    	switch(tipo_pantalla){
		    	case 1:
			    	// A missing FILTROS.VALOR reads as 0, which sets this filter back to "all".
			    	filtros_id_comunidad = data.getIntExtra("FILTROS.VALOR", 0);
		    		cargar_pantalla_info();
		    		break;
		    	case 2:
		    		filtros_id_provincia = data.getIntExtra("FILTROS.VALOR", 0);
		    		cargar_pantalla_info();
		    		break;
		    	case 3:
		    		filtros_id_sector = data.getIntExtra("FILTROS.VALOR", 0);
		    		cargar_pantalla_info();
		    		break;
		    	}
		    	
		     }
		     break;
		   } 
		}
	
	private void cargar_pantalla_info(){
    	// Each nonzero id is matched against a copy of the shared list. The loop does not stop at
    	// the first hit, so with duplicate ids the last entry's name is shown, and with no match
    	// the label keeps whatever text it had before.
    	if(filtros_id_comunidad != 0){
    		List<Item_Filtros> rowItemsAux = new ArrayList<Item_Filtros>();
        	rowItemsAux.addAll(Pantalla_Principal.rowItemsLista_comunidades);
        	for(int i = 0;i < rowItemsAux.size();i++){
        		if(rowItemsAux.get(i).getidlist() == filtros_id_comunidad){
					texto_boton_comunidad.setText(rowItemsAux.get(i).getnombrelist());
        		}
        	}
    	}
    	else{
			// Example: filtros_id_comunidad 0 shows R.string.todas_comunidades whatever the shared
			// list holds.
			texto_boton_comunidad.setText(getString(R.string.todas_comunidades));
    	}
		if(filtros_id_provincia != 0){
			List<Item_Filtros> rowItemsAux = new ArrayList<Item_Filtros>();
			rowItemsAux.addAll(Pantalla_Principal.rowItemsLista_provincias);
			for(int i = 0;i < rowItemsAux.size();i++){
				if(rowItemsAux.get(i).getidlist() == filtros_id_provincia){
					texto_boton_provincia.setText(rowItemsAux.get(i).getnombrelist());
				}
			}
		}
		else{
			texto_boton_provincia.setText(getString(R.string.todas_provincias));
		}
		if(filtros_id_sector != 0){
			List<Item_Filtros> rowItemsAux = new ArrayList<Item_Filtros>();
			rowItemsAux.addAll(Pantalla_Principal.rowItemsLista_sectores);
			for(int i = 0;i < rowItemsAux.size();i++){
				if(rowItemsAux.get(i).getidlist() == filtros_id_sector){
                    texto_boton_sectores.setText(rowItemsAux.get(i).getnombrelist());
				}
			}
		}
		else{
            texto_boton_sectores.setText(getString(R.string.todos_sectores));
		}
	}
	
	
}
