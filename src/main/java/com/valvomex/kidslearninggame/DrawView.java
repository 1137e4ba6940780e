/*
 * Implements a finger-painting canvas in which each touch either draws a smoothed pen stroke or
 * flood-fills a region, depending on GameState.toolMode. Strokes and fills are written into one
 * off-screen bitmap, which onDraw paints first, then the stroke in progress, an optional cursor
 * ring and the overlay image on top. onSizeChanged must run before any touch or draw, since it
 * creates the bitmap, its canvas and the shared pixel buffer that the fill works through. Touch
 * points and cursor state are exchanged with other screens through GameState static fields.
 */
package com.valvomex.kidslearninggame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public class DrawView extends View {

	public Bitmap bitmap;
	private Canvas canvas;
    private Path path;
    private Paint bitmapPaint,circlePaint,strokePaint;
    private boolean drawing = false;
    /**
     * overlaySaved records that the overlay has been drawn into the bitmap, and strokeEnded
     * records that a pen stroke finished since then, so the next fill draws the overlay again over
     * that stroke.
     */
    public boolean overlaySaved, strokeEnded;
    public Bitmap overlay;
    MainActivity activity;

    public DrawView(Context c) {
        super(c);
        // The context must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) c;

        initPaints();
    }
    
    private void initPaints(){
        path = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds sharp corners of the path with a radius of 10 pixels.
        strokePaint.setPathEffect(new CornerPathEffect(10));
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        circlePaint.setColor(Color.BLACK);
    }

    public void clear(){

        //clear the drawing
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //redraw the view
        invalidate();
        //clear the bitmap
        bitmap.eraseColor(Color.WHITE);
        // Forces the next fill to draw the overlay into the freshly erased bitmap again.
        overlaySaved = false;
    }

    public void clearOverlay(){
        //call this to remove the overlay image
        overlay = null;
        //clear the canvas to a white page, as clear() does
        bitmap.eraseColor(Color.WHITE);
        //redraw the view
        invalidate();
    }

    public Bitmap getImage(){
        // Returns the view's cached rendering, which includes the bitmap, any live stroke, the
        // cursor and the overlay as onDraw paints them.
        setDrawingCacheEnabled(true);
        return getDrawingCache();
    }

    @Override
    public void onDraw(Canvas c){
        super.onDraw(c);
        //draw the bitmap
        c.drawBitmap(bitmap,0,0,bitmapPaint);
        //draw the brush path
        c.drawPath(path,strokePaint);
        //draw the cursor if enabled
        if(GameState.hasCursor && drawing){
            // A black disc followed by a white disc at 90% radius leaves a black ring; with
            // brushRadius 20 the ring is 2 pixels wide.
            circlePaint.setColor(Color.BLACK);
            c.drawCircle(GameState.touchX,GameState.touchY,
                    GameState.brushRadius,circlePaint);
            circlePaint.setColor(Color.WHITE);
            c.drawCircle(GameState.touchX,GameState.touchY,
                    (float)(GameState.brushRadius * 0.9),circlePaint);
        }

        // Drawn last so the overlay outline stays above every stroke and fill.
        if(overlay != null){
            c.drawBitmap(overlay,0,0,bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        // The bitmap is created at the first size and again at each new size, so that it always
        // matches the view and the fill's pixel buffer. Either way it is erased to white.
        if(bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h){
            bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        GameState.canvasWidth = w;
        GameState.canvasHeight = h;
        //erase the bitmap
        bitmap.eraseColor(Color.WHITE);
        // One int per pixel in row-major order; a 1080 by 1500 view needs 1,620,000 entries.
        GameState.pixelBuffer = new int[GameState.canvasWidth * GameState.canvasHeight];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){

        //get touch x and y
        float x = event.getX();
        float y = event.getY();
        GameState.touchX = x;
        GameState.touchY = y;

        //get action code
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:

                // In fill mode ACTION_MOVE never updates lastX and lastY, so the fill at ACTION_UP
                // starts where the finger went down.
                lastX = x;
                lastY = y;

                if(GameState.toolMode != 0){
                    strokePaint.setStrokeWidth(GameState.strokeWidth);
                    // With a cursor active the pen paints white, the same color the page is erased
                    // to.
                    strokePaint.setColor(GameState.hasCursor ? Color.WHITE : GameState.selectedColor);
                    path.moveTo(x,y);
                    drawing = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //apply method based on selected tool
                if(GameState.toolMode != 0){
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);
                    if(dx >= 0 || dy >= 0){
                        // Each segment curves through the previous point to the midpoint of the
                        // last two, which smooths jagged finger input.
                        path.quadTo(lastX,lastY,(x+lastX) / 2,(y+lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                //apply operation based on the selected tool
                if(GameState.toolMode == 0){
                    // The overlay is drawn into the bitmap before filling so its lines act as
                    // boundaries for the fill.
                    if(overlay != null && (!overlaySaved || strokeEnded)){
                        canvas.drawBitmap(overlay,0,0, bitmapPaint);
                        overlaySaved = true;
                        strokeEnded = false;
                    }
                    // The fill works on GameState.pixelBuffer, so the bitmap is copied in before
                    // and copied back after.
                    bitmap.getPixels(GameState.pixelBuffer, 0,GameState.canvasWidth,
                            0,0,GameState.canvasWidth,GameState.canvasHeight);
                    int c = bitmap.getPixel((int)lastX,(int)lastY);
                    int r = Color.red(c);
                    int g = Color.green(c);
                    int b = Color.blue(c);
                    //gray pixels use white as the fill target, black pixels are not filled
                    int target = Color.WHITE;
                    // Example: a gray pixel (128,128,128) fills with white as target, pure white
                    // (255,255,255) takes the else branch with itself as target, and black (0,0,0)
                    // returns false without filling or redrawing.
                    if(r < 255 && r == g && r == b){
                        if(r <= 0){
                            return false;
                        }
                    }
                    else{
                        target = c;
                    }
                    FloodFiller ff = new FloodFiller(target,GameState.selectedColor);
                    ff.setTolerance(60);
                    ff.floodFill((int)lastX,(int)lastY);
                    bitmap.setPixels(GameState.pixelBuffer,0,GameState.canvasWidth,
                            0,0,GameState.canvasWidth,GameState.canvasHeight);
                }
                else{
                    strokeEnded = true;
                    path.lineTo(lastX,lastY);
                    // Commits the finished stroke into the bitmap; after reset the path is empty,
                    // so onDraw stops drawing it live.
                    canvas.drawPath(path, strokePaint);
                    path.reset();
                    drawing = false;
                }

                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }

        //redraw
        invalidate();
        return true;
    }


    private float lastX,lastY;
}
