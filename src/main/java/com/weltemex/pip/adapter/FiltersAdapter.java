/*
 * Lists filter previews as circular thumbnails, one for each filter index. Each preview runs the
 * source bitmap through FiltersUtil.applyFilter, using the row position as the index. A tap
 * reports that index through OnFilterApply.enjoyFilteredBitmap, and the caller applies the filter
 * to its own image.
 */
package com.weltemex.pip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.interfaces.OnFilterApply;
import com.weltemex.pip.utils.FiltersUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.ViewHolder> {
    private Bitmap bitmap;
    private Context context;
    private OnFilterApply filterApply;

    public FiltersAdapter(Context context, Bitmap b, OnFilterApply listener) {
        this.context = context;
        bitmap = b;
        filterApply = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filters, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The preview is computed again on every bind, on the UI thread, so scrolling back to a
        // row recomputes it.
        Bitmap f = FiltersUtil.applyFilter(context, bitmap, position);
        holder.filterImageView.setImageBitmap(f);

         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final at bind time, and each bind replaces the listener,
                // so a recycled row reports its current index.
                filterApply.enjoyFilteredBitmap(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed count, so positions 0 through 16 reach FiltersUtil.applyFilter as filter indexes.
        return 17;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView filterImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            filterImageView = itemView.findViewById(R.id.rv_img_filters_item);
        }
    }
}
