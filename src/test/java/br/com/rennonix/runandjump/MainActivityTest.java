/*
 * Drives the main screen under Robolectric with a simulated accelerometer. Each test seeds
 * preferences, builds the activity, clicks its buttons, feeds sensor samples and advances the main
 * looper clock. It then checks the views, the stored preferences, the saved sessions and the next
 * started activity. The accelerometer is registered in the @Before method, before any activity is
 * built, so the screen finds a sensor when a run starts. perfil must run before tela so that the
 * screen reads the profile. amostra timestamps must rise from call to call, since the step checks
 * depend on the gaps between samples.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;
import br.com.rennonix.runandjump.repository.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Sensor acelerometro;
    /**
     * Shadow of the system sensor manager, used to push events straight to whatever listeners the
     * activity registered.
     */
    private ShadowSensorManager sensores;

    @Before
    public void umAparelhoComAcelerometro() {
        // addSensor makes the sensor manager report this accelerometer, so the activity has a
        // sensor to listen to.
        acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensores = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensores.addSensor(acelerometro);
    }

    /**
     * Writes the eight-field profile into "ArqPref": name, weight, height, weight unit, height
     * unit, distance unit, speed unit and the flag "1". A flag of "1" is what lets Start begin a
     * run instead of opening Config. It is static so RelatoriosEditTest can seed units the same
     * way.
     */
    static void perfil(Context context, String peso, String altura, String unPeso, String unAltura, String dist, String vel) {
        new SharedPref(context.getSharedPreferences("ArqPref", 0)).gravarDadosSP("Ana", peso, altura, unPeso, unAltura, dist, vel, "1");
    }

    private MainActivity tela() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device's window manager shows the window, so that the chronometer ticks; Robolectric's
        // leaves it hidden on SDK 35.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the main-looper tasks posted during startup, so views hold their first state before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Buttons are TextViews too, so this also reads labels such as btStartContinue.
     */
    private String texto(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Acceleration above gravity, in m/s²
    private void amostra(long ms, float acimaDaGravidade) {
        // Sensor timestamps are in nanoseconds, hence ms × 1 000 000. Only z is set, so the
        // reading minus gravity equals acimaDaGravidade; amostra(1000, 5) sends z = 9.80665 + 5 at
        // 1 000 000 000 ns.
        sensores.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
                .setTimestamp(ms * 1000000L).setValues(new float[]{0, 0, SensorManager.GRAVITY_EARTH + acimaDaGravidade}).build());
    }

    // 900 ms more: Robolectric runs each chronometer tick about 15 ms late
    private void passar(int segundos) {
        // idleFor advances the looper clock and runs every task that falls due, including
        // chronometer ticks; passar(65) advances 65 900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(segundos * 1000 + 900));
    }

    @Test
    public void firstStartSeedsPlaceholdersAndOpensConfig() {
        MainActivity activity = tela();

        activity.findViewById(R.id.btStartContinue).performClick();

        assertEquals(ConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Seven one-space placeholders joined by "#", followed by the flag "0".
        assertEquals(" # # # # # # #0", new SharedPref(context.getSharedPreferences("ArqPref", 0)).lerDadosSP());
        assertTrue(activity.findViewById(R.id.btStartContinue).isEnabled());
        assertFalse(activity.findViewById(R.id.btStop).isEnabled());

        // The flag is still "0": Config opens again instead of a run
        activity.findViewById(R.id.btStartContinue).performClick();
        assertEquals(ConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void runCountsStepsAboveTheThresholdThenStopsContinuesAndResets() {
        perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        // Sensitivity 40 is stored in "ArqPref1" before the screen is built, so it applies from
        // the first sample.
        context.getSharedPreferences("ArqPref1", 0).edit().putString("passos", "40").commit();
        MainActivity activity = tela();

        // Once a run starts, Stop is the only enabled control among those checked, so the activity
        // cannot be switched mid-run.
        activity.findViewById(R.id.btStartContinue).performClick();
        assertTrue(activity.findViewById(R.id.btStop).isEnabled());
        assertFalse(activity.findViewById(R.id.btStartContinue).isEnabled());
        assertFalse(activity.findViewById(R.id.btRun).isEnabled());
        assertFalse(activity.findViewById(R.id.btJump).isEnabled());
        assertEquals(activity.getString(R.string.txstart), texto(activity, R.id.textoDataHoraAtual));
        // Start time in the form "Mar 07,2021 09:05 PM".
        assertTrue(texto(activity, R.id.txDataInicial).matches("\\w{3} \\d{2},\\d{4} \\d{2}:\\d{2} [AP]M"));

        // Each rise falls back to 0 before the next. Of the four rises, only those at 1000 and
        // 3000 ms count, giving 2.
        amostra(1000, 5);     // step
        amostra(1100, 0);
        amostra(1200, 5);     // a new rise within 250 ms
        amostra(1300, 0);
        amostra(2000, 3.9f);  // under 4 m/s² (txSen 40)
        amostra(2100, 0);
        amostra(3000, 4.5f);  // step
        assertEquals("2", texto(activity, R.id.tvSteps));

        passar(65);
        activity.findViewById(R.id.btStop).performClick();
        // Samples after Stop, even at 8 m/s², must leave the count at 2.
        amostra(5000, 0);
        amostra(6000, 8);
        assertEquals("2", texto(activity, R.id.tvSteps));
        // Elapsed time is stored in milliseconds: 65 900 ms / 1000 is 65 in long division.
        assertEquals(65L, context.getSharedPreferences("ArqPref2", 0).getLong("tempo", 0) / 1000);
        assertEquals(activity.getString(R.string.continu), texto(activity, R.id.btStartContinue));
        assertTrue(activity.findViewById(R.id.btReset).isEnabled());
        assertTrue(activity.findViewById(R.id.btSave).isEnabled());

        // The 30 s spent stopped must not count: the chronometer resumes at 01:05 and reads 01:15
        // ten seconds later.
        passar(30);
        activity.findViewById(R.id.btStartContinue).performClick();
        assertEquals("01:05", texto(activity, R.id.sChronometer));
        passar(10);
        assertEquals("01:15", texto(activity, R.id.sChronometer));
        amostra(7000, 0);
        // 5000 ms after the last counted step, so counting resumes and gives 3.
        amostra(8000, 5);
        assertEquals("3", texto(activity, R.id.tvSteps));

        activity.findViewById(R.id.btStop).performClick();
        activity.findViewById(R.id.btReset).performClick();
        assertEquals("0", texto(activity, R.id.tvSteps));
        assertEquals("00:00", texto(activity, R.id.sChronometer));
        // The default of -1 shows that Reset writes 0 rather than removing the key.
        assertEquals(0L, context.getSharedPreferences("ArqPref2", 0).getLong("tempo", -1));
        assertEquals(activity.getString(R.string.start), texto(activity, R.id.btStartContinue));
        assertTrue(activity.findViewById(R.id.btStartContinue).isEnabled());
        assertFalse(activity.findViewById(R.id.btSave).isEnabled());
        assertEquals("", texto(activity, R.id.txDataInicial));
        assertTrue(activity.findViewById(R.id.btRun).isEnabled());
    }

    /**
     * Uses the controller directly so that the lifecycle can be driven to destroy after a run has
     * begun.
     */
    @Test
    public void closingTheScreenDuringARunStopsTheSensor() {
        perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
        tela.get().findViewById(R.id.btStartContinue).performClick();
        // The activity itself is the registered sensor listener once Start is pressed.
        assertTrue(sensores.hasListener(tela.get()));

        tela.pause().stop().destroy();

        assertFalse(sensores.hasListener(tela.get()));
    }

    @Test
    public void saveStoresCaloriesAndSpeedFromTheProfileAndOpensTheList() {
        perfil(context, "62", "1.68", "kg", "mt", "km", "km/h");
        MainActivity activity = tela();
        // Run is chosen, and the counter label switches to the steps text.
        activity.findViewById(R.id.btRun).performClick();
        assertEquals(activity.getString(R.string.txsteps), texto(activity, R.id.textViewCount));

        activity.findViewById(R.id.btStartContinue).performClick();
        // 100 rises one second apart, each back to 0 half a second later, so each crossing counts
        // once, giving 100 steps.
        for (int i = 1; i <= 100; i++) {
            amostra(i * 1000, 5);
            amostra(i * 1000 + 500, 0);
        }
        // 60 900 ms shows on the chronometer as "01:00".
        passar(60);
        activity.findViewById(R.id.btStop).performClick();
        activity.findViewById(R.id.btSave).performClick();

        List<DadosModel> sessoes = new DAO(context).SelecionarTodos();
        assertEquals(1, sessoes.size());
        DadosModel sessao = sessoes.get(0);
        assertEquals("2", sessao.getAtividade());
        assertEquals("100", sessao.getSteps());
        assertEquals("01:00", sessao.getTempoSteps());
        // 8.0 MET × 62 kg × 1/60 h; 100 × 0.41 × 168 cm = 0.06888 km in 1/60 h
        assertEquals("8", sessao.getCalorias());
        // 0.06888 km × 60 = 4.1328 km/h, kept with two decimals. The calories, 8.0 × 62 / 60 =
        // 8.27, are kept as the whole number 8.
        assertEquals("4.13", sessao.getVelocidade());
        // The stored start date uses the sortable yyyy-MM-dd HH:mm form, unlike the on-screen
        // date.
        assertTrue(sessao.getDataInicio().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals(RelatoriosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After saving, the screen is back in its idle state for a new session.
        assertEquals("0", texto(activity, R.id.tvSteps));
        assertEquals(activity.getString(R.string.start), texto(activity, R.id.btStartContinue));
        assertTrue(activity.findViewById(R.id.btRun).isEnabled());
    }

    @Test
    public void walkChoiceSetsActivityOne() {
        MainActivity activity = tela();
        // btJump stores activity "1" and the jumps label, and btRun switches back to "2".
        activity.findViewById(R.id.btJump).performClick();
        assertEquals("1", texto(activity, R.id.txAtividade));
        assertEquals(activity.getString(R.string.txjumps), texto(activity, R.id.textViewCount));
        activity.findViewById(R.id.btRun).performClick();
        assertEquals("2", texto(activity, R.id.txAtividade));
    }

    @Test
    public void sensitivityIsShownStoredAndRestored() {
        MainActivity activity = tela();
        // With no stored sensitivity, the screen shows 0.
        assertEquals("0", texto(activity, R.id.txSen));
        SeekBar seekSen = activity.findViewById(R.id.seekSen);
        assertEquals(100, seekSen.getMax());

        seekSen.setProgress(55);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand to end
        // the drag.
        shadowOf(seekSen).getOnSeekBarChangeListener().onStopTrackingTouch(seekSen);
        assertEquals("55", texto(activity, R.id.txSen));

        // A second screen reads the stored value back into both the text and the seek bar.
        MainActivity novamente = tela();
        assertEquals("55", texto(novamente, R.id.txSen));
        assertEquals(55, ((SeekBar) novamente.findViewById(R.id.seekSen)).getProgress());
    }

    @Test
    public void menuItemsAndHelpOpenTheirScreens() {
        MainActivity activity = tela();
        // An in-memory menu that onCreateOptionsMenu fills, so findItem returns the real items.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // Parallel arrays: the item at index i must open the screen at the same index.
        int[] itens = {R.id.itemConfiguracao, R.id.itemReport, R.id.itemChart, R.id.itemBackup, R.id.itemReset};
        Class<?>[] telas = {ConfigActivity.class, RelatoriosActivity.class, ChartActivity.class, BackupActivity.class, ResetActivity.class};
        for (int i = 0; i < itens.length; i++) {
            activity.onOptionsItemSelected(menu.findItem(itens[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own item.
            assertEquals(telas[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.btHelp).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Building HelpActivity from the intent it was sent confirms that its first content child
        // shows the help text.
        HelpActivity ajuda = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        ViewGroup conteudo = ajuda.findViewById(android.R.id.content);
        assertEquals(ajuda.getString(R.string.txhelp), ((TextView) conteudo.getChildAt(0)).getText().toString());
    }
}
