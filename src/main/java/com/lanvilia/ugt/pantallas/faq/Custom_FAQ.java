/*
 * RecyclerView adapter that shows FAQ entries as cards with a question, a collapsible answer and
 * an image, and filters them by text. The expanded state lives in each item's mostrando flag, so
 * onBindViewHolder redraws it from the data and it survives recycling and filtering. Both the
 * plus/minus icon here and the caller's row listener flip that flag and then rebind all rows.
 * rowItemsfilterlist keeps the list given to the constructor, rowItems points to whatever is
 * shown, and ValueFilter swaps rowItems between the two. Images load through Motor_Descargas, and
 * tapping one opens Pantalla_Imagen_FullScreen.
 */
package com.lanvilia.ugt.pantallas.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.Pantalla_Imagen_FullScreen;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.motores.Motor_Descargas;

import java.util.ArrayList;
import java.util.List;

public class Custom_FAQ extends  RecyclerView.Adapter<Custom_FAQ.ItemsViewHolder> {

    /**
     * Starts as the caller's own list object, so rows the caller adds show up after
     * notifyDataSetChanged; after a non-empty filter it points to a new list instead.
     */
    private List<Item_FAQ> rowItems;
    /**
     * Never reassigned, so every search runs over the full list and a shorter query can widen the
     * result again.
     */
    private List<Item_FAQ> rowItemsfilterlist;
    Context context;
    /**
     * Handler() binds to the Looper of the constructing thread; it is passed to Motor_Descargas
     * with each image request.
     */
    private Handler uiHandler;
    private final OnItemClickListener listener;
    private ValueFilter valueFilter;

    public Custom_FAQ(Context context, List<Item_FAQ> rowItems, OnItemClickListener itemClickListener) {
        this.context = context;
        this.rowItems = rowItems;
        rowItemsfilterlist = rowItems;
        this.listener = itemClickListener;
        uiHandler = new Handler();
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new ItemsViewHolder(layoutView);
    }

    public static class ItemsViewHolder extends RecyclerView.ViewHolder{

        public CardView card_view;
        public TextView texto_titulo;
        public ImageView image_mas_menos;
        public LinearLayout linear_mas_info;
        public TextView texto_descripcion;
        public ImageView image_icono;

        public ItemsViewHolder(View view) {
            super(view);
            card_view = view.findViewById(R.id.card_view);
            texto_titulo = view.findViewById(R.id.texto_titulo);
            image_mas_menos = view.findViewById(R.id.image_mas_menos);
            linear_mas_info = view.findViewById(R.id.linear_mas_info);
            texto_descripcion = view.findViewById(R.id.texto_descripcion);
            image_icono = view.findViewById(R.id.image_icono);

        }

        public void bind(final Item_FAQ item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is captured at bind time, so a recycled view reports the item it
                    // was last bound to.
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final ItemsViewHolder holder, int position) {

        // position counts within rowItems, so after filtering it is a position in the filtered
        // list.
        final Item_FAQ rowItem = rowItems.get(position);

        holder.bind(rowItems.get(position), listener);

        holder.texto_titulo.setText(rowItem.getpreguntalist());
        holder.texto_descripcion.setText(rowItem.getrespuestalist());

        // Both branches set the icon and the visibility, because a recycled view may still show
        // the previous row's state.
        if(rowItem.getmostrando()){
            holder.image_mas_menos.setImageResource(R.drawable.ico_menos);
            holder.linear_mas_info.setVisibility(View.VISIBLE);
        }else{
            holder.image_mas_menos.setImageResource(R.drawable.ico_mas);
            holder.linear_mas_info.setVisibility(View.GONE);
        }

        holder.image_mas_menos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the same flag as the fragment's row listener; notifyDataSetChanged
                // rebinds every row, which redraws this one from the flag.
                if(rowItem.getmostrando()){
                    rowItem.setmostrando(false);
                }else{
                    rowItem.setmostrando(true);
                }
                notifyDataSetChanged();
            }
        });

        holder.image_icono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Pantalla_Imagen_FullScreen.class);
                // The id and URL go to the full-screen screen under these two extra keys.
                intent.putExtra("com.barragansoftware.ID", rowItem.getidlist());
                intent.putExtra("com.barragansoftware.URL", rowItem.geturlImagenlist());
                context.startActivity(intent);
            }
        });

        Motor_Descargas.mostrar_foto_faq(uiHandler, holder.image_icono, null, context, rowItem.getidlist(), rowItem.geturlImagenlist());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was built with a null list.
        if (rowItems == null) return 0;
        return rowItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Item_FAQ p);
    }

    public Filter getFilter() {
        // Created once and reused, so repeated filter calls all go through one Filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The constraint is not lowercased here, but both texts are, so only a lowercase query
            // can match upper-case text: "epi" matches a question containing EPI, while "EPI" does
            // not.
            if (constraint != null && constraint.length() > 0) {

                List<Item_FAQ> filterList = new ArrayList<>();
                for (int i = 0; i < rowItemsfilterlist.size(); i++) {
                    if ((rowItemsfilterlist.get(i).getpreguntalist().toLowerCase()).contains(constraint)  ||
                            rowItemsfilterlist.get(i).getrespuestalist().toLowerCase().contains(constraint)) {

                        filterList.add(rowItemsfilterlist.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty or null constraint returns the original list object itself, so rowItems
                // shares it with the caller again.
                results.count = rowItemsfilterlist.size();
                results.values = rowItemsfilterlist;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers this after performFiltering finishes on its worker thread; this is
            // the only place rowItems is reassigned before the rebind.
            rowItems = (List<Item_FAQ>) results.values;
            Log.i("contar", String.valueOf(rowItems.size()));
            notifyDataSetChanged();
        }
    }
}
