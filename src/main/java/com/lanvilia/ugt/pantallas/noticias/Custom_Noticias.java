package com.lanvilia.ugt.pantallas.noticias;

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

// ==========================================================================================================================================
// Adaptador customizado para rellenar la lista
// ==========================================================================================================================================
public class Custom_Noticias extends RecyclerView.Adapter<Custom_Noticias.ItemsViewHolder> {
    private List<Item_Noticias> rowItems;
    private final OnItemClickListener listener;
    /**
     * Passed to the image loader for each row.
     */
    private Handler uiHandler;
    Context context;

    public Custom_Noticias(Context context, List<Item_Noticias> items, OnItemClickListener listener) {
        this.context = context;
        // The caller's list is kept by reference. Clearing or adding to that list changes what is
        // shown once the adapter is notified.
        this.rowItems = items;
        this.listener = listener;
        // A Handler made with no arguments binds to the looper of the thread running this
        // constructor, so the adapter should be built on the UI thread.
        uiHandler = new Handler();
    }

    // RecyclerView.ViewHolder corresponde a los datos de la vista.
    public static class ItemsViewHolder extends RecyclerView.ViewHolder {
        // Campos respectivos de un viewholder.
        public CardView card_view;
        public TextView texto_fecha;
        public TextView texto_titulo;
        public TextView texto_descripcion;
        public ImageView image_noticia;
        public TextView texto_fuente;

        public ItemsViewHolder(View v) {
            super(v);
            card_view = v.findViewById(R.id.card_view);
            texto_fecha     = v.findViewById(R.id.texto_fecha);
            texto_titulo    = v.findViewById(R.id.texto_titulo);
            texto_descripcion = v.findViewById(R.id.texto_descripcion);
            image_noticia = v.findViewById(R.id.image_noticia);
            texto_fuente   = v.findViewById(R.id.texto_fuente);
        }

        /**
         * The listener is set again on every bind, so a recycled holder opens the news item it
         * shows now.
         */
        public void bind(final Item_Noticias item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
    public interface OnItemClickListener {
        void onItemClick(Item_Noticias item);
    }

    // Crear nuevas vistas (invocado por el layout manager)
    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Crear una nueva vista.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_noticias, parent, false);
        return new ItemsViewHolder(v);
    }

    // Reemplazar el contenido de una vista (invocado por el layout manager)
    @Override
    public void onBindViewHolder(ItemsViewHolder holder, int position) {
        // Obtener el elemento de la posición de la lista.
        Item_Noticias fila = rowItems.get(position);
        // Reemplazar el contenido con el elemento de la lsita.
        holder.bind(rowItems.get(position), listener);
        // The preformatted date is shown, not the raw publication date.
        holder.texto_fecha.setText(fila.getfechaPublicacion_bonitalist());
        holder.texto_titulo.setText(fila.gettitulolist());
        holder.texto_descripcion.setText(fila.getdetallelist());
        holder.texto_fuente.setText(fila.getfuentelist());
        // Cargar foto de la noticia.
        Motor_Descargas.mostrar_foto_noticia(uiHandler, holder.image_noticia, null, context, fila.getidlist(), fila.geturlImagenlist());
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
}
