/*
 * Backs the category grid with a list that only grows. addAll appends and announces just the new
 * range, and each bound tile shows that category's name and image. TileVH is shared with
 * AllDnyCatAdapter. The nested touch listener and click interface are AllUserAdapter's under this
 * class's name.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.models.Category;

import java.util.ArrayList;
import java.util.List;

/** The category grid: each category's image over its name. */
public class AllCatAdapter extends RecyclerView.Adapter<AllCatAdapter.TileVH> {

    private final Context context;
    private final List<Category> categories = new ArrayList<>();

    public AllCatAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Category> items) {
        // The size before appending is where the new items start, so only they are inserted and
        // existing tiles are not rebound. An empty list inserts nothing.
        int start = categories.size();
        categories.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @NonNull
    @Override
    public TileVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileVH(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileVH holder, int position) {
        holder.bind(categories.get(position).getName(), categories.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** A tile with an image and a name, as the category and dynamic tile grids show them. */
    static class TileVH extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView name;

        TileVH(View view) {
            super(view);
            image = view.findViewById(R.id.cat_image);
            name = view.findViewById(R.id.cat_title);
        }

        void bind(String title, String imageUrl) {
            name.setText(title);
            // Glide loads the image into the view. The placeholder stands in while it loads and
            // again if the load fails.
            Glide.with(image).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(image);
        }
    }

    /**
     * Adds nothing to AllUserAdapter's listener; it only lets callers name it through this class.
     */
    public static class RecyclerTouchListener extends AllUserAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }

    public interface ClickListener extends AllUserAdapter.ClickListener {
    }
}
