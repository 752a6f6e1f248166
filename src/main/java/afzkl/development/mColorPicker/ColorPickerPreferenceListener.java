/*
 * Handles clicks on a preference by opening a ColorPickerDialog with the colour stored under the
 * configured key, and saves the picked colour to the default shared preferences when the apply
 * button is pressed.
 */
package afzkl.development.mColorPicker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;

import cz.pelvito.TxMissed.R;

public class ColorPickerPreferenceListener implements
		Preference.OnPreferenceClickListener {

	private Context context = null;
	private String keyString = null;
	private String okText = null;
	private String cancelText = null;

	public ColorPickerPreferenceListener(Context ctxt, String key) {

		context = ctxt;
		keyString = key;
		okText = ctxt.getString(R.string.apply);
		cancelText = ctxt.getString(R.string.cancel);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		boolean ret = false;

		String key = preference.getKey();

		// Only the preference whose key matches the one given to the constructor opens the dialog.
		// Any other click returns false, so it is not reported as handled.
		if (key.equals(keyString)) {

			// The dialog starts from the stored colour, or from white when nothing is stored yet.
			final ColorPickerDialog d = new ColorPickerDialog(context,
					prefs.getInt(keyString, Color.WHITE));

			d.setAlphaSliderVisible(true);

			d.setButton(okText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The colour is saved only on apply, and the cancel button leaves the stored
					// value as it was.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt(keyString, d.getColor());
					editor.commit();
				}
			});

			d.setButton2(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			d.show();

			ret = true;
		}

		return ret;
	}

}
