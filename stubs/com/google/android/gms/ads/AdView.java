// Plain stand-in for the Google Mobile Ads class com.google.android.gms.ads.AdView (no ad network).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) { super(context); }

    /** Shows a fixed "Advertisement" placeholder. */
    public void loadAd() {
        setText("Advertisement");
        setBackgroundColor(0xFFEEEEEE);
        setPadding(8, 8, 8, 8);
    }
}
