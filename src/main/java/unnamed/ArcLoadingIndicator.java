/*
 * Draws a loading animation of two pie-shaped wedges rocking in opposite directions around the
 * center, and a dot that slides from the right edge toward the center while fading.
 * createAnimators returns four repeating 650 ms animators. Their listeners write the shared angle,
 * position and alpha fields and request a redraw, and draw reads those fields each frame, arcs
 * first, then the dot.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class ArcLoadingIndicator extends AnimatedIndicator {

    /**
     * Animated state written by the listeners in createAnimators and read by draw; each stays 0
     * until its first update.
     */
    private float dotX, firstArcAngle, secondArcAngle;
    private int alpha;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawArcs(canvas, paint);
        drawDot(canvas, paint);
    }

    private void drawArcs(Canvas canvas, Paint mPaint) {
        float centerX = getWidth() / 2, centerY = getHeight() / 2;

        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(firstArcAngle);
        // The paint is shared with drawDot, which lowers its alpha, so resetting it here keeps the
        // wedges opaque on the next frame.
        mPaint.setAlpha(255);
        // Draws a 270-degree wedge from 0 degrees, and the second wedge covers 90 to 360. At
        // rotations 0 and 0 together they fill a disc. At +45 and -45 both cover 45 to 315,
        // leaving a 90-degree opening centered on the right, where the dot starts. The rect
        // half-size is centerX/1.7, so width 110 gives about 32.4.
        canvas.drawArc(
                new RectF(-centerX / 1.7f, -centerY / 1.7f, centerX / 1.7f, centerY / 1.7f),
                0,
                270,
                true,
                mPaint);
        // Restore undoes the translate and rotate so the second wedge starts from an unrotated
        // canvas.
        canvas.restore();

        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(secondArcAngle);
        mPaint.setAlpha(255);
        canvas.drawArc(
                new RectF(-centerX / 1.7f, -centerY / 1.7f, centerX / 1.7f, centerY / 1.7f),
                90,
                270,
                true,
                mPaint);
        canvas.restore();
    }

    private void drawDot(Canvas canvas, Paint mPaint) {
        // The dot radius is a width over 11; width 110 gives radius 10.
        float radius = getWidth() / 11;
        mPaint.setAlpha(alpha);
        canvas.drawCircle(dotX, getHeight() / 2, radius, mPaint);
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animations = new ArrayList<>();

        float size = getWidth() / 11;
        // The dot travels from one dot-size inside the right edge to the center: width 110 runs
        // from 100 down to 55.
        ValueAnimator valueDotAnim = ValueAnimator.ofFloat(getWidth() - size, getWidth() / 2);
        valueDotAnim.setDuration(650);
        valueDotAnim.setInterpolator(new LinearInterpolator());
        valueDotAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(valueDotAnim, animation -> {
            dotX = (Float) animation.getAnimatedValue();
            postInvalidate();
        });

        // Fades from 255 to 122 with no interpolator set, so it uses the ValueAnimator default
        // timing rather than the dot's even pace.
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 122);
        alphaAnim.setDuration(650);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(alphaAnim, animation -> {
            alpha = (Integer) animation.getAnimatedValue();
            postInvalidate();
        });

        // Three keyframes turn the wedge out to 45 degrees and back within each 650 ms cycle;
        // secondArcAnim mirrors this to -45.
        ValueAnimator firstArcAnim = ValueAnimator.ofFloat(0, 45, 0);
        firstArcAnim.setDuration(650);
        firstArcAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(firstArcAnim, animation -> {
            firstArcAngle = (Float) animation.getAnimatedValue();
            postInvalidate();
        });

        ValueAnimator secondArcAnim = ValueAnimator.ofFloat(0, -45, 0);
        secondArcAnim.setDuration(650);
        secondArcAnim.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(secondArcAnim, animation -> {
            secondArcAngle = (Float) animation.getAnimatedValue();
            postInvalidate();
        });

        animations.add(valueDotAnim);
        animations.add(alphaAnim);
        animations.add(firstArcAnim);
        animations.add(secondArcAnim);
        return animations;
    }
}
