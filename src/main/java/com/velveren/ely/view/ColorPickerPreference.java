/*
 * Keeps a colour setting as an int and edits it in a dialog with two swatches and a text field.
 * onSetInitialValue loads into color either the persisted int or the XML default that
 * onGetDefaultValue reads (black when the XML gives none). onBindDialogView paints both swatches
 * with color and lets each edit that parses repaint the new swatch. A value is stored only when
 * the new swatch is pressed while the text parses.
 */
package com.velveren.ely.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.velveren.ely.R;

/**
 * A colour setting stored as an int. Its dialog shows the current colour beside the one typed as
 * #AARRGGBB (or #RRGGBB); pressing the new colour stores it, and text that is not a colour stores
 * nothing.
 */
public class ColorPickerPreference extends DialogPreference {

	private int color = Color.BLACK;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.dialog_color_picker);
		// A null text removes the positive button, so the dialog has no OK button that could store
		// a value.
		setPositiveButtonText(null);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, Color.BLACK);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		final EditText text = view.findViewById(R.id.color_picker_view);
		final View newPanel = view.findViewById(R.id.new_color_panel);
		view.findViewById(R.id.old_color_panel).setBackgroundColor(color);
		newPanel.setBackgroundColor(color);

		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Integer typed = parse(s);
				if (typed != null)
					newPanel.setBackgroundColor(typed);
			}
		});
		// This is set after the watcher is attached, so the new swatch follows it. %08X prints all
		// eight hex digits of the signed int, e.g. opaque red 0xFFFF0000 becomes #FFFF0000.
		text.setText(String.format("#%08X", color));

		newPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer typed = parse(text.getText());
				if (typed == null)
					return;
				// A change listener that returns false vetoes the colour: it is neither kept in
				// color nor persisted, yet the dialog still closes.
				if (callChangeListener(typed)) {
					color = typed;
					persistInt(typed);
				}
				getDialog().dismiss();
			}
		});
	}

	private static Integer parse(CharSequence text) {
		try {
			return Color.parseColor(text.toString().trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
