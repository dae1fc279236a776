/*
 * Feeds a RecyclerView with one card per publication, showing its title and an image loaded
 * through Motor_Descargas. Rows inflate item_publicaciones, and each bind wires the whole row to
 * the listener with the item at that position. The constructor stores the list reference it is
 * given, so the owner changes that list and then notifies this adapter.
 */
package com.lanvilia.ugt.pantallas.publicaciones;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.R;
import com.lanvilia.ugt.motores.Motor_Descargas;

import java.util.List;

public class Custom_Publicaciones extends RecyclerView.Adapter<Custom_Publicaciones.ItemsViewHolder>{

    public interface OnItemClickListener {
        void onItemClick(Item_Publicaciones item);
    }
	
	Context context;
	 private List<Item_Publicaciones> rowItems;
	 private final OnItemClickListener listener;
	 
	 
	 
	 // Handler de la pantalla
	 private Handler uiHandler;

	 public static class ItemsViewHolder extends RecyclerView.ViewHolder { 
	        public CardView card_view;
	        public ImageView image_icono;
	        public TextView texto_titulo;
	        public TextView texto_boton_ir_publicacion;

	        public ItemsViewHolder(View v){
	            super(v);     
	            this.card_view = v.findViewById(R.id.card_view);
	            this.image_icono = v.findViewById(R.id.image_icono);
	            this.texto_titulo = v.findViewById(R.id.texto_titulo);
	            this.texto_boton_ir_publicacion = v.findViewById(R.id.texto_boton_ir_publicacion);
	         }
	        public void bind(final Item_Publicaciones item, final OnItemClickListener listener){
	        	// Set again on every bind, so a recycled holder reports the item now at its
	        	// position rather than the one it first showed.
	        	itemView.setOnClickListener(new View.OnClickListener() {
					@Override
	                public void onClick(View v) {
	                    listener.onItemClick(item);
	                }
	            });
	        }
	 }

    public Custom_Publicaciones(Context context, List<Item_Publicaciones> items_publicaciones, OnItemClickListener listener) {
	    this.context = context;
	     this.rowItems = items_publicaciones;
	     this.listener = listener;
	     uiHandler = new Handler();
	  }
	 

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publicaciones, parent, false);
	        return new ItemsViewHolder(v);     

	 }
	 
	 
	 @Override
	    public void onBindViewHolder(ItemsViewHolder holder, final int position){
		 Item_Publicaciones item = rowItems.get(position);
		 holder.bind(rowItems.get(position), listener);
		 
		 holder.texto_titulo.setText(item.gettitulolist());
		 
		 // Called on every bind with the reused ImageView of the row, so the image request is made
		 // each time a row is shown, not once per item.
		 Motor_Descargas.mostrar_foto_publicacion(uiHandler, holder.image_icono, null, context, item.getidlist(), item.geturlImagenlist());
	 }
	 

    public void onAttachedToRecyclerView(RecyclerView recyclerView){
	        super.onAttachedToRecyclerView(recyclerView);     
	 }

    public int getItemCount(){
	        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
	        return (rowItems == null) ? 0 : rowItems.size();     
	}
}
