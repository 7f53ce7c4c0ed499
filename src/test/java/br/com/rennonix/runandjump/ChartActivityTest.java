/*
 * Robolectric tests of ChartActivity, which shows one month at a time as a bar chart of the
 * calories for each day of that month. btMenos and btMais step between months. The month label
 * turns red when a step would go past the earliest or latest month that has a session, and the
 * month then stays the same. With no sessions saved, the screen closes.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.TextView;

import br.com.rennonix.runandjump.repository.DAO;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // Bar height of each day 1 to 31, "day=cal" for the days that have one
    private static String barras(ChartActivity activity) {
        GraphView graph = activity.findViewById(R.id.graph);
        StringBuilder barras = new StringBuilder();
        // getValues(1, 31) reads the points of the first series between x = 1 and x = 31, the days
        // a month can have.
        Iterator<DataPointInterface> pontos = graph.getSeries().get(0).getValues(1, 31);
        while (pontos.hasNext()) {
            DataPointInterface ponto = pontos.next();
            // Days with no calories are skipped, so a month without sessions gives "".
            if (ponto.getY() > 0) {
                barras.append((int) ponto.getX()).append('=').append((int) ponto.getY()).append(' ');
            }
        }
        return barras.toString().trim();
    }

    private static void mesmoMesEmVermelho(ChartActivity activity, String mes, boolean vermelho) {
        TextView txMesAno = activity.findViewById(R.id.txMesAno);
        assertEquals(mes, txMesAno.getText().toString());
        // Colours are compared as exact ints, Color.RED or Color.GRAY.
        assertEquals(vermelho ? Color.RED : Color.GRAY, txMesAno.getCurrentTextColor());
    }

    @Test
    public void chartsDailyCaloriesAndMovesWithinTheMonthsThatHaveSessions() {
        DAO dao = new DAO(context);
        dao.Salvar(StorageTest.sessao("2019-09-20 08:00", "70", ""));
        dao.Salvar(StorageTest.sessao("2019-11-10 08:00", "100", ""));
        dao.Salvar(StorageTest.sessao("2019-12-05 08:00", "50", ""));
        dao.Salvar(StorageTest.sessao("2020-01-03 08:00", "120", ""));
        dao.Salvar(StorageTest.sessao("2020-01-09 08:00", "30", ""));
        // The two sessions on 3 January, 120 and 80, must add up to one bar of 200.
        dao.Salvar(StorageTest.sessao("2020-01-03 18:00", "80", ""));

        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
        // The screen opens on the month of the newest session.
        mesmoMesEmVermelho(activity, "2020-Jan", false);
        assertEquals("3=200 9=30", barras(activity));
        for (int id : new int[]{R.id.btMenos, R.id.btMais, R.id.graph}) {
            // The buttons and the chart must be laid out with room, not squeezed to zero height.
            assertTrue(activity.findViewById(id).getHeight() > 0);
        }

        activity.findViewById(R.id.btMenos).performClick();
        mesmoMesEmVermelho(activity, "2019-Dec", false);
        assertEquals("5=50", barras(activity));

        activity.findViewById(R.id.btMenos).performClick();
        assertEquals("10=100", barras(activity));
        // October has no session: no bar
        activity.findViewById(R.id.btMenos).performClick();
        // Months between the earliest and the latest can still be reached even when they are
        // empty.
        mesmoMesEmVermelho(activity, "2019-Oct", false);
        assertEquals("", barras(activity));
        activity.findViewById(R.id.btMenos).performClick();
        // The first click reaches September, the earliest month with a session; the second changes
        // nothing, and the label turns red.
        activity.findViewById(R.id.btMenos).performClick();
        mesmoMesEmVermelho(activity, "2019-Sep", true);
        assertEquals("20=70", barras(activity));

        // Four steps forward go through October, November, December and January.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btMais).performClick();
        }
        mesmoMesEmVermelho(activity, "2020-Jan", false);
        activity.findViewById(R.id.btMais).performClick();
        // A fifth step would pass the newest month, so January stays and turns red.
        mesmoMesEmVermelho(activity, "2020-Jan", true);
        assertEquals("3=200 9=30", barras(activity));

        // The menu is built by hand so that the return item can be selected, which finishes the
        // screen.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.itemReturn));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoSessionTheScreenCloses() {
        // With an empty table, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ChartActivity.class).setup().get().isFinishing());
    }
}
