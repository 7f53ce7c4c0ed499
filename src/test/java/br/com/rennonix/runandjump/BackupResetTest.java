/*
 * Robolectric tests for two screens. BackupActivity's confirm button copies RUN.db to the second
 * external storage volume and reports the result by toast. ResetActivity can fill the table with
 * sample sessions, empty it after a confirmation dialog, or close. Each test builds its screen
 * fresh and checks the database through DAO, the latest toast, or the finishing state.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackupResetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The exact counts below (50, then 100) rely on each test starting with an empty table.
     */
    private final DAO dao = new DAO(context);

    /** The device's part: a phone with an SD card, a second external volume that Robolectric lacks. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ShadowCartaoSd extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            // Index 0 stays the volume Robolectric already provides.
            File interno = getExternalFilesDir(type);
            // The card directory sits next to that volume and is created so the copy has somewhere
            // to go.
            File cartao = new File(interno.getParentFile(), "sdcard");
            cartao.mkdirs();
            return new File[]{interno, cartao};
        }
    }

    @Test
    @Config(shadows = ShadowCartaoSd.class)
    public void confirmCopiesTheDatabaseToTheSecondVolume() throws Exception {
        // One saved row gives RUN.db some content for the byte comparison below.
        dao.Salvar(StorageTest.sessao("2020-01-03 08:00", "120", ""));
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();

        activity.findViewById(R.id.btConfirmar).performClick();

        File[] volumes = context.getExternalFilesDirs(null);
        assertEquals(2, volumes.length);
        // The copy on the second volume must match the live database file byte for byte.
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath("RUN.db").toPath()),
                Files.readAllBytes(new File(volumes[1], "RUN.db").toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DB Exported!"));
    }

    @Test
    public void confirmWithoutAnSdCardSaysNotExported() {
        // Without the shadow there is no second volume, so the export has no target.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();

        activity.findViewById(R.id.btConfirmar).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("NOT Exported!"));
    }

    @Test
    public void backOpensMainAndFinishes() {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // Back starts MainActivity and also finishes this screen.
        activity.findViewById(R.id.btVoltar).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void populateAddsFiftyOrderedSessionsATap() {
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class).setup().get();
        activity.findViewById(R.id.btPopula).performClick();
        List<DadosModel> sessoes = dao.SelecionarTodos();
        assertEquals(50, sessoes.size());
        for (DadosModel sessao : sessoes) {
            // Comparing the first 10 characters, the "yyyy-MM-dd" part, as strings works because
            // the date is fixed-width; no sample's start day may come after its end day.
            assertTrue(sessao.getDataInicio().substring(0, 10).compareTo(sessao.getDataFim().substring(0, 10)) <= 0);
        }
        // A second tap adds another 50 rows instead of replacing the first batch.
        activity.findViewById(R.id.btPopula).performClick();
        assertEquals(100, dao.SelecionarTodos().size());
    }

    /**
     * Saves one session, opens the screen, taps delete-all and presses the given dialog button (a
     * DialogInterface constant). It then runs the main looper until idle, so work posted by the
     * click finishes before the checks.
     */
    private ResetActivity apagaTudo(int botao) {
        dao.Salvar(StorageTest.sessao("2020-01-03 08:00", "120", ""));
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class).setup().get();
        activity.findViewById(R.id.btApagaTudo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deleteAllConfirmedEmptiesTheDatabaseAndCloses() {
        ResetActivity activity = apagaTudo(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dao.SelecionarTodos().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAllCancelledKeepsTheDatabaseAndCloses() {
        ResetActivity activity = apagaTudo(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, dao.SelecionarTodos().size());
        // Cancelling also closes the screen; the two answers differ only in what stays in the
        // table.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonCloses() {
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class).setup().get();
        // Checked first, so that the finishing state below can only come from the click.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.buttonConfigVoltar).performClick();
        assertTrue(activity.isFinishing());
    }
}
