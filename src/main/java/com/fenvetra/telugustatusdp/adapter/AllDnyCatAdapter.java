/*
 * Feeds DynCat tiles to a grid with the same item layout and TileVH as the category grid, so both
 * lists look alike. As in AllCatAdapter, addAll only appends and notifies the new range. The touch
 * listener and click interface are AllUserAdapter's under this class's name.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.models.DynCat;

import java.util.ArrayList;
import java.util.List;

/** The dynamic tiles (links, pages and apps) beside the categories: each one's image over its name. */
public class AllDnyCatAdapter extends RecyclerView.Adapter<AllCatAdapter.TileVH> {

    private final Context context;
    private final List<DynCat> tiles = new ArrayList<>();

    public AllDnyCatAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<DynCat> items) {
        // Taken before appending, so notifyItemRangeInserted names exactly the new positions; an
        // empty list notifies nothing.
        int start = tiles.size();
        tiles.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @NonNull
    @Override
    public AllCatAdapter.TileVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllCatAdapter.TileVH(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCatAdapter.TileVH holder, int position) {
        // Binds by position into the shared holder, the same way AllCatAdapter binds a Category.
        holder.bind(tiles.get(position).getName(), tiles.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    public static class RecyclerTouchListener extends AllUserAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }

    public interface ClickListener extends AllUserAdapter.ClickListener {
    }
}
