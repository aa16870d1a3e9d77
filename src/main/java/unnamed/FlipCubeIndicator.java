/*
 * Draws a square that flips in 3D. Two repeating 2500 ms animators drive X and Y rotation angles,
 * and draw turns them into a Camera matrix pivoted on the view center before drawing. Each
 * animator has five keyframes, so a cycle has four 625 ms steps: flip about X to 180, then about Y
 * to 180, then X back to 0, then Y back to 0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class FlipCubeIndicator extends AnimatedIndicator {

    private float rotationX, rotationY;

    private Camera camera = new Camera();
    private Matrix mMatrix = new Matrix();

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        mMatrix.reset();
        camera.save();
        camera.rotateX(rotationX);
        camera.rotateY(rotationY);
        camera.getMatrix(mMatrix);
        camera.restore();

        // Camera rotates about the origin; shifting the center to the origin first and back
        // afterwards makes the flip pivot on the view center.
        mMatrix.preTranslate(-centerX(), -centerY());
        mMatrix.postTranslate(centerX(), centerY());

        canvas.concat(mMatrix);
        // The square is inset by a fifth on each side, so width 100 gives 20 to 80.
        canvas.drawRect(new RectF(
                getWidth() / 5,
                getHeight() / 5,
                getWidth() * 4 / 5,
                getHeight() * 4 / 5),
                mPaint);
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animations = new ArrayList<>();

        ValueAnimator rotationXAnim = ValueAnimator.ofFloat(0, 180, 180, 0, 0);
        addUpdateListener(rotationXAnim, animation -> {
            rotationX = (Float) animation.getAnimatedValue();
            postInvalidate();
        });
        rotationXAnim.setInterpolator(new LinearInterpolator());
        rotationXAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationXAnim.setDuration(2500);

        ValueAnimator rotationYAnim = ValueAnimator.ofFloat(0, 0, 180, 180, 0);
        addUpdateListener(rotationYAnim, animation -> {
            rotationY = (Float) animation.getAnimatedValue();
            postInvalidate();
        });
        rotationYAnim.setInterpolator(new LinearInterpolator());
        rotationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationYAnim.setDuration(2500);

        animations.add(rotationXAnim);
        animations.add(rotationYAnim);

        return animations;
    }
}
