// Stand-in for MaterialShowcaseView, a library not served here: a full-screen overlay in the mask colour
// with the title and content texts over the activity; touching it dismisses it when dismissOnTouch is set.
// A single-use showcase is shown once (remembered in shared preferences under its id).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";
    private final TextView titleView;
    private final TextView contentView;
    private View target;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private String singleUseId;
    private IShowcaseListener listener;

    public MaterialShowcaseView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        box.addView(titleView);
        box.addView(contentView);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> { if (dismissOnTouch) hide(); });
    }

    public View getTarget() { return target; }

    public boolean isTargetTouchable() { return targetTouchable; }

    private SharedPreferences prefs() { return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE); }

    public boolean show(Activity activity) {
        if (singleUseId != null && prefs().getBoolean("status_" + singleUseId, false)) return false;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShowcaseDisplayed(this);
        return true;
    }

    public void hide() {
        if (singleUseId != null) prefs().edit().putBoolean("status_" + singleUseId, true).apply();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (listener != null) listener.onShowcaseDismissed(this);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        /**
         * The target is only stored here: this overlay centres the texts and covers the target.
         * The library cuts the target out of the mask and places the texts beside it.
         */
        public Builder setTarget(View target) { view.target = target; return this; }

        public Builder setTitleText(CharSequence text) { view.titleView.setText(text); return this; }

        public Builder setContentText(CharSequence text) { view.contentView.setText(text); return this; }

        public Builder setTargetTouchable(boolean touchable) { view.targetTouchable = touchable; return this; }

        public Builder setDismissOnTouch(boolean dismiss) { view.dismissOnTouch = dismiss; return this; }

        public Builder setMaskColour(int colour) { view.setBackgroundColor(colour); return this; }

        public Builder setTitleTextColor(int colour) { view.titleView.setTextColor(colour); return this; }

        public Builder setContentTextColor(int colour) { view.contentView.setTextColor(colour); return this; }

        public Builder singleUse(String id) { view.singleUseId = id; return this; }

        /**
         * The three shape setters change nothing in this stub; in the library they choose the
         * shape of the cut-out around the target.
         */
        public Builder withCircleShape() { return this; }

        public Builder withRectangleShape() { return this; }

        public Builder withoutShape() { return this; }

        public Builder setListener(IShowcaseListener listener) { view.listener = listener; return this; }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
