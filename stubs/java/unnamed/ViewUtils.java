package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the ad SDK's view helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Visits every view under the group, the group included, that is of one of the types. */
    public static void forEachView(View view, List<Class<? extends View>> types, ViewVisitor visitor) {
        for (Class<? extends View> type : types) {
            if (type.isInstance(view)) {
                visitor.visit(view);
                break;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forEachView(group.getChildAt(i), types, visitor);
            }
        }
    }

    public interface ViewVisitor {
        void visit(View view);
    }
}
