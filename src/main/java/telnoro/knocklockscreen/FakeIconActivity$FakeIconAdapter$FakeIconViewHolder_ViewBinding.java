/*
 * Binds the four views of a fake-icon grid row to the holder's fields and sends clicks on the
 * whole row to the holder's onClick; unbind undoes both. The constructor looks each view up by id
 * inside the row and throws if a view is missing or has the wrong type. Clicks pass through a
 * debouncing listener. unbind can run only once: it nulls target, and a second call throws
 * IllegalStateException.
 */
package telnoro.knocklockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class FakeIconActivity$FakeIconAdapter$FakeIconViewHolder_ViewBinding implements Unbinder {
    private FakeIconActivity.FakeIconAdapter.FakeIconViewHolder target;
    private View viewSource;

    public FakeIconActivity$FakeIconAdapter$FakeIconViewHolder_ViewBinding(final FakeIconActivity.FakeIconAdapter.FakeIconViewHolder target, View source) {
        this.target = target;
        View view;
        target.ivFakeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fake_icon, "field 'ivFakeIcon'", ImageView.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.tvIconName = Utils.findRequiredViewAsType(source, R.id.tv_icon_name, "field 'tvIconName'", TextView.class);
        // The click listener goes on the row's root view itself, which is kept in viewSource so
        // unbind can remove the listener.
        view = source;
        this.viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        FakeIconActivity.FakeIconAdapter.FakeIconViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivFakeIcon = null;
        target.ivSelected = null;
        target.llParent = null;
        target.tvIconName = null;
        this.viewSource.setOnClickListener(null);
        this.viewSource = null;
    }
}
