/*
 * Wires the scan view in a RiderHomeActivity layout to the activity's onClickScan method through a
 * debouncing click listener, and removes that wiring on unbind. The one-argument constructor
 * searches under the window's decor view. The two-argument form accepts any root view. Call unbind
 * once only: it clears the listener and drops both the activity and view references.
 */
package me.ele.teemo.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.ele.teemo.R;

public final class RiderHomeActivity_ViewBinding implements Unbinder {
    private RiderHomeActivity target;

    private View view2131755169;

    @UiThread
    public RiderHomeActivity_ViewBinding(RiderHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RiderHomeActivity_ViewBinding(final RiderHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with R.id.scan exists under source, and the
        // description string names the handler in that error.
        view = Utils.findRequiredView(source, R.id.scan, "method 'onClickScan'");
        view2131755169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickScan();
            }
        });
    }

    @Override
    public void unbind() {
        // The null target marks a completed unbind, so a second call fails here before it reaches
        // the already cleared view field.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131755169.setOnClickListener(null);
        view2131755169 = null;
    }
}
