package com.valvomex.kidslearninggame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageAdapter extends BaseAdapter {

    private Context context;

    public ImageAdapter(Context context){
        //keep the relevant fields
        this.context = context;
    }

    @Override
    public int getCount(){
        return GameState.bitmapIds.length;
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){

        ImageHolder imageHolder;
        ImageView visibleView;

        // Views are recycled by the list. The holder and layout are set up once per view, and only
        // the image changes per position.
        if(convertView == null){
            //calculate dimensions
            int w = GameState.screenWidth / 2 - GameState.screenWidth / 40;
            int h = 3 * w / 2;
            //create a new imageview
            ImageView view = new ImageView(context);
            //create a new imageholder
            imageHolder = new ImageHolder();
            imageHolder.imageView = view;
            //create the layoutparams
            view.setLayoutParams(new AbsListView.LayoutParams(w,h));
            //set the scaletype
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //set the background colour to white
            imageHolder.imageView.setBackgroundColor(Color.WHITE);
            //add the holder to the view
            view.setTag(imageHolder);
            //assign the view to the visible one
            visibleView = view;
        }
        else{
            //get the tag
            imageHolder = (ImageHolder)convertView.getTag();
            //get the view
            visibleView = (ImageView)convertView;
        }

        //set the image
        int rid = GameState.bitmapIds[position];
        // Picasso drops any earlier request for a recycled ImageView, so an old image does not
        // land on the new position.
        Picasso.get().load(rid).into(imageHolder.imageView);

        return visibleView;
    }


    private class ImageHolder{
        ImageView imageView;
    }
}
