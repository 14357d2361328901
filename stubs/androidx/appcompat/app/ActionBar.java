// Plain stand-in for the AndroidX AppCompat class androidx.appcompat.app.ActionBar, wrapping the framework action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;
    ActionBar(android.app.ActionBar bar) { this.bar = bar; }

    /** Set title (no-op when the activity has no framework action bar). */
    public void a(CharSequence title) { if (bar != null) bar.setTitle(title); }
}
