/*
 * Feeds a RecyclerView with one card per publication type, each showing a name and a drawable
 * resource taken from an Item_Filtros. Rows inflate item_tipo_publicaciones, and every bind
 * attaches the row click to the listener with the item at that position. Fragment_Publicaciones
 * builds it over its own list and notifies it after the server call has filled that list.
 */
package com.lanvilia.ugt.pantallas.publicaciones;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.R;
import com.lanvilia.ugt.pantallas.noticias.Item_Filtros;

import java.util.List;

public class Custom_Tipo_Publicaciones extends RecyclerView.Adapter<Custom_Tipo_Publicaciones.ItemsViewHolder>{

	public interface OnItemClickListener {
        void onItemClick(Item_Filtros item);
    }
	
	Context context;
	 private List<Item_Filtros> rowItems;
	 private final OnItemClickListener listener;

	 public static class ItemsViewHolder extends RecyclerView.ViewHolder { 
	        public CardView card_view;
	        public ImageView image_icono;
	        public TextView texto_nombre;

	        public ItemsViewHolder(View v){
	            super(v);     
	            this.card_view = v.findViewById(R.id.card_view);
	            this.image_icono = v.findViewById(R.id.image_icono);
	            this.texto_nombre = v.findViewById(R.id.texto_nombre);
	         }
	        public void bind(final Item_Filtros item, final OnItemClickListener listener){
	        	// Set again on each bind so a reused holder forwards the item it currently shows.
	        	itemView.setOnClickListener(new View.OnClickListener() {
					@Override
	                public void onClick(View v) {
	                    listener.onItemClick(item);
	                }
	            });
	        }
	 }

    public Custom_Tipo_Publicaciones(Context context, List<Item_Filtros> items_filtros, OnItemClickListener listener) {
	    this.context = context;
	     this.rowItems = items_filtros;
	     this.listener = listener;
	  }
	 

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tipo_publicaciones, parent, false);
	        return new ItemsViewHolder(v);     

	 }
	 
	 
	 @Override
	    public void onBindViewHolder(ItemsViewHolder holder, final int position){
		 Item_Filtros item = rowItems.get(position);
		 holder.bind(rowItems.get(position), listener);
		 
		 holder.texto_nombre.setText(item.getnombrelist());
		 // The resource id comes straight from the item; for types built in Fragment_Publicaciones
		 // it is whatever getIcon chose, which is 0 when no keyword matched.
		 holder.image_icono.setImageResource(item.geticono_reslist());

	 }
	 

    public void onAttachedToRecyclerView(RecyclerView recyclerView){
	        super.onAttachedToRecyclerView(recyclerView);     
	 }

    public int getItemCount(){
	        // Returns 0 for a null list, so the adapter can be created before any data exists.
	        return (rowItems == null) ? 0 : rowItems.size();     
	}
}
