/*
 * Reads every saved session once, when the screen is created, and shows them in a vertical
 * RecyclerView through Adapter. The same list feeds the adapter and the touch listener, so a
 * tapped row's position indexes the session that row shows. A tap starts EditActivity with that
 * session's codigo. The list is not read again while the activity lives.
 */
package br.com.rennonix.runandjump;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import br.com.rennonix.runandjump.Uteis.Adapter;
import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;

import java.util.List;

/**
 * Lists every saved session, newest first; a tap opens it in EditActivity.
 */
public class RelatoriosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relatorios);

        // Declared final so the anonymous listener can read it; an empty table gives an empty list
        // and no rows.
        final List<DadosModel> dados = new DAO(this).SelecionarTodos();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Adapter(dados));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(RelatoriosActivity.this, EditActivity.class);
                        // codigo is the table's primary key, so it identifies the session under
                        // the extra name "codigo".
                        intent.putExtra("codigo", dados.get(position).getCodigo());
                        startActivity(intent);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                }));
    }
}
