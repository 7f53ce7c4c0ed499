/*
 * Maintenance screen for the record database. One button inserts fifty random DadosModel records
 * through DAO. Another asks for confirmation before DatabaseUtil.deletaTabela removes the data.
 * The third closes the screen. The generators build start and end times as yyyy-MM-dd plus HH:mm,
 * ordering the two dates so the start date is not later than the end date.
 */
package br.com.rennonix.runandjump;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.rennonix.runandjump.Uteis.DatabaseUtil;
import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;

import java.util.Random;

public class ResetActivity extends AppCompatActivity {

    Button btPopula;
    Button btApagaTudo;
    Button buttonConfigVoltar;
    /**
     * Created with this activity as its Context at construction, before onCreate; it is used only
     * by the delete dialog.
     */
    DatabaseUtil databaseUtil = new DatabaseUtil(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);

        btPopula = findViewById(R.id.btPopula);
        btApagaTudo = findViewById(R.id.btApagaTudo);
        buttonConfigVoltar = findViewById(R.id.buttonConfigVoltar);



        btPopula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         // Each tap adds fifty records, each built and saved on its own.
         for (int i = 0; i< 50; i++) {
         popularArquivo();
         }
        }
    });

        btApagaTudo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apagaTudo();
            }
        });

        buttonConfigVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

 }


    public void apagaTudo() {
        // Not cancelable: back or an outside tap cannot dismiss it, so one of the two buttons must
        // be chosen, and both close the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Excluir Tudo - Após confirmar não poderá ser cancelada!!");
        builder.setMessage("Você tem certeza que deseja excluir todos os dados de sua conta?");
        builder.setCancelable(false);
        // configura o botão positivo
        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // deleta o banco de dados do aplicativo
                databaseUtil.deletaTabela();
                Toast.makeText(ResetActivity.this, "Banco de Dados Excluído !!!!", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        // configura o botão negativo
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Toast.makeText(ResetActivity.this,"Operação Cancelada !!",Toast.LENGTH_LONG).show();
                finish();

            }
        });
        // cria o AlertDialog
        AlertDialog alerta = builder.create();
        // Exibe
        alerta.show();

    }


  public void  popularArquivo(){
      Random rand = new Random();

        // gera data e hora para preencher pasta populado
      String dataInicio = geraData();
      String dataFim = geraData();
      // Zero-padded yyyy-MM-dd minus its dashes becomes an eight-digit yyyyMMdd number, so integer
      // order matches date order.
      int data1 = convertDataStringToInt(dataInicio);
      int data2 = convertDataStringToInt(dataFim);
      // para verificar e organizar a data menor como dataInicio e a maior como dataFim
      if (data1 > data2 ){
          String aux = dataInicio;
          dataInicio = dataFim;
          dataFim = aux;
      }
      String horaInicio = geraHoraData();
      String horaFim = geraHoraData();
      // pegar hora entre 0 e 23 e minuto entre 0 e 58
      dataInicio = dataInicio + " " + horaInicio;
      dataFim = dataFim + " " + horaFim;

      // Duration is drawn with geraHora, whose first field runs from 00 to 58.
      String tempoSteps = geraHora();
      // Steps range 0–3999, calories 0–9999 and speed 0–9; the activity code is fixed at "1".
      String steps = ""+rand.nextInt(4000);
      String calorias = ""+ rand.nextInt(10000);
      String velocidade = ""+ rand.nextInt(10);

      //preenche objeto
      DadosModel dmodel = new DadosModel();
      dmodel.setDataInicio(dataInicio);
      dmodel.setDataFim(dataFim);
      dmodel.setTempoSteps(tempoSteps);
      dmodel.setSteps(steps);
      dmodel.setCalorias(calorias);
      dmodel.setVelocidade(velocidade);
      dmodel.setAtividade("1");
      dmodel.setMsg("");

// enviar objeto preenchido para o DAO - Data Access Object
      DAO dao = new DAO(this);
dao.Salvar(dmodel);




  }

    public String geraData(){
        Random rand = new Random();
        // gera dia de 1 a 28, que existe em todo mês
        String dia = String.valueOf(rand.nextInt(28)+1);
        if ( dia.length() == 1 ){
            dia = "0"+dia;
        }
        // gera mes de 1 a 11
        String mes = String.valueOf(rand.nextInt(11)+1);
        if ( mes.length() == 1 ){
            mes = "0"+mes;
        }
       // rand.nextInt(1) returns only 0, so every generated date has the same year.
       String data = (rand.nextInt(1)+2018) + "-" + mes + "-" + dia;
        return data;
    }

    public String geraHora(){
        Random rand = new Random();
        // Both fields run from 00 to 58 and are padded to two digits, giving an "HH:mm"-shaped
        // duration.
        String hora = String.valueOf(rand.nextInt(59));
        if ( hora.length() == 1 ){
            hora = "0"+hora;
        }
        String minuto = String.valueOf(rand.nextInt(59));
        if ( minuto.length() == 1 ){
            minuto = "0"+minuto;
        }
        String hora_minuto = hora + ":" + minuto;
        return hora_minuto;
    }

    /**
     * Clock time as "HH:mm", hour 00–23 and minute 00–58, appended to a generated date.
     */
    public String geraHoraData(){
        Random rand = new Random();
        // pegar hora entre 0 e 23
        String hora = String.valueOf(rand.nextInt(24));
        if ( hora.length() == 1 ){
            hora = "0"+hora;
        }
       // pegar numero entre 0 e 58
        String minuto = String.valueOf(rand.nextInt(59));
        if ( minuto.length() == 1 ){
            minuto = "0"+minuto;
        }
        String hora_minuto = hora + ":" + minuto;
        return hora_minuto;
    }

    /**
     * Input must be digits and dashes only; anything else makes parseInt throw
     * NumberFormatException.
     */
    public int convertDataStringToInt(String data) {
        return Integer.parseInt(data.replace ("-", ""));
    }
}
