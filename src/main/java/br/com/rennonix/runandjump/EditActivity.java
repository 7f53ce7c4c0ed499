/*
 * Shows one stored activity record in a detail screen where only the message can be edited. The
 * record is looked up by the "codigo" int sent with the launching Intent. onCreate loads it
 * through DAO and reads a '#'-separated preference string through SharedPref. It then fills the
 * fields using the helper methods below, which format the dates, time, speed and distance. The
 * save and clear buttons write only the message back through DAO.AtualizarMsg, keyed by that same
 * codigo. The helpers use views found in onCreate, so they must not run before those lookups.
 */
package br.com.rennonix.runandjump;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennonix.runandjump.Uteis.Calcula;
import br.com.rennonix.runandjump.Uteis.Uteis;
import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;
import br.com.rennonix.runandjump.repository.SharedPref;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.Locale;

public class EditActivity extends AppCompatActivity {
    /**
     * Name of the private SharedPreferences file that SharedPref reads to build the '#'-separated
     * preference string.
     */
    private static final String ARQUIVO_PREFERENCIA = "ArqPref";

    TextView txCodigo, txAtividade, txUnAltura, txUnPeso;
    TextView edCodigo;
    /**
     * View references filled in onCreate; every one except edMsg is disabled once it has been
     * filled.
     */
    EditText edDataInicio, edDataFim, edTempoSteps, edSteps, edCalorias, edVelocidade, edDistancia, edMsg;
    EditText edAltura, edNome, edPeso;
    ImageView imgAtividade;
    ImageButton btClickSalvar, btClickLimpar, btClickVoltarLista;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The banner view is looked up and loaded only after MobileAds.initialize has been called.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Recupera os dados visuais
        txCodigo = findViewById(R.id.txCodigo);
        edCodigo = findViewById(R.id.edCodigo);
        edDataInicio = findViewById(R.id.edDataInicio);
        edDataFim = findViewById(R.id.edDataFim);
        edTempoSteps = findViewById(R.id.edTempoSteps);
        edSteps = findViewById(R.id.edSteps);
        edCalorias = findViewById(R.id.edCalorias);
        edVelocidade = findViewById(R.id.edVelocidade);
        edDistancia = findViewById(R.id.edDistancia);
        edMsg = findViewById(R.id.edMsg);
        imgAtividade = findViewById(R.id.imgAtividade);
        txAtividade = findViewById(R.id.txAtividade);
        btClickSalvar = findViewById(R.id.btClickSalvar);
        btClickLimpar = findViewById(R.id.btClickLimpar);
        btClickVoltarLista = findViewById(R.id.btClickVoltarLista);

        //Instancia DAO
        DAO dao = new DAO(this);

        //Recupera os extras (são dados recebidos da activity anterior)
        Bundle extras = getIntent().getExtras();
        // Declared final so the anonymous click listeners below can capture it as the key for
        // every message update.
        final int codigo = extras.getInt("codigo");

        //Recupera o registro com base no id
        DadosModel model = dao.GetPessoa(codigo);

        //Recuperando registros da linha
        String xDataInicio = model.getDataInicio();
        String xDataFim = model.getDataFim();
        String xSteps = model.getSteps();
        String xTempo = model.getTempoSteps();
        String xCalorias = model.getCalorias();
        String xVelocidade = model.getVelocidade();
        String xAtividade = model.getAtividade();
        String xMsg = model.getMsg();

        /* PREFERÊNCIAS
        ** pref[2] = Altura
        ** pref[4] = tipo de Altura
        ** pref[5] = tipo de Distancia
        ** pref[6] = tipo de Velocidade
        **/
        //Instância objeto p/ manusear preferênicas
        SharedPreferences savePref = getSharedPreferences(ARQUIVO_PREFERENCIA, MODE_PRIVATE);
        SharedPref sh = new SharedPref(savePref);
        String strPref = sh.lerDadosSP();
        // split("#") gives positional fields; indexes 2, 4, 5 and 6 are used below. Reading
        // pref[7] needs at least eight fields, otherwise an ArrayIndexOutOfBoundsException is
        // thrown.
        String[] pref = strPref.split("#");
        //As preferências têm oito campos
        String prefExtra = pref[7];

        //Exibe Atividade
        exibeAtividade(xAtividade);

        //Revisa campos e exibe preferências
        edCodigo.setText(String.valueOf(model.getCodigo()));
        edDataInicio.setText(formataData(xDataInicio));
        edDataFim.setText( formataData(xDataFim) );
        edSteps.setText(xSteps);
        edTempoSteps.setText( formataTempo(xTempo) );
        // The stored calorie value is shown with the text of string resource msg12 appended.
        edCalorias.setText(xCalorias + getResources().getString(R.string.msg12));
        // Speed is shown in the unit chosen in pref[6].
        edVelocidade.setText(converteVelocidade(xVelocidade, pref[6]));
        // Distance is derived from the step count and the height in pref[2], read in the height
        // unit pref[4] and shown in the distance unit pref[5].
        edDistancia.setText(calculaDistancia(xSteps, pref[5], xVelocidade, pref[6], xTempo, pref[2], pref[4]));
        edMsg.setText(xMsg);

        //Desabilita (Campos calculados e campos fixos)
        edDataInicio.setEnabled(false);
        edDataFim.setEnabled(false);
        edSteps.setEnabled(false);
        edCalorias.setEnabled(false);
        edTempoSteps.setEnabled(false);
        edVelocidade.setEnabled(false);
        edDistancia.setEnabled(false);



        //AÇÃO DO IMAGEBUTTON -- VOLTAR PARA LISTA
        btClickVoltarLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts the report list and then finishes this activity, so the edit screen does
                // not remain in the back stack.
                Intent intent = new Intent(EditActivity.this, RelatoriosActivity.class);
                EditActivity.this.startActivity(intent);
                EditActivity.this.finish();

            }
        });


        //AÇÃO DO IMAGEBUTTON -- SALVAR
        btClickSalvar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the current text of edMsg, including any unsaved edits, at the moment of
                // the click.
                String msg = edMsg.getText().toString();

                // A new model with only codigo and msg set; its other fields keep whatever
                // DadosModel gives them by default.
                DadosModel model = new DadosModel();
                model.setCodigo(codigo);
                model.setMsg(msg);

                DAO dao = new DAO(getApplicationContext());
                dao.AtualizarMsg(model);

                String msgToast = getResources().getString(R.string.msg6a);

                Toast.makeText(getApplicationContext(), msgToast, Toast.LENGTH_LONG).show();

            }
        });

        //AÇÃO DO IMAGEBUTTON -- LIMPAR MSG
        btClickLimpar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String msg1 = getResources().getString(R.string.msg3);
                String msg2 = getResources().getString(R.string.msg4a);
                String msg3 = getResources().getString(R.string.msg5);
                String msg4 = getResources().getString(R.string.msg6);

                // Clearing asks for confirmation first; the negative button has a null listener,
                // so it simply closes the dialog.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(msg1)
                        .setMessage(msg2)
                        .setPositiveButton(msg3, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Writes an empty message to the record first, so the field is
                                // cleared only after the stored value has been updated.
                                DadosModel model = new DadosModel();
                                model.setCodigo(codigo);
                                model.setMsg("");

                                DAO dao = new DAO(getApplicationContext());
                                dao.AtualizarMsg(model);

                                //Limpa o campo EdTxt
                                edMsg.setText("");

                                String msgToast = getResources().getString(R.string.msg1a);

                                Toast.makeText(getApplicationContext(), msgToast, Toast.LENGTH_LONG).show();

                            }
                        })
                        .setNegativeButton(msg4, null)
                        .create()
                        .show();

            }
        });



    }//Fim OnCreate



    //Exibe a imagem do "Icone Atividade"
    public void exibeAtividade(String atividade){

        // For any code other than "1" or "2", atv stays empty, so the label is blanked and the
        // image keeps whatever the layout set.
        String atv = "";

        // A null atividade would throw a NullPointerException here.
        if (atividade.equals("2")){

            atv = getResources().getString(R.string.msg16);
            imgAtividade.setImageDrawable(getResources().getDrawable(R.drawable.icon_run_39x39_on));

        } else if (atividade.equals("1")){

            atv = getResources().getString(R.string.msg15);
            imgAtividade.setImageDrawable(getResources().getDrawable(R.drawable.icon_walk_39x39_on));

        }

        txAtividade.setText(atv);

    }//Fim exibeAtividade();


    //Formata data de acordo com o local
    public String formataData(String txDta){

        Uteis uteis = new Uteis();
        String dta = "";
        // Only the language is compared, so any Portuguese locale, whatever its country, uses the
        // BR converter; every other language falls through to the US converter.
        String lang = Locale.getDefault().getLanguage();

        if (lang.equals("pt")) {
            // The BR converter is called statically, while the US one below is called on the uteis
            // instance.
            dta = Uteis.ConverteDataArq_BR(txDta);

        }else{
            //"en_us"
            dta = uteis.ConverteDataArq_US(txDta);

        }
        return dta;

    }//Fim formataData();


    //Formata o tempo em horas, minutos e segundos
    public String formataTempo(String txTempo){

        String xTempo = txTempo;

        // A string longer than five characters is taken to include hours. For example, "01:05:30"
        // (8 characters) gets " h:m:s", while "05:30" (5 characters) gets " m:s".
        if (xTempo.length() > 5){

            //HH:MM:SS
            xTempo = xTempo + " h:m:s";

        }else{

            //MM:SS
            xTempo = xTempo + " m:s";
        }

        return xTempo;

    }//Fim formataTempo();


    //Converte velocidade
    public String converteVelocidade(String xVelo, String tpVelo){

        // Double.valueOf throws NumberFormatException on a non-numeric string.
        Double tmpVelo = Double.valueOf(xVelo);

        // The value is multiplied by 0.621371 only when the unit equals string resource txmph;
        // otherwise it is shown as stored. For example, 10 becomes 6.21371, which prints as "6.2".
        if (tpVelo.equals(getString(R.string.txmph))){
            //Confere o tipo de Velocidade
            tmpVelo = (tmpVelo * 0.621371);
        }

        DecimalFormat df = new DecimalFormat("0.0");
        // DecimalFormat uses the default locale's decimal separator, so a comma (as in pt) is
        // replaced with a dot. For example, "6,2" becomes "6.2".
        String newString = df.format(tmpVelo).replace(",", ".");

        //Formata o texto
        String veloFinal = newString + " " + tpVelo;

        return veloFinal;

    }//Fim converteVelocidade();


    //Calcula distancia
    public String calculaDistancia(String passos, String tpDist, String veloArq, String tpVelo, String tempoArq, String altura, String tpAltura){

        // The step length is taken as 41% of the height in centimetres, and the distance is the
        // step count multiplied by that step length.
        Double apDecalAlt = 0.0;
        Double vlDistnCamnd = 0.0;

        //Conferindo o tipo de Altura
        if (tpAltura.equals(getString(R.string.pepol))){

            // Feet/inches heights carry an acute accent (U+00B4) that is removed. The first
            // character is then taken as feet and the next two as inches, so the string needs at
            // least three characters and single-digit feet. For example, "5´09" becomes "509", and
            // 5×30.48 + 9×2.54 = 175.26 cm.
            altura = altura.replace("\u00b4", "");

            String fPe = altura.substring(0, 1);
            String fPo = altura.substring(1, 3);

            //Recebido em Pés/Pol
            double aPes = Double.parseDouble(fPe) * 30.48;
            double aPol = Double.parseDouble(fPo) * 2.54;

            //Convertendo as medidas para cm (Altura)
            apDecalAlt = (aPes + aPol);

        } else{
            //Recebido em metros ("1.75"), convertido para cm
            apDecalAlt = Double.valueOf(altura) * 100;
        }

        // For example, 175 cm × 0.41 = 71.75 cm per step.
        apDecalAlt = apDecalAlt * 0.41;

        //Tempo em minutos
        Calcula cl = new Calcula();
        cl.tempoEmMinutos(tempoArq);

        Double totalSteps = Double.valueOf( passos );
        // For example, 1000 steps × 71.75 = 71750 cm.
        vlDistnCamnd = totalSteps * apDecalAlt;//Em centimetros

        //CONFERE SE O TIPO DE DISTÂNCIA É MILHAS OU KM
        if (tpDist.equals(getString(R.string.txmiles))){
            // There are 100000 cm in a km, so 71750 cm becomes 0.7175 km; multiplying by 0.621371
            // gives about 0.4458 miles.
            vlDistnCamnd = (vlDistnCamnd / 100000) * 0.621371;
        }else{
            vlDistnCamnd = vlDistnCamnd / 100000;
        }

        // Two decimal places with the comma replaced by a dot, so 0.7175 prints as "0.72".
        DecimalFormat df = new DecimalFormat("0.00");
        String newString = df.format(vlDistnCamnd).replace(",", ".");

        //Formata o texto = Tornando dinâmico de acordo com o tipo escolhido
        return newString + " " + tpDist;

    }//Fim calculaDistancia();




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Instancia o menu via MenuInflater

        MenuInflater inflater = getMenuInflater();
        //IMPORTANTE: Adicionar ID do menu, do que esta na CLASS.R
        inflater.inflate(R.menu.menu_return, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Identifica o item selecionado

        if (item.getItemId() == R.id.itemReturn ) {

            // Finishing returns to whatever activity lies below in the stack, unlike the back
            // button, which starts RelatoriosActivity explicitly.
            this.finish();

        }
        return super.onOptionsItemSelected(item);

    }

}
