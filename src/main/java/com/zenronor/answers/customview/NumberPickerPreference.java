/*
 * Settings dialog that shows a NumberPicker limited to 1..100 and stores the chosen value as an
 * int. onGetDefaultValue reads the XML default, falling back to 1. onSetInitialValue then fills
 * initialValue from storage or from that default. onBindDialogView applies initialValue to the
 * picker each time the dialog opens, and onClick saves the picked number only when the positive
 * button is pressed.
 */
package com.zenronor.answers.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.zenronor.answers.R;

/**
 * Dialog preference that picks a number between 1 and 100.
 * 
 */
public class NumberPickerPreference extends DialogPreference {

    /**
     * Bound in onBindDialogView and read in onClick, so the positive-button branch relies on the
     * dialog having been bound first.
     */
    NumberPicker picker;
    /**
     * Null until onSetInitialValue or a positive click sets it; while null, the picker keeps its
     * own starting value.
     */
    Integer initialValue; 

    public NumberPickerPreference(Context context, AttributeSet attrs) {
       super(context, attrs);
    }

    /* (non-Javadoc)
     * @see android.preference.DialogPreference#onBindDialogView(android.view.View)
     * 
     * Set the range and the initial value 
     */
    @Override
    protected void onBindDialogView(View view) {
       super.onBindDialogView(view);
       // The dialog layout must contain a view with id pref_num_picker, or the next line throws a
       // NullPointerException.
       picker = view.findViewById(R.id.pref_num_picker);
       picker.setMinValue(1);
       picker.setMaxValue(100);
       if(initialValue != null)
          picker.setValue(initialValue);
    }

    /* (non-Javadoc)
     * @see android.preference.DialogPreference#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
       super.onClick(dialog, which);
       // Cancel or negative leaves both the stored int and initialValue unchanged.
       if(which == DialogInterface.BUTTON_POSITIVE){
          initialValue = picker.getValue();
          // The value is written before the listener is called, so the listener sees it already
          // stored.
          persistInt(initialValue);
          this.callChangeListener(initialValue);
       }
    }

    /* (non-Javadoc)
     * @see android.preference.Preference#onSetInitialValue(boolean, java.lang.Object)
     */
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
       
       // Resolves the fallback: a Number is cast, text such as "42" is parsed to 42, and null
       // gives 1.
       int defVal;
       if(defaultValue instanceof Number){
          defVal = (Integer) defaultValue;
       } else if(defaultValue != null){
          defVal = Integer.parseInt(defaultValue.toString());
       }else 
          defVal = 1;
       
       // With restoreValue set, the stored int is used, and defVal applies only when nothing is
       // stored yet.
       if(restoreValue){
          initialValue = this.getPersistedInt(defVal);
       } else {
          initialValue = (Integer) defaultValue;
       }
    }
    /* (non-Javadoc)
     * @see android.preference.Preference#onGetDefaultValue(android.content.res.TypedArray, int)
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
       // A missing attribute yields 1, which matches the picker minimum.
       return a.getInt(index,1);
    }

}
