/*
 * Exercises the storage layer without any screen: the DAO session table and the SharedPref profile
 * string. sessao builds a fixed session that varies only in start date, calories and note, and
 * RelatoriosEditTest reuses it. The DAO tests show SelecionarTodos ordering by start date, newest
 * first. They also show AtualizarMsg changing only the note of the row with the given code, and
 * DatabaseUtil.deletaTabela emptying the table that DAO reads.
 */
package br.com.rennonix.runandjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.rennonix.runandjump.Uteis.DatabaseUtil;
import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;
import br.com.rennonix.runandjump.repository.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The end date equals the start date, with 30:00, 1000 steps, speed 5.00 and activity "2".
     */
    static DadosModel sessao(String dataInicio, String calorias, String msg) {
        DadosModel dados = new DadosModel();
        dados.setDataInicio(dataInicio);
        dados.setDataFim(dataInicio);
        dados.setTempoSteps("30:00");
        dados.setSteps("1000");
        dados.setCalorias(calorias);
        dados.setVelocidade("5.00");
        dados.setAtividade("2");
        dados.setMsg(msg);
        return dados;
    }

    @Test
    public void sessionsComeBackNewestFirst() {
        DAO dao = new DAO(context);
        // Saved out of date order, so the result order comes from the query and not from
        // insertion. 09:30 and 10:00 on the same day check ordering within a day.
        dao.Salvar(sessao("2019-03-05 10:00", "100", ""));
        dao.Salvar(sessao("2020-01-01 08:00", "200", ""));
        dao.Salvar(sessao("2019-03-05 09:30", "300", ""));

        List<DadosModel> todos = dao.SelecionarTodos();

        assertEquals(3, todos.size());
        assertEquals("2020-01-01 08:00", todos.get(0).getDataInicio());
        assertEquals("2019-03-05 10:00", todos.get(1).getDataInicio());
        assertEquals("2019-03-05 09:30", todos.get(2).getDataInicio());
        // Calories follow their own row through the sort.
        assertEquals("300", todos.get(2).getCalorias());
    }

    @Test
    public void atualizarMsgChangesOnlyThatSessionsNote() {
        DAO dao = new DAO(context);
        dao.Salvar(sessao("2019-03-05 10:00", "100", "a"));
        dao.Salvar(sessao("2019-03-06 10:00", "200", "b"));
        // Newest first, so index 1 is the older 2019-03-05 session.
        DadosModel primeiro = dao.SelecionarTodos().get(1);

        // A model carrying only the code and the note is enough; the other stored fields stay as
        // they were.
        DadosModel nota = new DadosModel();
        nota.setCodigo(primeiro.getCodigo());
        nota.setMsg("novo");
        dao.AtualizarMsg(nota);

        DadosModel lido = dao.GetPessoa(primeiro.getCodigo());
        assertEquals("novo", lido.getMsg());
        assertEquals("100", lido.getCalorias());
        assertEquals("2019-03-05 10:00", lido.getDataInicio());
        assertEquals("b", dao.SelecionarTodos().get(0).getMsg());
    }

    @Test
    public void deletaTabelaEmptiesTheDatabase() {
        DAO dao = new DAO(context);
        dao.Salvar(sessao("2019-03-05 10:00", "100", ""));

        // Cleared through a separate helper, yet the same DAO then reads nothing.
        new DatabaseUtil(context).deletaTabela();

        assertTrue(dao.SelecionarTodos().isEmpty());
    }

    @Test
    public void profileReadsBackAsEightFieldsPlaceholdersIncluded() {
        SharedPref sharedPref = new SharedPref(context.getSharedPreferences("ArqPref", 0));
        // The same placeholder profile that the first start writes.
        sharedPref.gravarDadosSP(" ", " ", " ", " ", " ", " ", " ", "0");
        assertEquals(" # # # # # # #0", sharedPref.lerDadosSP());
        // Each field is a single space, so none is empty and the split yields all eight.
        assertEquals(8, sharedPref.lerDadosSP().split("#").length);

        sharedPref.gravarDadosSP("Ana", "70", "1.75", "kg", "mt", "km", "km/h", "1");
        // A fresh SharedPref on the same preferences file reads the stored values back.
        String[] campos = new SharedPref(context.getSharedPreferences("ArqPref", 0)).lerDadosSP().split("#");
        assertEquals("Ana", campos[0]);
        assertEquals("1.75", campos[2]);
        assertEquals("1", campos[7]);
    }
}
