/*
 * Converts between dp and px units and exposes the display metrics.
 */
package me.jaldevik.carbadi;

import android.util.DisplayMetrics;

public interface DisplayCalculator {
    float pxFromDp(float dp);
    float dpFromPx(float px);
    DisplayMetrics displayMetrics();
}
