/*
 * Shows one grid cell per font, drawing the sample text in that font, or the font's own name when
 * no sample is set. Taps are reported through an OnItemClickListener with the cell's position. The
 * first time a cell is bound, its ItemFont's typeface is loaded from assets and stored back on the
 * item. The list shared with the dialog therefore also acts as a cache, and the dialog reads the
 * stored typeface when a font is picked.
 */
package com.fendalio.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class FontPreviewAdapter extends RecyclerView.Adapter<FontPreviewAdapter.FontPreviewViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so typefaces stored on these items during binding are visible to the
     * dialog that passed the list in.
     */
    private List<ItemFont> fonts;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only when a cell is bound, so a change reaches cells that are bound after it.
     */
    private String sampleText;

    public FontPreviewAdapter(Context context, List<ItemFont> fonts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fonts = fonts;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSampleText(String sampleText) {
        this.sampleText = sampleText;
    }

    @Override
    public FontPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_font_layout, parent, false);
        return new FontPreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontPreviewViewHolder holder, final int position) {
        holder.setFont(fonts.get(position));
        // A new listener is set on every bind and captures the position passed to that bind, which
        // is the position the click reports.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return fonts == null ? 0 : fonts.size();
    }

    public class FontPreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView previewView;

        public FontPreviewViewHolder(View itemView) {
            super(itemView);
            // Stays null if the layout has no such view, and setFont then does nothing.
            previewView = itemView.findViewById(R.id.itemFontPreview);
        }

        public void setFont(ItemFont font) {
            if (previewView != null) {
                if (font.typeface == null) {
                    // Created once per ItemFont and kept on it, so binding the same font again
                    // does not reload the asset.
                    font.typeface = Typeface.createFromAsset(context.getAssets(), font.path);
                }
                previewView.setTypeface(font.typeface);
                previewView.setText(TextUtils.isEmpty(sampleText) ? font.name : sampleText);
            }
        }
    }
}
