/*
 * Implements the conversions by reading the density from the context's current display metrics on
 * every call, so a density change is picked up at once.
 */
package me.jaldevik.carbadi;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayCalculatorImpl implements DisplayCalculator {
    private final Context context;

    public DisplayCalculatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public float pxFromDp(float dp) {
        // Example: 16 dp at density 2.0 gives 32 px; dpFromPx reverses it, 32 / 2.0 = 16.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public float dpFromPx(float px) {
        return px / context.getResources().getDisplayMetrics().density;

    }

    @Override
    public DisplayMetrics displayMetrics(){
        return context.getResources().getDisplayMetrics();
    }
}
