/*
 * Supplies square image cells for a menu grid, one cell per entry of categoryLockIds. Each cell
 * shows the locked artwork unless the activity reports ads removed or a purchase. In that case it
 * shows the categoryIds entry at the same position, so both arrays must be indexed alike. Cells
 * are reused through a ViewHolder kept in each view's tag.
 */
package com.valvomex.kidslearninggame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter2 extends BaseAdapter {
    private Context context;

    public ImageAdapter2(Context context) {
        this.context = context;
    }

    private class ViewHolder {
        ImageView image;
    }

    @Override
    public int getCount() {
        return GameState.categoryLockIds.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; getView works from the position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Two icons per row with three gaps, so menuGridWidth 1000 and menuSpacing 20 give
            // (1000-60)/2 = 470 px. Recycled views keep the size they were created with.
            int size = (GameState.menuGridWidth - GameState.menuSpacing*3) / 2;

            ImageView imageView;
            imageView = new ImageView(context);
            holder = new ViewHolder();
            holder.image = imageView;
            holder.image.setLayoutParams(new AbsListView.LayoutParams(
                    size, size));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Storing the holder as the tag lets the else branch recover it from a recycled
            // convertView.
            holder.image.setTag(holder);
            convertView = imageView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The lock state is read on every bind, so recycled cells pick up a purchase whenever they
        // are rebound.
        if( !((MainActivity)context).adsRemoved && !((MainActivity)context).purchased ) {
            holder.image.setImageResource(GameState.categoryLockIds[position]);
        } else {
            holder.image.setImageResource(GameState.categoryIds[position]);
        }
        holder.image.setPadding(0, 0, 0, 0);
        return convertView;
    }
}
