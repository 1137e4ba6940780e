package com.valvomex.kidslearninggame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Each row is a round Button whose background is a card's layered drawable. Layer 1 is the
 * selection highlight, and at most one card has it fully visible.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private ArrayList<CardBackground> items = new ArrayList<CardBackground>();
    private final Context context;

    public ColorAdapter(Context context, ArrayList<CardBackground> items){
        // Copies the references into the adapter's own list, so adding to or removing from the
        // caller's list later does not change the rows. The CardBackground objects themselves are
        // still shared.
        this.items.addAll(items);
        this.context = context;
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position){
        CardBackground item = items.get(position);
        holder.button.setBackgroundDrawable(item.layers);
        //set the tag that hold the position of the container in the arraylist
        holder.button.setTag(position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        //create layout
        LayoutInflater layoutInflater = (LayoutInflater)parent.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = layoutInflater.inflate(R.layout.row_layout,parent,false);
        ColorViewHolder holder = new ColorViewHolder(itemView);

        //set the layout params
        int diameter = GameState.cellSize * 3 / 4;
        // The button is 3/4 of a cell, with a margin of a tenth of that. For example, cellSize 120
        // gives diameter 90 and margin 9.
        int margin = diameter / 10;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(diameter,diameter);

        layoutParams.setMargins(margin,margin,margin,margin);
        holder.button.setLayoutParams(layoutParams);

        // The listener is created once per holder. It reads the tag at click time, so after
        // recycling it uses the position set by the latest onBindViewHolder.
        final Button button = holder.button;


        //put a listener on the button
        holder.button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            //hide the selection layer of every color

                for( CardBackground cb : items){
                    // All highlights are cleared before the tapped one is shown, so exactly one
                    // card stays highlighted.
                    cb.layers.getDrawable(1).setAlpha(0);
                }

                //get the tag -- this is the int index of the item in the arraylist(items)

                int position = (int)button.getTag();
                //get the card referenced in the arraylist
                CardBackground cb = items.get(position);

                    // Stores the resolved ARGB value that DrawView uses for strokes and fills.
                    // MainActivity gets the resource id instead.
                    GameState.selectedColor =  context.getResources().getColor(cb.colorId);

                ((MainActivity)context).setPaintColor(cb.colorId);

                if(GameState.hasCursor){
                    ((MainActivity)context).resetTool();
                }

                //make the selected color visible
                cb.layers.getDrawable(1).setAlpha(255);

            }
        });

        return holder;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder{

        private Button button;

        public ColorViewHolder(View view){
            super(view);
            button = view.findViewById(R.id.color_button);
        }
    }
}
