package afzkl.development.mColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vybirac barvy: ctverec sytosti a jasu, pruh odstinu vpravo a pruh pruhlednosti dole.
 * Dotyk nebo tah po nich meni barvu.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private static final int NONE = 0, SAT_VAL = 1, HUE = 2, ALPHA = 3;

	private float hue = 0f, sat = 0f, val = 1f;
	private int alpha = 0xff;
	private boolean alphaVisible = false;
	private int touched = NONE;
	private final float bar, gap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		bar = 30 * density;
		gap = 10 * density;
	}

	private RectF satValRect() {
		return new RectF(0, 0, getWidth() - bar - gap, getHeight() - (alphaVisible ? bar + gap : 0));
	}

	private RectF hueRect() {
		return new RectF(getWidth() - bar, 0, getWidth(), satValRect().bottom);
	}

	private RectF alphaRect() {
		return new RectF(0, getHeight() - bar, getWidth(), getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF r = satValRect();
		int pure = Color.HSVToColor(new float[] { hue, 1f, 1f });
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new ComposeShader(
				new LinearGradient(r.left, r.top, r.left, r.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
				new LinearGradient(r.left, r.top, r.right, r.top, Color.WHITE, pure, Shader.TileMode.CLAMP),
				PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(r, paint);
		float svX = r.left + sat * r.width(), svY = r.top + (1 - val) * r.height();

		r = hueRect();
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++)
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		paint.setShader(new LinearGradient(r.left, r.top, r.left, r.bottom, hues, null, Shader.TileMode.CLAMP));
		canvas.drawRect(r, paint);
		float hueY = r.top + (1 - hue / 360f) * r.height();

		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(gap / 4);
		paint.setColor(Color.BLACK);
		canvas.drawCircle(svX, svY, gap / 2, paint);
		canvas.drawLine(r.left, hueY, r.right, hueY, paint);

		if (alphaVisible) {
			r = alphaRect();
			int color = getColor();
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(new LinearGradient(r.left, r.top, r.right, r.top, color & 0x00ffffff, color | 0xff000000,
					Shader.TileMode.CLAMP));
			canvas.drawRect(r, paint);
			paint.setShader(null);
			paint.setStyle(Paint.Style.STROKE);
			float alphaX = r.left + alpha / 255f * r.width();
			canvas.drawLine(alphaX, r.top, alphaX, r.bottom, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// tah patri te casti, na kterou prst dopadl
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			touched = satValRect().contains(x, y) ? SAT_VAL : hueRect().contains(x, y) ? HUE
					: alphaVisible && alphaRect().contains(x, y) ? ALPHA : NONE;
		RectF r;
		switch (touched) {
		case SAT_VAL:
			r = satValRect();
			sat = clamp((x - r.left) / r.width());
			val = 1 - clamp((y - r.top) / r.height());
			break;
		case HUE:
			r = hueRect();
			hue = 360f * (1 - clamp((y - r.top) / r.height()));
			break;
		case ALPHA:
			r = alphaRect();
			alpha = Math.round(255 * clamp((x - r.left) / r.width()));
			break;
		default:
			return false;
		}
		changed();
		return true;
	}

	private static float clamp(float f) {
		return Math.max(0f, Math.min(1f, f));
	}

	private void changed() {
		invalidate();
		if (listener != null)
			listener.onColorChanged(getColor());
	}

	public void setOnColorChangedListener(OnColorChangedListener l) {
		listener = l;
	}

	public void setColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hue = hsv[0];
		sat = hsv[1];
		val = hsv[2];
		alpha = Color.alpha(color);
		changed();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, new float[] { hue, sat, val });
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaVisible = visible;
		invalidate();
	}
}
