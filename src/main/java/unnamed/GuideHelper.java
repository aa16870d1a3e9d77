package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytedor.translate.ui.views.RootActivity;

/**
 * First-run guide: a note under the source field that a tap closes.
 */
public final class GuideHelper {
    private GuideHelper() {
    }

    public static void showFromTextGuide(Activity activity) {
        TextView note = new TextView(activity);
        note.setText("Type or speak here, then press Done to translate");
        note.setTextColor(Color.WHITE);
        note.setBackgroundColor(Color.parseColor("#37474F"));
        note.setPadding(24, 16, 24, 16);
        final PopupWindow guide = new PopupWindow(note,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        note.setOnClickListener(v -> guide.dismiss());
        // The anchor has a window only once the screen is attached, so the guide waits for it.
        RootActivity.fromText.post(() -> guide.showAsDropDown(RootActivity.fromText));
    }
}
