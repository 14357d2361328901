// Plain stand-in for the InfiniteCycleViewPager library class com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager (no cycling).
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {
    private Interpolator interpolator;

    public HorizontalInfiniteCycleViewPager(Context context) { super(context); }
    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
    public int getRealItem() { return getCurrentItem(); }
}
