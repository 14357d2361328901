// Plain stand-in for the Material Components class com.google.android.material.floatingactionbutton.FloatingActionButton.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context) { super(context); }
    public FloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Show. */
    public void b() { setVisibility(VISIBLE); }

    /** Hide. */
    public void c() { setVisibility(GONE); }
}
