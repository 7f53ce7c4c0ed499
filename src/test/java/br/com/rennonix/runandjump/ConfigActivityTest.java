/*
 * Robolectric tests of ConfigActivity, the profile screen. They check the unit radio buttons
 * chosen by locale, the typing masks on the weight and height fields, the check made on save, and
 * the '#'-separated string that SharedPref keeps in the "ArqPref" preferences file. The last field
 * of that string turns from "0" to "1" once a profile is saved.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import br.com.rennonix.runandjump.repository.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ConfigActivity tela() {
        return Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    private static boolean marcado(ConfigActivity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String texto(ConfigActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // One key at a time, as the keyboard types
    private static void digita(ConfigActivity activity, int id, String digitos) {
        // Appending one character at a time fires the field's TextWatcher after each key, so the
        // mask reformats between keys as it does on a device.
        EditText campo = activity.findViewById(id);
        for (char c : digitos.toCharArray()) {
            campo.getText().append(c);
        }
    }

    private String perfil() {
        // Mode 0 is Context.MODE_PRIVATE; the test reads the same file the screen saves to.
        return new SharedPref(context.getSharedPreferences("ArqPref", 0)).lerDadosSP();
    }

    @Test
    public void firstOpeningShowsEnglishDefaultUnits() {
        ConfigActivity activity = tela();
        assertTrue(marcado(activity, R.id.rbI) && marcado(activity, R.id.rbL));
        assertTrue(marcado(activity, R.id.rbDistMi) && marcado(activity, R.id.rbVelMi));
        assertEquals("ft/in", texto(activity, R.id.txUnAltura));
        assertEquals("lb", texto(activity, R.id.txUnPeso));
        // Just opening the screen already stores a blank profile: seven single spaces and the flag
        // "0".
        assertEquals(" # # # # # # #0", perfil());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void portugueseDefaultsSaveAMetricProfileAndClose() {
        ConfigActivity activity = tela();
        assertTrue(marcado(activity, R.id.rbM) && marcado(activity, R.id.rbK));
        assertTrue(marcado(activity, R.id.rbDistKm) && marcado(activity, R.id.rbVelKm));
        assertEquals("mt", texto(activity, R.id.txUnAltura));
        ((EditText) activity.findViewById(R.id.edNome)).setText("Carla");
        digita(activity, R.id.edPeso, "62");
        digita(activity, R.id.edAltura, "168");
        // The mask "#.##" places the point once the second digit arrives, giving "1", then "1.6",
        // then "1.68".
        assertEquals("1.68", texto(activity, R.id.edAltura));

        activity.findViewById(R.id.btClickSalvar).performClick();

        // The height is stored in its masked form, "1.68", and each unit is stored as the label
        // the screen shows.
        assertEquals("Carla#62#1.68#kg#mt#km#km/h#1", perfil());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedProfileShowsAgain() {
        // The helper saves a profile named "Ana" with these values, and the screen must load each
        // one back into its field and radio button.
        MainActivityTest.perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        ConfigActivity activity = tela();
        assertEquals("Ana", texto(activity, R.id.edNome));
        assertEquals("70", texto(activity, R.id.edPeso));
        assertEquals("1.75", texto(activity, R.id.edAltura));
        assertTrue(marcado(activity, R.id.rbM) && marcado(activity, R.id.rbK));
        assertTrue(marcado(activity, R.id.rbDistKm) && marcado(activity, R.id.rbVelKm));
    }

    @Test
    public void saveWithAShortFieldShowsMsg17AndStays() {
        ConfigActivity activity = tela();
        ((EditText) activity.findViewById(R.id.edNome)).setText("Bob");
        // The height stays empty, so one field is too short for the save to go through.
        digita(activity, R.id.edPeso, "180");

        activity.findViewById(R.id.btClickSalvar).performClick();

        assertEquals(activity.getString(R.string.msg17), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The failed save leaves the blank profile from opening untouched.
        assertEquals(" # # # # # # #0", perfil());
    }

    @Test
    public void goodSaveInFeetInchesStoresTheProfileAndCloses() {
        ConfigActivity activity = tela();
        ((EditText) activity.findViewById(R.id.edNome)).setText("Bob");
        digita(activity, R.id.edPeso, "1805");
        digita(activity, R.id.edAltura, "510");
        // "###" keeps three digits, so the fourth key, 5, is dropped.
        assertEquals("180", texto(activity, R.id.edPeso));
        // "#´##" writes the ´ when the second digit arrives, giving 5´10.
        assertEquals("5\u00b410", texto(activity, R.id.edAltura));

        activity.findViewById(R.id.btClickSalvar).performClick();

        // The saved height gains a trailing ´´, so 5´10 is stored as 5´10´´, the feet-and-inches
        // form that Calcula reads.
        assertEquals("Bob#180#5\u00b410\u00b4\u00b4#lb#ft/in#mi#mph#1", perfil());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingTheHeightUnitSwapsTheMaskAndEmptiesTheField() {
        ConfigActivity activity = tela();
        digita(activity, R.id.edAltura, "5");
        // The "5" typed under ft/in does not carry over to the metre mask.
        activity.findViewById(R.id.rbM).performClick();
        assertEquals("", texto(activity, R.id.edAltura));
        assertEquals("mt", texto(activity, R.id.txUnAltura));

        digita(activity, R.id.edAltura, "17");
        // Under "#.##", "17" reads "1.7", and the next key completes "1.75".
        assertEquals("1.7", texto(activity, R.id.edAltura));
        digita(activity, R.id.edAltura, "5");
        assertEquals("1.75", texto(activity, R.id.edAltura));

        activity.findViewById(R.id.rbK).performClick();
        assertEquals("kg", texto(activity, R.id.txUnPeso));
        // The weight field is cleared the same way when its unit changes.
        assertEquals("", texto(activity, R.id.edPeso));
    }

    @Test
    public void returnItemClosesTheScreen() {
        ConfigActivity activity = tela();
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // Selecting the return item through a hand-built menu finishes the screen.
        activity.onOptionsItemSelected(menu.findItem(R.id.itemReturn));
        assertTrue(activity.isFinishing());
    }
}
