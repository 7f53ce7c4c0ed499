/*
 * Maps DadosModel objects to rows of tb_dados and back. Every public method opens the database
 * through its DatabaseUtil and closes the helper before returning, so no connection stays open
 * between calls. All reads go through seleciona, which orders rows by dataInicio, newest first.
 */
package br.com.rennonix.runandjump.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.rennonix.runandjump.Uteis.DatabaseUtil;
import br.com.rennonix.runandjump.model.DadosModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the saved sessions of RUN.db through DatabaseUtil.
 */
public class DAO {

    /**
     * One helper per DAO; each call reopens it with getWritableDatabase or getReadableDatabase
     * after the previous call closed it.
     */
    private final DatabaseUtil databaseUtil;

    public DAO(Context context) {
        databaseUtil = new DatabaseUtil(context);
    }

    public void Salvar(DadosModel dadosModel) {
        // codigo is left out, so SQLite assigns the next key.
        ContentValues contentValues = new ContentValues();
        contentValues.put("dataInicio", dadosModel.getDataInicio());
        contentValues.put("dataFim", dadosModel.getDataFim());
        contentValues.put("tempoSteps", dadosModel.getTempoSteps());
        contentValues.put("steps", dadosModel.getSteps());
        contentValues.put("calorias", dadosModel.getCalorias());
        contentValues.put("velocidade", dadosModel.getVelocidade());
        contentValues.put("atividade", dadosModel.getAtividade());
        contentValues.put("msg", dadosModel.getMsg());
        databaseUtil.getWritableDatabase().insert(DatabaseUtil.TABELA, null, contentValues);
        databaseUtil.close();
    }

    //Altera somente a msg da sessão com este codigo
    public void AtualizarMsg(DadosModel dadosModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg", dadosModel.getMsg());
        // A codigo that matches no row updates nothing and raises no error.
        databaseUtil.getWritableDatabase().update(DatabaseUtil.TABELA, contentValues, "codigo = ?",
                new String[]{String.valueOf(dadosModel.getCodigo())});
        databaseUtil.close();
    }

    public DadosModel GetPessoa(int codigo) {
        List<DadosModel> dados = seleciona("codigo = ?", new String[]{String.valueOf(codigo)});
        // Returns null when no row has this codigo; because codigo is the primary key, at most one
        // row can match.
        return dados.isEmpty() ? null : dados.get(0);
    }

    //Todas as sessões, da mais nova para a mais antiga
    public List<DadosModel> SelecionarTodos() {
        // A null selection and null arguments select every row.
        return seleciona(null, null);
    }

    private List<DadosModel> seleciona(String selecao, String[] argumentos) {
        List<DadosModel> dados = new ArrayList<DadosModel>();
        // The sort is on text, which works because "yyyy-MM-dd HH:mm" strings sort in time order:
        // "2020-01-03 18:00" comes before "2020-01-03 08:00".
        Cursor cursor = databaseUtil.getReadableDatabase().query(DatabaseUtil.TABELA, null,
                selecao, argumentos, null, null, "dataInicio DESC");
        while (cursor.moveToNext()) {
            DadosModel dadosModel = new DadosModel();
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
            // instead of returning -1.
            dadosModel.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
            dadosModel.setDataInicio(cursor.getString(cursor.getColumnIndexOrThrow("dataInicio")));
            dadosModel.setDataFim(cursor.getString(cursor.getColumnIndexOrThrow("dataFim")));
            dadosModel.setTempoSteps(cursor.getString(cursor.getColumnIndexOrThrow("tempoSteps")));
            dadosModel.setSteps(cursor.getString(cursor.getColumnIndexOrThrow("steps")));
            dadosModel.setCalorias(cursor.getString(cursor.getColumnIndexOrThrow("calorias")));
            dadosModel.setVelocidade(cursor.getString(cursor.getColumnIndexOrThrow("velocidade")));
            dadosModel.setAtividade(cursor.getString(cursor.getColumnIndexOrThrow("atividade")));
            dadosModel.setMsg(cursor.getString(cursor.getColumnIndexOrThrow("msg")));
            dados.add(dadosModel);
        }
        // The cursor must be closed before the helper closes the database it reads from.
        cursor.close();
        databaseUtil.close();
        return dados;
    }
}
