/*
 * Creates the sessions table the first time the file is opened, and can empty it on request.
 */
package br.com.rennonix.runandjump.Uteis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database file RUN.db, which holds one table of saved sessions.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    private static final String NOME_BASE_DE_DADOS = "RUN.db";
    private static final int VERSAO_BASE_DE_DADOS = 1;
    public static final String TABELA = "tb_dados";

    public DatabaseUtil(Context context) {
        super(context, NOME_BASE_DE_DADOS, null, VERSAO_BASE_DE_DADOS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but codigo is TEXT, so steps and calories are stored as strings;
        // AUTOINCREMENT keeps codigo values from being reused after rows are deleted.
        db.execSQL("CREATE TABLE " + TABELA + " ("
                + "codigo INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dataInicio TEXT, dataFim TEXT, tempoSteps TEXT, steps TEXT, "
                + "calorias TEXT, velocidade TEXT, atividade TEXT, msg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Apaga todas as sessões gravadas
    public void deletaTabela() {
        // A null where clause deletes every row but keeps the table.
        getWritableDatabase().delete(TABELA, null, null);
        close();
    }
}
