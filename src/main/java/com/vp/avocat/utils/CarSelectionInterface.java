/*
 * Callback invoked with a chosen car's list position, id, display strings and maximum seat count.
 */
package com.vp.avocat.utils;

public interface CarSelectionInterface {
    void onCarClick(int position,int cars_id,String cars_name,String cars_image,String eta_time,String cars_price,int maxSeat);
}
