/*
 * Counts steps or jumps from the accelerometer while a chronometer times the session, then turns
 * the session into a saved record with calories and average speed. Start/Continue first checks the
 * '#'-separated profile in ArqPref. If the file is missing or field 7 is "0", it opens the config
 * screen instead of starting. Otherwise it registers the sensor listener and resumes the
 * chronometer from the milliseconds Stop stored in ArqPref2. Sensor events pass through
 * StepDetector, which calls step() back to raise the count. Save feeds the profile and the screen
 * values to Calcula, stores a DadosModel through DAO and resets everything to the idle state that
 * inicio() also sets.
 */
package br.com.rennonix.runandjump;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.rennonix.runandjump.Uteis.Calcula;
import br.com.rennonix.runandjump.Uteis.Uteis;
import br.com.rennonix.runandjump.model.DadosModel;
import br.com.rennonix.runandjump.repository.DAO;
import br.com.rennonix.runandjump.repository.SharedPref;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements SensorEventListener, StepListener {

    /**
     * Count for the current session, raised only by step(); Stop keeps it, so Continue adds to it,
     * while Reset and Save set it back to 0.
     */
    private int  numSteps;
    private TextView tvSteps;
    private SensorManager sensorManager;
    private Sensor accel;
    private StepDetector simpleStepDetector;
    Chronometer sChronometer;
    private TextView textViewCount;
    private TextView textoDataHoraAtual;
    TextView dataHoraAtual;
    private TextView txDataInicial;
    private TextView txAtividade;
    private Button btStop;
    private Button btReset;
    private Button btStartContinue;
    private Button btSave;
    private Button btHelp;
    private TextView txSen;
    private SeekBar seekSen;
    final Calcula calcula = new Calcula();
    /**
     * Mirror of the seek bar progress; the detector's threshold is parsed from txSen's text in
     * onSensorChanged, and this value only reaches the detector through that text.
     */
    private  double sens = 40;
    private ImageButton btRun;
    private ImageButton btJump;
    private AdView mAdView;
    /**
     * Empty prefix: concatenating it with numSteps yields the plain decimal count shown in
     * tvSteps.
     */
    private static final String TEXT_NUM_STEPS = "";
    /**
     * ArqPref holds the '#'-separated profile read through SharedPref, ArqPref1 the sensitivity
     * under key "passos", and ArqPref2 the paused elapsed milliseconds under key "tempo".
     */
    private static final String ARQUIVO_PREFERENCIA = "ArqPref";
    private static final String ARQUIVO_PREFERENCIA1 = "ArqPref1";
    private static final String ARQUIVO_PREFERENCIA2 = "ArqPref2";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Inicializando Banner de publicidade da Google
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Acelerometro usado na contagem de passos.

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        // The detector reports each detected step back through step() on this activity.
        simpleStepDetector.registerListener(this);

        sChronometer = findViewById(R.id.sChronometer);
        tvSteps = findViewById(R.id.tvSteps);
        btReset = findViewById(R.id.btReset);
        btStop = findViewById(R.id.btStop);
        btStartContinue = findViewById(R.id.btStartContinue);
        btSave = findViewById(R.id.btSave);
        txSen = findViewById(R.id.txSen);
        seekSen = findViewById(R.id.seekSen);
        btHelp = findViewById(R.id.btHelp);
        btRun = findViewById(R.id.btRun);
        btJump = findViewById(R.id.btJump);
        textViewCount = findViewById(R.id.textViewCount);
        // Both dataHoraAtual and txDataInicial point at the same view; the start time written here
        // is read back from it by salvarRegistro.
        dataHoraAtual = findViewById(R.id.txDataInicial);
        textoDataHoraAtual = findViewById(R.id.textoDataHoraAtual);
        txAtividade = findViewById(R.id.txAtividade);

        // Ação botão Continuar
        btStartContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "0";

                // Checa se Aplicativo foi instalado agora - ok
                File file = new File(getApplicationInfo().dataDir + "/shared_prefs/" + ARQUIVO_PREFERENCIA + ".xml");
                    // No profile file means the app has never stored a profile: an eight-field
                    // placeholder with flag "0" is written and the config screen opens, so this
                    // tap does not start a session.
                    if(!file.exists()){
                    SharedPref dadosPrimeiraVez = new SharedPref(getSharedPreferences(ARQUIVO_PREFERENCIA, MODE_PRIVATE));
                    dadosPrimeiraVez.gravarDadosSP(" "," "," "," "," "," "," ", "0");
                    Intent intent = new Intent(MainActivity.this, ConfigActivity.class);
                     startActivity(intent);
                }else {

                     // Field 7 is the profile-complete flag, and "0" sends the user back to
                     // configuration; the stored string needs at least eight '#' fields or this
                     // indexing throws.
                     msg = new SharedPref(getSharedPreferences(ARQUIVO_PREFERENCIA, MODE_PRIVATE)).lerDadosSP().split("#")[7];

                      if (msg.equals("0")) {
                          Intent intent = new Intent(MainActivity.this, ConfigActivity.class);
                            startActivity(intent);
                      }else {

                             // Running state: only Stop is enabled (red), and the activity choice
                             // is locked until Stop or Save.
                             buttonOnOff(btReset, 220, 220, 220, false);
                             buttonOnOff(btStop, 255, 0, 0, true);
                             buttonOnOff(btStartContinue, 220,220,220, false );
                             buttonOnOff(btSave, 220,220,220, false );
                             StatusModaliade(false);
                             // The label still showing the initial "count" text means no activity
                             // was picked, so code "2" (the run choice) is used by default.
                             if ( textViewCount.getText().equals(getString(R.string.count))) {
                                 txAtividade.setText("2");
                                }


                            // Paints the button of the activity that was not chosen grey, over the
                            // "off" drawables set just above.
                            if (txAtividade.getText().toString().equals("2")){
                                 btJump.setBackgroundColor(Color.argb(200, 220, 220, 220));
                            }else if (txAtividade.getText().toString().equals("1")) {
                                 btRun.setBackgroundColor(Color.argb(200, 220, 220, 220));
                             }
                             textViewCount.setText(getString(R.string.passos));
                             // Step events arrive only between Start/Continue and Stop, which
                             // unregisters this listener, as onDestroy does.
                             sensorManager.registerListener(MainActivity.this, accel, SensorManager.SENSOR_DELAY_FASTEST);


                            long tempo =  lerDados2();
                             long diasTempo = tempo/86400000;
                             // Cascading remainders strip whole days, then whole hours, then whole
                             // minutes; each value below keeps only its own unit.
                             long horasTempo = tempo % 86400000;
                             long minutosTempo = horasTempo % 3600000;
                             long segundosTempo = minutosTempo % 60000;
                              // O tempo retomado ignora dias e milissegundos.
                             int  horasTempo2 = (int) (((horasTempo/3600000)*60)*60*1000 );
                             int  minutosTempo2 = (int) (((minutosTempo/60000)*60)*1000 );
                             int  segundosTempo2 = (int) (((segundosTempo/1000)*1000) );


                             // Backdating the base by the saved time makes the display carry on
                             // from it; e.g. 5,025,500 ms gives 1 h (3,600,000) + 23 min
                             // (1,380,000) + 45 s (45,000) = 5,025,000 ms, shown as 1:23:45.
                             sChronometer.setBase(SystemClock.elapsedRealtime() - (horasTempo2 +minutosTempo2 + segundosTempo2));
                             sChronometer.start();
                             // Only a fresh start, whose label still reads start, stamps the start
                             // time; Continue keeps the stamp from the first Start.
                             if (btStartContinue.getText().equals(getString(R.string.start))) {
                                 setaDataAtualNaTela();
                             }
                          }
                      }
            }
        });

        // Ação botão Stop
        btStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Paused state: Reset, Continue and Save are enabled, and Stop is greyed out.
                buttonOnOff(btReset, 0, 209, 0, true);
                buttonOnOff(btStop, 220, 220, 220, false );
                buttonOnOff(btStartContinue, 0, 0, 255, true );
                buttonOnOff(btSave, 0, 209, 0, true );

                btStartContinue.setText(getString(R.string.continu));
                // Unregistering stops step counting while paused; Continue registers the listener
                // again.
                sensorManager.unregisterListener(MainActivity.this);
                sChronometer.stop();

                // Pegando tempo em milesegundos do Cronometro
                long tempoMili = SystemClock.elapsedRealtime() - sChronometer.getBase();
                // enviando tempo de Stop para persistencia em outro arquivo shered prefereces


                gravarDados2(tempoMili);
            }
        });


        // Ação botão Reset
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // inicio() returns the screen to idle; storing 0 makes the next Start begin at
                  // 00:00 instead of the last paused time.
                  inicio();
                  gravarDados2(0L);
                 // Reset no numero de steps
                 numSteps = 0;
                 tvSteps.setText(TEXT_NUM_STEPS + numSteps);
                 // Reset no cronometro
                 sChronometer.setBase(SystemClock.elapsedRealtime());
                sChronometer.stop();
                inicio();




            }
        });


        // Ação botão Salvar
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After a save only Start is enabled, and the activity buttons are unlocked for
                // the next session.
                buttonOnOff(btReset, 220, 220, 220, false);
                buttonOnOff(btStop, 220, 220, 220, false );
                buttonOnOff(btStartContinue, 0, 0, 255, true );
                buttonOnOff(btSave, 220, 220, 220, false  );
                btStartContinue.setText(getString(R.string.start));
                StatusModaliade(true);


                 // Calcula calorias e velocidade media e salva o registro no banco de dados.


               String atividade = txAtividade.getText().toString();
               String tempo = sChronometer.getText().toString();
                final  SharedPref dados = new SharedPref(getSharedPreferences(ARQUIVO_PREFERENCIA, MODE_PRIVATE));
               String dadosSharedPreferences = dados.lerDadosSP();

               // Fields 1 to 4 feed peso, altura (2), unidadePeso (3) and unidadeAltura (4). The
               // string needs at least five fields or the indexing throws.
               String [] splitsDadosSharedPreferences = dadosSharedPreferences.split("#");
               String peso = splitsDadosSharedPreferences[1];
               String unidadePeso = splitsDadosSharedPreferences[3];
               String altura = splitsDadosSharedPreferences[2];
               String unidadeAltura = splitsDadosSharedPreferences[4];
               String passos = tvSteps.getText().toString();


               // The result is "calories#speed", so it must contain at least one '#' for calVel[1]
               // to exist.
               String resultadoCalculo = calcula.caloriasSteps(atividade, tempo, peso, unidadePeso, altura, unidadeAltura, passos);
               String [] calVel = resultadoCalculo.split("#");
               String cal = calVel[0];
               String vel = calVel[1];



                // Must run before the reset below, because salvarRegistro reads the step count,
                // chronometer text and start time straight from the screen.
                salvarRegistro(atividade, cal, vel );


                // Clears the stored pause time, count, chronometer and start stamp, so returning
                // from the reports screen shows a fresh idle session.
                gravarDados2(0L);
                numSteps = 0;
                tvSteps.setText(TEXT_NUM_STEPS + numSteps);
                sChronometer.setBase(SystemClock.elapsedRealtime());
                sChronometer.stop();
                apagaDataAtualNaTela();


                Intent intent = new Intent(MainActivity.this, RelatoriosActivity.class);
                startActivity(intent);


            }
        });


        //Ação botão seleção de atividade Correr

        btRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting run stores code "2" in txAtividade, the hidden value that Start and
                // Save read as the activity.
                btRun.setBackgroundResource(R.drawable.icon_run_39x39_on);
                btJump.setBackgroundResource(R.drawable.icon_walk_39x39_off);
                textViewCount.setText(getString(R.string.txsteps));
                txAtividade.setText("2");
            }
        });

        //Ação botão seleção de atividade andar
        btJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the other activity stores code "1" and switches the count label to the
                // jumps text.
                btRun.setBackgroundResource(R.drawable.icon_run_39x39_off);
                btJump.setBackgroundResource(R.drawable.icon_walk_39x39_on);
                textViewCount.setText(getString(R.string.txjumps));
                txAtividade.setText("1");
            }
        });

        // Ação botão Help
        btHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(intent);

            }
        });


        // Begins idle, then restores the last saved sensitivity ("0" when none was saved) into
        // both the label and the bar.
        inicio();
        String ultimaSensibilidade = lerDados1();
        txSen.setText(ultimaSensibilidade);
        tvSteps.setText("0");

        // Integer.valueOf throws on non-integer text; the stored value comes from txSen, which
        // only ever holds a rounded whole number.
        seekSen.setProgress(Integer.valueOf(ultimaSensibilidade));



        seekSen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                           // txSen is parsed on every sensor event, so moving the bar changes
                           // detection at once, even mid-session.
                           sens = seekBar.getProgress();
                           txSen.setText(""+ Math.round(sens));
            }

           @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

               }
                       @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
               // Persisted only when the drag ends; reading it back makes the label show what was
               // actually stored.
               gravarDados1(txSen.getText().toString());
                 txSen.setText(lerDados1());



            }
        });


    }



    /**
     * Idle state: only Start is enabled (blue) and labelled start, both activities are selectable,
     * the start stamp is cleared, and the count label goes back to the text Start tests to choose
     * the default activity.
     */
    public void inicio(){
        buttonOnOff(btStop, 220,220,220, false );
        buttonOnOff(btReset, 220,220,220, false );
        buttonOnOff(btSave, 220,220,220, false    );
        buttonOnOff(btStartContinue, 0,0,255, true  );
        btStartContinue.setText(getString(R.string.start));
        StatusModaliade(true);
        apagaDataAtualNaTela();
        textViewCount.setText(getString(R.string.count));

    }


    // A run left without Stop must not keep the sensor, and this screen, alive
    @Override
    protected void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }


    // Menu Configuração de inicios

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_principal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each item only opens its own screen; this activity stays underneath.
        switch (item.getItemId()) {
            case R.id.itemConfiguracao: {

                Intent intent = new Intent(this, ConfigActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.itemReport: {
                Intent intent = new Intent(this, RelatoriosActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.itemChart: {
                Intent intent = new Intent(this, ChartActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.itemBackup: {
                Intent intent = new Intent(this, BackupActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.itemReset: {
                Intent intent = new Intent(this, ResetActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The start stamp exists only as text in the txDataInicial view, in the language-dependent
     * format of dataHoraAtual().
     */
    public void setaDataAtualNaTela(){
        textoDataHoraAtual.setText(getString(R.string.txstart));
        dataHoraAtual.setText(dataHoraAtual());

    }

    public void apagaDataAtualNaTela(){
        textoDataHoraAtual.setText("");
        dataHoraAtual.setText("");
    }


    /**
     * true unlocks both activity buttons with their "on" drawables; false locks both with the
     * "off" drawables.
     */
    public  void StatusModaliade(boolean bool){
        if (bool == true){
           btRun.setEnabled(true);
            btJump.setEnabled(true);
            btRun.setBackgroundResource(R.drawable.icon_run_39x39_on);
            btJump.setBackgroundResource(R.drawable.icon_walk_39x39_on);
        }else{
            btRun.setEnabled(false);
            btJump.setEnabled(false);
            btRun.setBackgroundResource(R.drawable.icon_run_39x39_off);
            btJump.setBackgroundResource(R.drawable.icon_walk_39x39_off);
        }
    }


    /**
     * The end time is taken when Save is pressed, not when Stop was pressed. Both times are
     * converted from the on-screen format to the storage format before the DAO writes the record.
     */
    public void salvarRegistro(String atividade, String cal, String vel){

        // pegamos a refencia do txDataInicial
        txDataInicial = findViewById(R.id.txDataInicial);
        // pegamos a refencia do tvSteps
        tvSteps = findViewById(R.id.tvSteps);
        // pegamos a refencia do sChronometer
        sChronometer = findViewById(R.id.sChronometer);


        String dataInicio = null;
        String dataFim = null;
        Uteis uteis = new Uteis();

        // converte as datas de inicio e fim para o formato de gravação conforme o idioma
        if (Locale.getDefault().getLanguage().equals("pt")){
           dataInicio = Uteis.ConverteDataBR_arq(txDataInicial.getText().toString());
            dataFim = Uteis.ConverteDataBR_arq(dataHoraAtual());

        }else{
            dataInicio = uteis.ConverteDataUS_arq(txDataInicial.getText().toString());
            dataFim = uteis.ConverteDataUS_arq(dataHoraAtual());
        }


        //monta o DadosModel com o Steps e TempoSteps
        DadosModel dmodel = new DadosModel();
        dmodel.setDataInicio(dataInicio);
        dmodel.setDataFim(dataFim);
        dmodel.setTempoSteps(sChronometer.getText().toString());
        dmodel.setSteps(tvSteps.getText().toString());
        dmodel.setCalorias(cal);
        dmodel.setVelocidade(vel);
        dmodel.setAtividade(atividade);
        dmodel.setMsg("");

        // salva o registro no banco de dados
        DAO dao = new DAO(MainActivity.this);
        // One record is written per save; nothing here checks for duplicates.
        dao.Salvar(dmodel);

    }

    public String dataHoraAtual(){
        String formatoData;

        // formata a data atual para dd/MM/yyyy HH:mm ou MMM dd,yyyy hh:mm a dependendo do idioma
        if (Locale.getDefault().getLanguage().equals("pt")){
            formatoData = "dd/MM/yyyy HH:mm";
        }
        else{
            // Outside Portuguese, this sets the process default locale and the app's resource
            // configuration to en_US. The change lasts after the call, so later language checks in
            // this class see "en". Since SimpleDateFormat(String) uses the default locale, month
            // abbreviations come out in English.
            Locale localeUS = new Locale("en","US" );
            Locale.setDefault(localeUS);
            Configuration config = new Configuration();
            config.locale = localeUS;
            getApplicationContext().getResources().updateConfiguration(config, null);
            formatoData="MMM dd,yyyy hh:mm a";
        }


        GregorianCalendar data = new GregorianCalendar();
        SimpleDateFormat formataData  = new SimpleDateFormat(formatoData);

        return formataData.format(data.getTime());
    }

   /**
    * Sets the enabled flag and an opaque RGB background; callers use grey (220,220,220) for
    * disabled buttons.
    */
   public void buttonOnOff(Button botao, int r, int g, int b, Boolean onOf) {

        botao.setEnabled(onOf);
        botao.setBackgroundColor(Color.argb(255, r, g, b));
    }



    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // verifica o valor da sensibilidade txSen e atualiza no simpleStepDetector para deferenciar os steps,
            // para não ser contado como um step, sem ter passo real.
            final String sensibilidade = txSen.getText().toString();
            // The threshold is re-read from the label on each event and passed to the detector as
            // its fifth argument.
            float sen = Float.valueOf(sensibilidade);

            // Timestamp in nanoseconds plus the x, y and z acceleration values.
            simpleStepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2], sen );

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void step(long timeNs) {
        // Called by StepDetector for each detected step; it updates the counter and its label
        // together.
        numSteps++;

        tvSteps.setText(TEXT_NUM_STEPS + numSteps);
    }

 /**
  * commit() writes synchronously, so the value lerDados1 reads right afterwards is the new one.
  */
 public void gravarDados1 (String sensibilidade){

    SharedPreferences sharedPreferences = getSharedPreferences( ARQUIVO_PREFERENCIA1, MODE_PRIVATE);
     // recupera o objeto que efetivamente realiza as modificiciones

     SharedPreferences.Editor editor = sharedPreferences.edit();
     editor.putString("passos",sensibilidade);
     editor.commit();

 }

    /**
     * Returns "0" when nothing has been saved yet; this text goes into Integer.valueOf at startup.
     */
    public String lerDados1(){

        SharedPreferences sharedPreferences = getSharedPreferences( ARQUIVO_PREFERENCIA1, MODE_PRIVATE);

        if(sharedPreferences.contains("passos")){
            return sharedPreferences.getString("passos", "0");
        }else {

            return "0";

        }
    }

    /**
     * Stores the paused elapsed milliseconds; 0 means there is no time to resume.
     */
    public void gravarDados2 (long tempo){

        SharedPreferences sharedPreferences = getSharedPreferences( ARQUIVO_PREFERENCIA2, MODE_PRIVATE);
        // recupera o objeto que efetivamente realiza as modificições

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("tempo", tempo);
        editor.commit();

    }
    /**
     * A missing key returns 0, so the first Start runs from 00:00.
     */
    public Long lerDados2(){
        long a = 0;
        SharedPreferences sharedPreferences = getSharedPreferences( ARQUIVO_PREFERENCIA2, MODE_PRIVATE);

        if(sharedPreferences.contains("tempo")){
            return sharedPreferences.getLong("tempo", a);
        }else {

            return a;

        }
    }

}
