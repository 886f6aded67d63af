/*
 * Fills FakeIconActivity's icons and nsv fields from the activity's views by id and throws if
 * either view is missing or has the wrong type; unbind clears both fields.
 */
package telnoro.knocklockscreen;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class FakeIconActivity_ViewBinding implements Unbinder {
    private FakeIconActivity target;

    public FakeIconActivity_ViewBinding(FakeIconActivity target, View source) {
        this.target = target;
        target.icons = Utils.findRequiredViewAsType(source, R.id.rv_icons, "field 'icons'", RecyclerView.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    }

    public void unbind() {
        FakeIconActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so any later unbind call sees null and throws
        // instead of clearing twice.
        this.target = null;
        target.icons = null;
        target.nsv = null;
    }
}
