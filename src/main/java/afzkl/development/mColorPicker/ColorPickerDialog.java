package afzkl.development.mColorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cz.pelvito.TxMissed.R;

/**
 * Dialog s vyberem barvy: puvodni barva, vybirac a nove vybrana barva.
 */
public class ColorPickerDialog extends AlertDialog implements ColorPickerView.OnColorChangedListener {

	private ColorPickerView mColorPicker;
	private View mNewColor;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
		mColorPicker = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
		mNewColor = layout.findViewById(R.id.new_color_panel);
		layout.findViewById(R.id.old_color_panel).setBackgroundColor(initialColor);
		mColorPicker.setOnColorChangedListener(this);
		mColorPicker.setColor(initialColor);
		setView(layout);
	}

	@Override
	public void onColorChanged(int color) {
		mNewColor.setBackgroundColor(color);
	}

	public void setAlphaSliderVisible(boolean visible) {
		mColorPicker.setAlphaSliderVisible(visible);
	}

	public int getColor() {
		return mColorPicker.getColor();
	}
}
