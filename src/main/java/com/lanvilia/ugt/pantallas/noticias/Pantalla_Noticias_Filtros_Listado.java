/*
 * Shows one of the three filter lists as a searchable picker and returns the tapped entry's id to
 * the activity that started it. TIPO, read from the launch extras, sets both the title and which
 * Pantalla_Principal list is copied into the static rowItemsLista. The adapter is built over that
 * list first, and the list is filled and the adapter notified afterward. A tap sends TIPO and the
 * item id back as FILTROS.VALOR with RESULT_OK.
 */
package com.lanvilia.ugt.pantallas.noticias;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.R;

import java.util.ArrayList;
import java.util.List;

public class Pantalla_Noticias_Filtros_Listado extends AppCompatActivity{ 
	
	/**
	 * Static, so every instance of this screen shares it; each onCreate clears and refills it,
	 * replacing any earlier contents.
	 */
	public static List<Item_Filtros> rowItemsLista=new ArrayList<Item_Filtros>();
	private RecyclerView recycler;
	private LinearLayoutManager lManager;
	private RecyclerView.Adapter adapter;
	private EditText edit_buscar;
	
	/**
	 * 1 means communities, 2 provinces and 3 sectors; any other value leaves the title unchanged
	 * and the list empty.
	 */
	int TIPO = 0;

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.pantalla_noticias_filtros_listado);

    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	Bundle bundleintent = this.getIntent().getExtras();
    	TIPO = bundleintent.getInt("TIPO");
    	
	   	 edit_buscar = findViewById(R.id.edit_buscar);
		 recycler = findViewById(R.id.recyclelist);
		 
		 edit_buscar.addTextChangedListener(new TextWatcher(){
		    @Override
		    public void afterTextChanged(Editable s){
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        // Each keystroke passes the lowercased text to the adapter's filter; any exception
		        // thrown there is ignored and typing goes on.
		        String text = String.valueOf(s).toLowerCase();
		        try {
				       ((Custom_Filtros) adapter).getFilter().filter(text);
				} 
				catch (Exception e) {
				}
		    }
		});
		 
		// Order matters: the adapter must exist before cargar_listado_segunda_vez adds rows and
		// calls notifyDataSetChanged on it.
		cargar_pantalla_info();
		cargar_listado_primera_vez();
  		cargar_listado_segunda_vez();
	}
	
	// Manejar el click sobre el botón HOME
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {    
        	case android.R.id.home:
        			finish();
        			return true;
        }
        return super.onOptionsItemSelected(item);
    }

	
	private void cargar_pantalla_info(){
		switch(TIPO){
			case 1:{
				this.setTitle(getString(R.string.comunidades));
				break;
			}
			case 2:{
				this.setTitle(getString(R.string.provincias));
				break;
			}
			case 3:{
				this.setTitle(getString(R.string.sectores));
				break;
			}
		}
	}
	
	private void cargar_listado_primera_vez(){
    	 // Cleared before the adapter is built so that rows left by an earlier picker of another
    	 // TIPO never appear.
    	 rowItemsLista.clear();
    	 lManager = new LinearLayoutManager(this);
    	 recycler.setLayoutManager(lManager);
    	 adapter = new Custom_Filtros(getApplicationContext(),rowItemsLista,new Custom_Filtros.OnItemClickListener() {
    		 @Override public void onItemClick(Item_Filtros item) {
    			 elemento_pulsado(item.getidlist());
    		 }
    	 });
    	 DividerItemDecoration divider = new DividerItemDecoration(recycler.getContext(), DividerItemDecoration.VERTICAL);
    	 divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
    	 recycler.addItemDecoration(divider);
         recycler.setAdapter(adapter);
	}
	
	private void cargar_listado_segunda_vez(){
		switch(TIPO){
			case 1:{
				rowItemsLista.addAll(Pantalla_Principal.rowItemsLista_comunidades);
				break;
			}
			case 2:{
				rowItemsLista.addAll(Pantalla_Principal.rowItemsLista_provincias);
				break;
			}
			case 3:{
				rowItemsLista.addAll(Pantalla_Principal.rowItemsLista_sectores);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	private void elemento_pulsado(int elemento){
		Intent i = new Intent(this, Pantalla_Noticias_Filtros_Listado.class);
		// TIPO is sent back because the caller uses one request code for all pickers and switches
		// on this value.
		i.putExtra("TIPO", TIPO);
		i.putExtra("FILTROS.VALOR", elemento);
        setResult(RESULT_OK, i);
		finish();
	}
}
