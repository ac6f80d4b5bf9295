/*
 * Lists the font files found under a path, draws each row's text in its own typeface and keeps one
 * row highlighted. Selection lives in two places. The isSelected flags, read by onBindViewHolder,
 * let recycled rows redraw correctly. The last-selected card and text view references let a click
 * un-highlight the earlier row without a rebind. A click updates the flags, colours the tapped
 * row, records its views through selectionChange and passes the typeface to OnFontSelection.
 */
package com.weltemex.pip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.utils.FileUtil;

import java.util.ArrayList;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {

    /**
     * Per adapter, so each font dialog starts with no row tapped. -1 means nothing has been tapped.
     */
    private int lastSelectedPos = -1;
    /**
     * Font paths from FileUtil.getPathList; isSelected holds one flag for each entry, at the same
     * index.
     */
    private ArrayList<String> fontPathList;
    private ArrayList<Boolean> isSelected;
    private Context context;
    private final OnFontSelection listener;
    /**
     * Views of the most recently clicked row, so the next click can repaint them to white with
     * black text.
     */
    private TextView tvLastSelected = null;
    private CardView cardLastSelected = null;


    public FontsAdapter(Context context, String path, OnFontSelection listener) {
        this.context = context;
        fontPathList = FileUtil.getPathList(context, path);
        this.listener = listener;
        isSelected = new ArrayList<>();

        // Every flag starts false, so the first binds highlight nothing.
        for (int i = 0; i < fontPathList.size(); i++) {
            isSelected.add(false);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_font_item_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Colours come from the flag rather than from the stored views, because a recycled holder
        // may have shown another position before.
        if (isSelected.get(position)) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tvFont.setTextColor(Color.WHITE);
        } else {
            holder.card.setCardBackgroundColor(Color.WHITE);
            holder.tvFont.setTextColor(Color.BLACK);
        }

        // Loaded from assets on each bind; the click handler passes this same instance to the
        // listener.
        final Typeface font = FileUtil.creatTypeFaceFromAssets(context, fontPathList.get(position));
        holder.tvFont.setTypeface(font);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //return if already clicked
                if (position == lastSelectedPos) {
                    return;
                }

                // Removing and then adding at the same index replaces one flag without shifting
                // the others. Example: with lastSelectedPos 2, a tap on row 5 makes flag 2 false
                // and flag 5 true.
                if (lastSelectedPos > -1) {
                    isSelected.remove(lastSelectedPos);
                    isSelected.add(lastSelectedPos, false);

                }

                isSelected.remove(position);
                isSelected.add(position, true);

                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.tvFont.setTextColor(Color.WHITE);

                // Recorded before selectionChange, so a second tap on this row returns early at
                // the top of onClick.
                lastSelectedPos = position;
                selectionChange(holder);
                listener.fontSelected(font);
            }
        });
    }


    /**
     * Repaints the previously clicked row white with black text, unless it is this same holder,
     * then stores this holder's views as the new previous row. Example: tap row 1, then row 4: the
     * second call resets row 1's card and stores row 4's.
     */
    private void selectionChange(ViewHolder holder) {
        //If first time
        if (lastSelectedPos == -1) {
            return;
        }

        //Remove last selected, unless the recycled holder now shows the new selection
        if (cardLastSelected != null && tvLastSelected != null && cardLastSelected != holder.card) {
            cardLastSelected.setCardBackgroundColor(Color.WHITE);
            tvLastSelected.setTextColor(Color.BLACK);

            cardLastSelected = null;
            tvLastSelected = null;
        }

        // update new selection

        cardLastSelected = holder.card;
        tvLastSelected = holder.tvFont;
    }


    @Override
    public int getItemCount() {
        return fontPathList.size();
    }


    public interface OnFontSelection {
        void fontSelected(Typeface typeface);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView tvFont;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.rv_font_item_card_view);
            tvFont = itemView.findViewById(R.id.rv_font_item_tv);
        }
    }
}
