package br.com.rennonix.runandjump.repository;

import android.content.SharedPreferences;

/**
 * Keeps the profile as one '#'-separated string: name, weight, height, weight unit, height unit,
 * distance unit, speed unit and the flag ("0" until the profile is saved, then "1").
 */
public class SharedPref {

    private static final String CHAVE = "dados";
    private final SharedPreferences sharedPreferences;

    public SharedPref(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void gravarDadosSP(String nome, String peso, String altura, String unPeso,
                              String unAltura, String distancia, String velocidade, String flag) {
        String dados = nome + "#" + peso + "#" + altura + "#" + unPeso + "#" + unAltura + "#"
                + distancia + "#" + velocidade + "#" + flag;
        sharedPreferences.edit().putString(CHAVE, dados).commit();
    }

    public String lerDadosSP() {
        return sharedPreferences.getString(CHAVE, "");
    }
}
