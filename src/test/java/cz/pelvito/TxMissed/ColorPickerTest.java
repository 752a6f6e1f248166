package cz.pelvito.TxMissed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import afzkl.development.mColorPicker.ColorPickerDialog;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

	private TxMissedConfig config;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		config = Robolectric.buildActivity(TxMissedConfig.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(config);
	}

	/** Clicks the colour preference and touches the picker near its top left corner (white, opaque) */
	private ColorPickerDialog pickNear(String key, int storedColor) {
		config.findPreference(key).performClick(config.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		ColorPickerDialog d = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(storedColor, d.getColor());
		assertEquals(storedColor, panel(d, R.id.old_color_panel));
		assertEquals(storedColor, panel(d, R.id.new_color_panel));

		View picker = d.findViewById(R.id.color_picker_view);
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertNotEquals(storedColor, d.getColor());
		assertEquals(d.getColor(), panel(d, R.id.new_color_panel));
		assertEquals(storedColor, panel(d, R.id.old_color_panel));
		return d;
	}

	private static int panel(ColorPickerDialog d, int id) {
		return ((ColorDrawable) d.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void applyStoresThePickedColour() {
		prefs.edit().putInt("numColorPhn", Color.BLUE).commit();
		ColorPickerDialog d = pickNear("numColorPhn", Color.BLUE);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(d.getColor(), prefs.getInt("numColorPhn", 0));
	}

	@Test
	public void cancelStoresNothing() {
		ColorPickerDialog d = pickNear("strokeColorSep", Color.WHITE);
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(false, prefs.contains("strokeColorSep"));
	}
}
