/*
 * Draws an open arc spanning 120 degrees that spins around the view center. One repeating 600 ms
 * animator drives the angle and requests a redraw on each step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class RotatingArcIndicator extends AnimatedIndicator
{
    private float rotation;

    @Override
    public void draw(Canvas canvas, Paint mPaint)
    {
        canvas.rotate(rotation, centerX(), centerY());
        // Before rotation the arc runs from -60 to 60 degrees, centered on the right side, and
        // false draws it without lines to the center.
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()), -60, 120, false, mPaint);
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators()
    {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        // The angle goes 0 through 180 to 360, and 360 looks the same as 0, so each repeat starts
        // where the last one ended.
        ValueAnimator animation = ValueAnimator.ofFloat(0f,180f,360f);
        addUpdateListener(animation, animation_ -> {
            rotation = (float) animation_.getAnimatedValue();
            postInvalidate();
        });
        animation.setDuration(600);
        animation.setRepeatCount(ValueAnimator.INFINITE);
        animators.add(animation);

        return animators;
    }
}
