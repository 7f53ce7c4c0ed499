/*
 * Turns touches on a RecyclerView into item click and long-click callbacks carrying the adapter
 * position of the touched child. A GestureDetector classifies the touch stream.
 * onInterceptTouchEvent feeds it events and reports a click when it recognises a tap. Long presses
 * are reported from inside the detector's onLongPress callback.
 */
package br.com.rennonix.runandjump;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;

    /**
     * Extends AdapterView.OnItemClickListener, so implementers must also supply its four-argument
     * onItemClick alongside these two.
     */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener{
        void onItemClick(View view, int position);
        void onLongItemClick(View view, int position);

    }
    //Precisa de um GestureDetector

    GestureDetector mGestureDetector;



    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {

        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes onTouchEvent return true on the finger-up of a tap,
                // which is when the click fires.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A press over empty space finds no child and reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

       View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only receives events that land on a child while a listener is set; a
        // recognised tap consumes the event.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)){
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
            return  true;

        }
        // Returning false lets the RecyclerView handle the event itself, for scrolling for
        // example.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
