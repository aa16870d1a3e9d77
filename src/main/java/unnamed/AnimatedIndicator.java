/*
 * Base for drawables that animate: a subclass supplies draw(canvas, paint) and its animators.
 * start builds fresh animators and starts them, and stop removes their listeners and ends them.
 * The animators field is the only running state, so isRunning, start and stop all turn on whether
 * it is null. Alpha and color filter go to the one shared paint, which every frame is drawn with.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Base of the loading indicators: a drawable that draws its subclass with one paint, sized by its
 * bounds, and runs the subclass's animators while started, redrawing on each update.
 */
public abstract class AnimatedIndicator extends Drawable implements Animatable {
    /**
     * Starts as white fill, and setAlpha and setColorFilter change it for every later frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null while stopped; it is set by start and cleared by stop.
     */
    private ArrayList<ValueAnimator> animators;

    protected AnimatedIndicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /** Built when the indicator starts, so the animators see its current bounds. */
    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public int centerX() {
        return getBounds().centerX();
    }

    public int centerY() {
        return getBounds().centerY();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    /**
     * Despite its name, this calls invalidateSelf directly on the calling thread.
     */
    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // Without this guard a second start would create and run a second set of animators on top
        // of the first.
        if (isRunning()) {
            return;
        }
        // Animators are created anew on each start, so they see the bounds the drawable has at
        // that moment.
        animators = createAnimators();
        for (ValueAnimator animator : animators) {
            animator.start();
        }
        // Requests the first frame right away rather than waiting for an animator update.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            // Listeners are removed before end(), because end() jumps to the final value and would
            // otherwise notify them once more after the stop.
            animator.removeAllUpdateListeners();
            animator.end();
        }
        // Clearing the list lets a later start run again and makes a second stop return early.
        animators = null;
    }

    @Override
    public boolean isRunning() {
        return animators != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the paint's alpha can be lowered through setAlpha.
        return PixelFormat.TRANSLUCENT;
    }
}
