package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/** View lookups of the hand-written _ViewBinding classes, done by butterknife's own Utils. */
public class ViewBinder {
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
