package br.com.rennonix.runandjump.Uteis;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Typing masks: '#' takes one digit, any other character of the mask is written when the digits
 * reach it, and nothing goes past the mask's end.
 */
public class Mask {

    public static final String ALTURA_MASK_BR = "#.##";
    public static final String ALTURA_MASK_US = "#\u00b4##";
    public static final String PESO3_MASK = "###";

    //Devolve o TextWatcher sem anexá-lo ao campo
    public static TextWatcher insert(final String mask, final EditText ediTxt) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdating) {
                    return;
                }
                String digitos = s.toString().replaceAll("[^0-9]", "");
                StringBuilder mascara = new StringBuilder();
                int i = 0;
                for (int m = 0; m < mask.length() && i < digitos.length(); m++) {
                    mascara.append(mask.charAt(m) == '#' ? digitos.charAt(i++) : mask.charAt(m));
                }
                isUpdating = true;
                ediTxt.setText(mascara);
                ediTxt.setSelection(mascara.length());
                isUpdating = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
