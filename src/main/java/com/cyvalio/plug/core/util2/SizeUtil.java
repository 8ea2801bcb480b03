/*
 * Converts dp to pixels, rounding half up: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
 * to 28 px.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;

public class SizeUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
