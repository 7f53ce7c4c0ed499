/*
 * Checks the session list and the session edit screen against rows written directly through DAO.
 * salva stores a session built by StorageTest.sessao and finds its generated code by matching the
 * start date, so start dates must be unique within a test. edit opens EditActivity with that code
 * as the "codigo" extra. Tests that check units first write a profile with
 * MainActivityTest.perfil, since the edit screen formats distance, speed and activity from it.
 * toque delivers a real tap to a list row.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelatoriosEditTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, so it reaches the same database that the activities read.
     */
    private final DAO dao = new DAO(context);

    /**
     * Each stored row gets 1000 steps, 280 calories and the note "nota". When no row has the given
     * start date, this fails with an AssertionError naming that date.
     */
    private int salva(String dataInicio, String tempo, String velocidade, String atividade) {
        DadosModel sessao = StorageTest.sessao(dataInicio, "280", "nota");
        sessao.setTempoSteps(tempo);
        sessao.setVelocidade(velocidade);
        sessao.setAtividade(atividade);
        dao.Salvar(sessao);
        for (DadosModel dados : dao.SelecionarTodos()) {
            if (dados.getDataInicio().equals(dataInicio)) {
                return dados.getCodigo();
            }
        }
        throw new AssertionError(dataInicio);
    }

    private EditActivity edit(int codigo) {
        Intent intent = new Intent(context, EditActivity.class).putExtra("codigo", codigo);
        // setup runs create, start and resume, so the fields are filled before the method returns.
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    private static String texto(EditActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the centre of a row, in the list's own coordinates, with a down and an up 50 ms apart.
     * The list's touch handling runs this way, rather than a click on the row view.
     */
    private static void toque(RecyclerView lista, View linha) {
        float x = linha.getLeft() + linha.getWidth() / 2f;
        float y = linha.getTop() + linha.getHeight() / 2f;
        long agora = SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void listShowsSessionsNewestFirstAndATapOpensEdit() {
        salva("2021-03-07 21:05", "30:00", "10.0", "2");
        int segundo = salva("2021-05-01 08:00", "30:00", "10.0", "1");
        salva("2021-06-01 08:00", "30:00", "10.0", "2");

        RelatoriosActivity activity = Robolectric.buildActivity(RelatoriosActivity.class).setup().get();
        RecyclerView lista = activity.findViewById(R.id.recyclerView);
        // All three rows are laid out as direct children of the list.
        assertEquals(3, lista.getChildCount());
        // Row text begins with the start date, two spaces and the activity name: "2" shows as Run
        // and "1" as Walk.
        assertTrue(((TextView) lista.getChildAt(0)).getText().toString().startsWith("2021-06-01 08:00  Run"));
        assertTrue(((TextView) lista.getChildAt(1)).getText().toString().startsWith("2021-05-01 08:00  Walk"));
        assertTrue(((TextView) lista.getChildAt(2)).getText().toString().startsWith("2021-03-07 21:05"));

        // Taps the middle row, the May session, which must open edit with that session's code.
        toque(lista, lista.getChildAt(1));

        Intent aberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals(segundo, aberta.getIntExtra("codigo", -1));
    }

    @Test
    public void editShowsASessionInUsUnits() {
        // The acute-accent marks stand for feet and inches, so the height is 5 ft 10 in.
        MainActivityTest.perfil(context, "154", "5\u00b410\u00b4\u00b4", "lb", "ft/in", "mi", "mph");
        EditActivity activity = edit(salva("2021-03-07 21:05", "30:00", "10.0", "2"));

        // US date form with a 12-hour clock.
        assertEquals("Mar 07,2021 09:05 PM", texto(activity, R.id.edDataInicio));
        // A time under an hour gets the "m:s" suffix.
        assertEquals("30:00 m:s", texto(activity, R.id.edTempoSteps));
        assertEquals("1000", texto(activity, R.id.edSteps));
        // Calories are shown as stored, not recomputed from the profile.
        assertEquals("280 kcal", texto(activity, R.id.edCalorias));
        // The stored 10.0 km/h is about 6.21 mph, shown with one decimal; the distance of 0.729 km
        // is about 0.45 mi.
        assertEquals("6.2 mph", texto(activity, R.id.edVelocidade));
        // 1000 × 0.41 × 177.8 cm = 0.729 km = 0.45 mi
        assertEquals("0.45 mi", texto(activity, R.id.edDistancia));
        assertEquals("Run", texto(activity, R.id.txAtividade));
        // getCreatedFromResId shows which drawable resource the activity icon was loaded from.
        assertEquals(R.drawable.icon_run_39x39_on,
                shadowOf(((ImageView) activity.findViewById(R.id.imgAtividade)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The Brazilian locale turns the date into dd/MM/yyyy with a 24-hour clock.
     */
    @Test
    @Config(qualifiers = "pt-rBR")
    public void editShowsASessionInMetricUnits() {
        MainActivityTest.perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        EditActivity activity = edit(salva("2021-03-07 21:05", "1:02:03", "10.0", "1"));

        assertEquals("07/03/2021 21:05", texto(activity, R.id.edDataInicio));
        // A time of an hour or more gets the "h:m:s" suffix.
        assertEquals("1:02:03 h:m:s", texto(activity, R.id.edTempoSteps));
        // Metric profile: the stored speed is shown unchanged with km/h.
        assertEquals("10.0 km/h", texto(activity, R.id.edVelocidade));
        // 1000 × 0.41 × 175 cm = 0.7175 km
        assertEquals("0.72 km", texto(activity, R.id.edDistancia));
        assertEquals("Walk", texto(activity, R.id.txAtividade));
        assertEquals(R.drawable.icon_walk_39x39_on,
                shadowOf(((ImageView) activity.findViewById(R.id.imgAtividade)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noteIsSavedAndClearedOnlyOnYes() {
        MainActivityTest.perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        int codigo = salva("2021-03-07 21:05", "30:00", "10.0", "2");
        EditActivity activity = edit(codigo);
        TextView edMsg = activity.findViewById(R.id.edMsg);
        // The note saved with the row is loaded into the edit field.
        assertEquals("nota", edMsg.getText().toString());

        edMsg.setText("boa corrida");
        // Save writes the edited field into that row and confirms with the msg6a toast.
        activity.findViewById(R.id.btClickSalvar).performClick();
        assertEquals("boa corrida", dao.GetPessoa(codigo).getMsg());
        assertEquals(activity.getString(R.string.msg6a), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btClickLimpar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("boa corrida", dao.GetPessoa(codigo).getMsg());
        assertEquals("boa corrida", edMsg.getText().toString());

        activity.findViewById(R.id.btClickLimpar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", dao.GetPessoa(codigo).getMsg());
        assertEquals("", edMsg.getText().toString());
    }

    @Test
    public void backButtonOpensTheListAndFinishes() {
        MainActivityTest.perfil(context, "70", "1.75", "kg", "mt", "km", "km/h");
        EditActivity activity = edit(salva("2021-03-07 21:05", "30:00", "10.0", "2"));

        // Back opens the list and finishes the edit screen, so it is not left on the back stack.
        activity.findViewById(R.id.btClickVoltarLista).performClick();

        assertEquals(RelatoriosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
