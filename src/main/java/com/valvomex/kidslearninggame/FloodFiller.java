package com.valvomex.kidslearninggame;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A flood fill algorithm for the canvas pixel buffer.
 */
public class FloodFiller {

    /**
     * Bitmap reference; not set by this class.
     */
    protected Bitmap bitmap = null;

    /**
     * Flags to specify if a pixel has already been tested.
     */
    protected boolean[] visited;

    /**
     * Array specifying the tolerance (plus or minus) for each colour channel.
     */
    protected int[] tolerance = new int[] { 0, 0, 0 };

    /**
     * The bitmap width.
     */
    protected int width = 0;

    /**
     * The bitmap height.
     */
    protected int height = 0;

    /**
     * The desired fill colour for the fill.
     */
    protected int fillColor = 0;

    /**
     * The desired target colour to fill.
     */
    protected int[] targetColor = new int[] { 0, 0, 0 };

    /**
     * Queue of segments still to be processed by the flood fill algorithm.
     */
    protected Queue<Segment> queue;

    /**
     * Creates a flood fill with a target colour and a desired fill colour.
     */
    public FloodFiller( int targetColor, int fillColor ) {
        // The size is read once here. GameState.pixelBuffer must be canvasWidth*canvasHeight long
        // when floodFill runs, and is indexed as width*y + x.
        this.width = GameState.canvasWidth;
        this.height = GameState.canvasHeight;
        this.setFillColor(fillColor);
        this.setTargetColor(targetColor);
    }

    /**
     * Checks if the desired pixel matches the target colour +- the specified
     * tolerance.
     * 
     * @param pixel
     *            The index of the pixel that gets checked.
     * @return True if the pixel matches the desired colour, false if not.
     */
    protected boolean matchesTarget( int pixel ) {
        // Alpha is ignored. Only RGB is compared, each channel against its own tolerance.
        int r = (GameState.pixelBuffer[pixel] >>> 16) & 0xff;
        int g = (GameState.pixelBuffer[pixel] >>> 8) & 0xff;
        int b = (GameState.pixelBuffer[pixel]) & 0xff;

        if( r < this.targetColor[0] - this.tolerance[0]
                || r > this.targetColor[0] + this.tolerance[0] ) {
            return false;
        }
        if( g < this.targetColor[1] - this.tolerance[1]
                || g > this.targetColor[1] + this.tolerance[1] ) {
            return false;
        }
        if( b < this.targetColor[2] - this.tolerance[2]
                || b > this.targetColor[2] + this.tolerance[2] ) {
            return false;
        }

        return true;
    }

    /**
     * Fills the horizontal span around the given pixel and queues it.
     * 
     * @param startX
     *            The x-coordinate of the pixel that starts the slice.
     * @param y
     *            The y-coordinate of the slice.
     */
    protected void fillSpan( int startX, int y ) {
        // Fills left, then right, from startX, marking pixels as visited. The start pixel is
        // filled without a colour check, so callers test it first.
        int x = startX;
        int pixel = (this.width * y) + x;
        do {
            GameState.pixelBuffer[pixel] = this.fillColor;
            this.visited[pixel] = true;
            x--;
            pixel--;
        } while( x >= 0 && !this.visited[pixel] && matchesTarget( pixel ) );
        // The loop steps one past the last filled pixel, so stopping at x = 6 gives left = 7.
        // right is found the same way.
        int left = x + 1;

        x = startX;
        pixel = (this.width * y) + x;
        do {
            GameState.pixelBuffer[pixel] = this.fillColor;
            this.visited[pixel] = true;
            x++;
            pixel++;
        } while( x < this.width && !this.visited[pixel] && matchesTarget( pixel ) );
        int right = x - 1;

        Segment n = new Segment(left, right, y);

        // The inclusive span is queued so the rows above and below it get scanned.
        this.queue.offer(n);
    }

    /**
     * Perfoms a flood fill from the specified x, y coordinate.
     * 
     * @param x
     *            The x-coordinate searched for a target colour.
     * @param y
     *            The y-coordinate searched for a target colour.
     */
    public void floodFill( int x, int y ) {
        this.reset();
        // A red channel of 0 causes the target to be sampled from the start pixel. This also
        // replaces any set target whose red is 0.
        if( this.targetColor[0] == 0 ) {
            this.targetColor[0] = (GameState.pixelBuffer[(this.width * y) + x] >> 16) & 0xff;
            this.targetColor[1] = (GameState.pixelBuffer[(this.width * y) + x] >> 8) & 0xff;
            this.targetColor[2] = (GameState.pixelBuffer[(this.width * y) + x]) & 0xff;
        }
        fillSpan( x, y );

        // Visited flags, not colours, stop refills, so a fill colour within tolerance of the
        // target cannot loop forever.
        while( this.queue.size() > 0 ) {
            Segment n = this.queue.remove();

            // m and m1 are the pixels below and above n.startX, and they advance with x. m1 is
            // negative on row 0 but is only indexed after the n.row > 0 check.
            int m = (this.width * (n.row + 1)) + n.startX;
            int m1 = (this.width * (n.row - 1)) + n.startX;
            int y1 = n.row - 1;
            int y2 = n.row + 1;

            for( x = n.startX; x <= n.endX; x++ ) {
                // Once fillSpan covers a run, its pixels are visited, so later x in the same run
                // are skipped.
                if( n.row > 0 && !this.visited[m1] && matchesTarget( m1 ) ) {
                    fillSpan( x, y1 );
                }

                if( n.row < (this.height - 1) && !this.visited[m]
                        && matchesTarget( m ) ) {
                    fillSpan( x, y2 );
                }

                m++;
                m1++;
            }
        }
    }

    /**
     * Resets the visited flags and the queue.
     */
    protected void reset() {
        // Created fresh for each fill and sized to the buffer, so fills never share visited state.
        this.visited = new boolean[GameState.pixelBuffer.length];
        this.queue = new LinkedList<Segment>();
    }

    /**
     * Sets the desired fill colour.
     * 
     * @param fillColor
     *            The desired fill colour.
     */
    public void setFillColor( int fillColor ) {
        this.fillColor = fillColor;
    }

    /**
     * Sets the desired target colour.
     * 
     * @param color
     *            The desired target colour.
     */
    public void setTargetColor( int color ) {
        this.targetColor[0] = Color.red( color );
        this.targetColor[1] = Color.green( color );
        this.targetColor[2] = Color.blue( color );
    }

    /**
     * Sets the tolerance range for all three colour channels.
     * 
     * @param tolerance
     *            The range of acceptable values for each colour channel.
     */
    public void setTolerance( int tolerance ) {
        // 0 means an exact channel match.
        this.tolerance = new int[] { tolerance, tolerance, tolerance };
    }

    /**
     * Class used to store the start, end, and row coordinates of a
     * slice (or segment).
     */
    protected class Segment {
        public int startX;
        public int endX;
        public int row;

        public Segment(int startX, int endX, int row) {
            this.startX = startX;
            this.endX = endX;
            this.row = row;
        }
    }
}
