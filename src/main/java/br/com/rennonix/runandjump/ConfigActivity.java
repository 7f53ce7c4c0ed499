package br.com.rennonix.runandjump;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennonix.runandjump.Uteis.Mask;
import br.com.rennonix.runandjump.repository.SharedPref;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Locale;

/**
 * Edits name, weight and height, plus the weight, height, distance and speed units, kept in the
 * SharedPreferences file "ArqPref" through SharedPref.
 */
public class ConfigActivity extends AppCompatActivity {
    //Atributos
    private static final String ARQUIVO_PREFERENCIA = "ArqPref"; //Criação do Arquivo de PREF
    private RadioButton rbDistKm, rbDistMi, rbVelKm, rbVelMi;
    private RadioButton rbI, rbM;
    RadioButton rbK, rbL;
    Button btClickVoltar, btClickSalvar;
    private RadioGroup rgPeso, rgAltura, rgDistancia, rgVelocidade;
    TextView txCodigo, txResultado1, txUnPeso, txUnAltura;
    EditText edPeso, edAltura, edNome;
    private AdView mAdView;

    //Máscaras Dadas
    private TextWatcher pesoMask, usMask, brMask; // Mascara de Peso, ALtura(US), Altura(BR)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        //Amarração
        txCodigo = this.findViewById(R.id.txCodigo);
        //Botão TIPO de ALTURA => Metros (m) ou Pé´Polegadas (i)
        rbM = this.findViewById(R.id.rbM);
        rbI = this.findViewById(R.id.rbI);
        //Botão TIPO de PESO => Quilogramas (k) ou Libras(l)
        rbK = this.findViewById(R.id.rbK);
        rbL = this.findViewById(R.id.rbL);

        //Radio Distancia
        rbDistKm = this.findViewById(R.id.rbDistKm);
        rbDistMi = this.findViewById(R.id.rbDistMi);
        //RadioGroupVelocidade
        rbVelKm = this.findViewById(R.id.rbVelKm);
        rbVelMi = this.findViewById(R.id.rbVelMi);

        //Grupo de RadioButton
        rgPeso = this.findViewById(R.id.rgPeso);
        rgAltura = this.findViewById(R.id.rgAltura);
        //Novos radioButton
        rgDistancia = this.findViewById(R.id.rgDistancia);
        rgVelocidade = this.findViewById(R.id.rgVelocidade);

        //Entrada de Dados
        edPeso = this.findViewById(R.id.edPeso);
        edAltura = this.findViewById(R.id.edAltura);
        edNome = this.findViewById(R.id.edNome);

        //Text(UN) Peso e Altura
        txUnPeso = this.findViewById(R.id.txUnPeso);
        txUnAltura = this.findViewById(R.id.txUnAltura);

        //Botão de SALVAR
        btClickSalvar = this.findViewById(R.id.btClickSalvar);

        // Máscara de Digitação do Campo ALTURA
        usMask = Mask.insert(Mask.ALTURA_MASK_US, edAltura);
        brMask = Mask.insert(Mask.ALTURA_MASK_BR, edAltura);
        //Máscara de Digitação do Campo PESO
        pesoMask = Mask.insert(Mask.PESO3_MASK, edPeso);



        //Inicia as propriedades do SharedPreference
        //FIS - Ler dados pré gravados (SharedPreference)
        File f = new File(getApplicationInfo().dataDir + "/shared_prefs/"+ARQUIVO_PREFERENCIA+".xml");
        SharedPref sharedPref =  new SharedPref(getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE));
        // The XML file appears only after the first write. On first run one " " placeholder per
        // field and the flag "0" are written, so later reads find every field.
        if(!f.exists()) // Arquivo ainda não existe, sera criado pela primeira vez
        {
            //Cria o arquivo e define como "(ESPAÇO)"
            sharedPref.gravarDadosSP(" "," "," "," "," "," "," ","0");//8 Atributos

        }
        //Carrega os dados do SharedPreferences conforme a composição (NOME PESO ALTURA UNPESO UNALTURA DIST VEL)
        String sharedDados = sharedPref.lerDadosSP();
        // Field order: 0 name, 1 weight, 2 height, 3 weight unit, 4 height unit, 5 distance, 6
        // speed. This is the same order gravarDadosSP receives them in.
        String conSharedDados[] = sharedDados.split("#");
        //Define o NOME
        edNome.setText(conSharedDados[0]);
        //Set o PESO entradaPeso
        edPeso.setText(conSharedDados[1]);
        //Set a ALTURA entradaAltura
        edAltura.setText(conSharedDados[2]);
        //Histórico das UNIDADES
        txUnPeso.setText(conSharedDados[3]);
        txUnAltura.setText(conSharedDados[4]);

        //Captura qual a língua
        Locale language = Locale.getDefault();
        //Avalia se a UNIDADE ALTURA for Metro. Se sim, MARCA CHECKED, Altera a Unidade e Altera o Mask
        if (conSharedDados[4].equals(getString(R.string.metros))) {
                // A saved unit wins. With none saved (the " " placeholder), the language decides:
                // Portuguese defaults to metric, any other language to feet/inches. The same rule
                // applies to weight, distance and speed below.
                rbM.setChecked(true);
                // brMask and usMask both format edAltura. Only one may be attached; the height
                // listener keeps this by removing the other before adding.
                edAltura.addTextChangedListener(brMask);
            } else if (conSharedDados[4].equals(getString(R.string.pepol))) {
                //Caso contrário irá marcar a outra opção, Unidade usada USA pé/polegada
                rbI.setChecked(true);
                edAltura.addTextChangedListener(usMask);
            } else if (language.getLanguage().equals("pt")) {
                //Sem unidade salva, marca como padrão metros
                rbM.setChecked(true);
                txUnAltura.setText(getString(R.string.metros));
                edAltura.addTextChangedListener(brMask);
            } else {
                //Sem unidade salva, marca como padrão pé/polegada
                rbI.setChecked(true);
                txUnAltura.setText(getString(R.string.pepol));
                edAltura.addTextChangedListener(usMask);
            }

        //Avalia se a UNIDADE PESO for KILOS. Se sim, MARCA CHECKED, senão LIBRAS e marca a outra opção
        if (conSharedDados[3].equals(getString(R.string.quilos)))
            rbK.setChecked(true);
        else if (conSharedDados[3].equals(getString(R.string.libras)))
            rbL.setChecked(true);
        else if (language.getLanguage().equals("pt")) {
            //Sem unidade salva, marca como padrão quilos
            rbK.setChecked(true);
            txUnPeso.setText(getString(R.string.quilos));
        } else {
            //Sem unidade salva, marca como padrão libras
            rbL.setChecked(true);
            txUnPeso.setText(getString(R.string.libras));
        }
        //Adiciona a propriedade mascara ao digito do Peso
        edPeso.addTextChangedListener(pesoMask);


        //Carregar o Radio que já foi marcado conforme a lingua atual e o ultimo marcado
        //Avalia se a DISTANCIA for Kilômetros. Se sim, MARCA CHECKED, senão milhas
        if (conSharedDados[5].equals(getString(R.string.txkm))){
            rbDistKm.setChecked(true);
        } else if (conSharedDados[5].equals(getString(R.string.txmiles))){
            rbDistMi.setChecked(true);
        } else if (language.getLanguage().equals("pt")) {
            //Sem unidade salva, marca como padrão km
            rbDistKm.setChecked(true);
        } else {
            //Sem unidade salva, marca como padrão milhas
            rbDistMi.setChecked(true);
        }
        //Avalia se a VELOCIDADE for km/h. Se sim, MARCA CHECKED, senão mph
        if (conSharedDados[6].equals(getString(R.string.txkmh))){
            rbVelKm.setChecked(true);
        } else if (conSharedDados[6].equals(getString(R.string.txmph))){
            rbVelMi.setChecked(true);
        } else if (language.getLanguage().equals("pt")) {
            //Sem unidade salva, marca como padrão km/h
            rbVelKm.setChecked(true);
        } else {
            //Sem unidade salva, marca como padrão mph
            rbVelMi.setChecked(true);
        }


        //Set OnCheckedChangeListener no grupo da ALTURA
        rgAltura.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //Ao mudar a ALTURA, deve mudar o texto referente e a máscara
                if (rgAltura.getCheckedRadioButtonId() == rbM.getId()) {
                    txUnAltura.setText(getString(R.string.metros));
                        edAltura.removeTextChangedListener(usMask);
                        edAltura.addTextChangedListener(brMask);

                } else {
                    txUnAltura.setText(getString(R.string.pepol));
                        edAltura.removeTextChangedListener(brMask);
                        edAltura.addTextChangedListener(usMask);
                }
                // Clears the height after the mask swap, since a value typed in one format does
                // not fit the other.
                edAltura.requestFocus();
                edAltura.setText("");
            }
        });

        //Set OnCheckedChangeListener no grupo do PESO
        rgPeso.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //Ao mudar o PESO, deve mudar o texto referente
                if (rgPeso.getCheckedRadioButtonId() == rbK.getId()) {
                    txUnPeso.setText(getString(R.string.quilos));
                    // addTextChangedListener does not skip duplicates, so removing first keeps a
                    // single pesoMask attached. The same mask serves kilos and pounds.
                    edPeso.removeTextChangedListener(pesoMask);
                    edPeso.addTextChangedListener(pesoMask);

                } else {
                    txUnPeso.setText(getString(R.string.libras));
                    edPeso.removeTextChangedListener(pesoMask);
                    edPeso.addTextChangedListener(pesoMask);
                }
                edPeso.requestFocus();
                edPeso.setText("");

            }
        });

        //Set OnClickListener no botão SALVAR, regra de gravação no SharedPreferences
        btClickSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Armazena e carrega os dados digitados para salvar
                String conNome = edNome.getText().toString(); //Captura o Nome
                String conPeso = edPeso.getText().toString(); //Captura o (Peso)
                String conAltura = edAltura.getText().toString(); //Captura a (Altura)
                String conUnPeso = txUnPeso.getText().toString(); //Captura a UNIDADE do Peso
                String conUnAltura = txUnAltura.getText().toString(); //Captura a UNIDADE da Altura

                // Anything other than the km button saves miles; likewise any speed other than
                // km/h saves mph.
                String conDist = (rgDistancia.getCheckedRadioButtonId() == rbDistKm.getId()) ? getString(R.string.txkm) : getString(R.string.txmiles); //Captura e Distancia Convertida
                String conVel = (rgVelocidade.getCheckedRadioButtonId() == rbVelKm.getId()) ? getString(R.string.txkmh) : getString(R.string.txmph); //Captura e Velocidade Convertida

                //Valores calculados para o BD
                Double ivPesoBD = 0.0; // double pra BD
                Double ivAlturaBD = 0.0; // double pra BD

                //Verificar se os campos obrigatórios foram preenchidos para liberar o Salvar
                if (validaDados()) {

                    if (conUnAltura.equals(getString(R.string.metros))) { //Caso a UN = (m) então segue
                        // Metric height: drop the dot, left-align in 3 characters, fill with '0'
                        // and read as centimetres. "1.75" gives 175.0; "1.7" becomes "17 ", then
                        // 170.0.
                        ivAlturaBD = Double.parseDouble(String.format("%1$-3s", conAltura.replace(".", "")).replace(' ', '0'));
                    } else if (conUnAltura.equals(getString(R.string.pepol))) { //Caso contrário  se a UN = (i) Convertendo Pé em CM
                        // Feet/inches: the first digit is feet and the next two are inches. "5"
                        // becomes "500" and "58" becomes "508". "5´10" gives "510", so 5 × 30.48 +
                        // 10 × 2.54 = 177.8 cm.
                        String conAltStr = conAltura.replace("´","");
                        //Teste 00 para não disparar o Exception aqui
                        if(conAltStr.length()==1){conAltStr = conAltStr+"00";};
                        //Teste 0 para não disparar o Exception aqui
                        if(conAltStr.length()==2){conAltStr = conAltStr.substring(0, 1)+"0"+conAltStr.substring(1, 2);};
                        String alturaPe = conAltStr.substring(0, 1); //Pega o Pé da altura
                        String aturaPol = conAltStr.substring(1, 3); //Pega o Polegada
                        //1Polegada = 2.54cm
                        //1 Pé = 30.48cm
                        ivAlturaBD = Double.parseDouble(alturaPe)*30.48+Double.parseDouble(aturaPol)*2.54;
                        // The stored text is normalized to feet´inches´´, e.g. 5´10´´.
                        conAltura = alturaPe+"´"+aturaPol+"´´";
                    }

                    //FIS - Salva as informações no Arquivo SubMethod/Com Parametro Unidade
                    SharedPref sharedPref =  new SharedPref(getSharedPreferences(ARQUIVO_PREFERENCIA, Context.MODE_PRIVATE));
                    // The last argument is "1" here and "0" on the first-run write.
                    sharedPref.gravarDadosSP(conNome,conPeso,conAltura,conUnPeso,conUnAltura,conDist,conVel,"1");

                    //--Fecha a tela--//
                    ConfigActivity.this.finish();

                } else {
                    // Shown when validaDados rejects any field.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg17), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //Fim do create

    //FIS - Valida os campos Nome/Peso/Altura
    public Boolean validaDados() {
        // Each value, units included, needs at least 2 characters; a one-character placeholder
        // such as " " fails.
        String vNome = edNome.getText().toString();
        String vPeso = edPeso.getText().toString();
        String vAltura = edAltura.getText().toString();
        String vUnPeso = txUnPeso.getText().toString();
        String vUnAltura = txUnAltura.getText().toString();

        //Condição de somente salvar se os dados obrigatorios forem preenchidos
        if (vNome.length() >= 2 && vPeso.length() >= 2 && vAltura.length() >= 2
                && vUnPeso.length() >= 2 && vUnAltura.length() >= 2) {
            return true;
        } else {
            return false;
        }
    }



    //Criar o Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_return, menu);
        return super.onCreateOptionsMenu(menu);
    }
    //Acionar o botão do Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item finishes the screen; super still runs for every item.
        if (item.getItemId() == R.id.itemReturn) // fecha a tela
        {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
