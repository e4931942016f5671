package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its horizontal centre line from fromDegrees to toDegrees while sliding it by
 * half the height of the owner view. An incoming view ends in place, an outgoing one starts in
 * place; isFirst picks the direction (up for the forward pair, down for the reverse pair).
 */
public class FlipAnimation extends Animation {

	private final View view;
	private final float fromDegrees;
	private final float toDegrees;
	private final boolean turnIn;
	private final boolean isFirst;
	private float centerX;
	private float centerY;
	private Camera camera;

	public FlipAnimation(View view, float fromDegrees, float toDegrees, boolean turnIn, boolean isFirst) {
		this.view = view;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.turnIn = turnIn;
		this.isFirst = isFirst;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		centerX = view.getWidth() / 2;
		centerY = view.getHeight() / 2;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		int direction = isFirst ? 1 : -1;
		Matrix matrix = t.getMatrix();
		camera.save();
		if (turnIn)
			camera.translate(0.0f, direction * centerY * (interpolatedTime - 1.0f), 0.0f);
		else
			camera.translate(0.0f, direction * centerY * interpolatedTime, 0.0f);
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
