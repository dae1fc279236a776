package com.lanvilia.ugt.pantallas.noticias;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.R;

import java.util.ArrayList;
import java.util.List;

// ==========================================================================================================================================
// Adaptador customizado para rellenar la lista
// ==========================================================================================================================================
public class Custom_Filtros extends RecyclerView.Adapter<Custom_Filtros.ItemsViewHolder> {
    private ValueFilter valueFilter;
    private List<Item_Filtros> rowItems;
    /**
     * Full list the filter always searches. rowItems holds only what is shown. Both start as the
     * same list passed to the constructor.
     */
    private List<Item_Filtros> rowItemsfilterlist;
    private final OnItemClickListener listener;
    Context context;

    public Custom_Filtros(Context context, List<Item_Filtros> items, OnItemClickListener listener) {
        this.context = context;
        this.rowItems = items;
        // Searching always starts from this list, so a narrowed result never becomes the source of
        // the next search.
        this.rowItemsfilterlist = items;
        this.listener = listener;
    }

    // RecyclerView.ViewHolder corresponde a los datos de la vista.
    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        // Campos respectivos de un viewholder.
        public CardView card_view;
        public TextView texto_nombre;

        public ItemsViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            texto_nombre = v.findViewById(R.id.texto_nombre);
        }

        /**
         * The listener is set again on every bind, so a recycled holder reports the item it shows
         * now, not an earlier one.
         */
        public void bind(final Item_Filtros item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
    public interface OnItemClickListener {
        void onItemClick(Item_Filtros item);
    }

    // Crear nuevas vistas (invocado por el layout manager)
    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Crear una nueva vista.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filtros, parent, false);
        return new ItemsViewHolder(v);
    }

    // Reemplazar el contenido de una vista (invocado por el layout manager)
    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        Item_Filtros fila = rowItems.get(position);// Obtener el elemento de la posición de la lista.
        holder.bind(rowItems.get(position), listener);
        // Reemplazar el contenido con el elemento de la lsita.
        holder.texto_nombre.setText(fila.getnombrelist());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerview) {
        super.onAttachedToRecyclerView(recyclerview);
    }

    // Retornar el tamaño de la lista de datos (invocado por el layout manager)
    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        if(rowItems != null) {
            return rowItems.size();
        } else
            return 0;
    }

    // Funcion para buscar en el filtro.
    public Filter getFilter() {
        // One filter is created on first use and reused by later calls.
        if(valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }
    
    // Funcion para buscar en el filtro.
    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint gives back the full list, so clearing the search shows
            // every row again.
            if(constraint != null && constraint.length() > 0) {
                List<Item_Filtros> filterList = new ArrayList<Item_Filtros>();
                for(int i = 0; i < rowItemsfilterlist.size(); i++) {
                    // Substring match on the lowercased name. For example, "ria" matches
                    // "Asturias" because "asturias" contains it.
                    if((rowItemsfilterlist.get(i).getnombrelist().toLowerCase()).contains(constraint)) {
                        filterList.add(rowItemsfilterlist.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = rowItemsfilterlist.size();
                results.values = rowItemsfilterlist;
            }
            return results;
        }
        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread, so the shown list is swapped and the view refreshed
            // there.
            rowItems = (List<Item_Filtros>) results.values;
            Log.i("contar", String.valueOf(rowItems.size()));
            notifyDataSetChanged();
        }
    }
}
