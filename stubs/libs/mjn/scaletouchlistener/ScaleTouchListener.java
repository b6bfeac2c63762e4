/*
 * Stand-in for ScaleTouchListener of the scaletouchlistener library (libs.mjn), which no
 * registry here serves: only the members this app calls. Shrinks and fades the view while it is
 * pressed, restores it on release or cancel, and calls onClick when the press ends on the view.
 */
package libs.mjn.scaletouchlistener;

import android.view.MotionEvent;
import android.view.View;

public abstract class ScaleTouchListener implements View.OnTouchListener {

    public static class Config {
        final int duration;
        final float scale;
        final float alpha;

        public Config(int duration, float scale, float alpha) {
            this.duration = duration;
            this.scale = scale;
            this.alpha = alpha;
        }
    }

    private final Config config;

    public ScaleTouchListener(Config config) {
        this.config = config;
    }

    public abstract void onClick(View view);

    private void animate(View view, float scale, float alpha) {
        view.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(config.duration);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate(view, config.scale, config.alpha);
                break;
            case MotionEvent.ACTION_UP:
                animate(view, 1f, 1f);
                if (event.getX() >= 0 && event.getX() <= view.getWidth()
                        && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                    onClick(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animate(view, 1f, 1f);
                break;
        }
        return true;
    }
}
