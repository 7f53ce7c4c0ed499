package br.com.rennonix.runandjump;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.rennonix.runandjump.Uteis.Adapter;
import br.com.rennonix.runandjump.Uteis.Uteis;
import br.com.rennonix.runandjump.repository.DAO;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Bar chart of daily CAL totals for one year-month. btMenos and btMais step month by month within
 * the months that have records.
 */
public class ChartActivity extends AppCompatActivity {
    private Button btMenos, btMais;
    private TextView txMesAno;
    private AdView mAdView;

    //Cria os arrays dos POINTERs e das DATAs
    final ArrayList<Integer> pt = new ArrayList<Integer>();
    /**
     * Parallel lists filled by salvaTodosOsPointers: dt[k] is a month as AAAAMM and pt[k] is the
     * list index of its first record. Both run newest to oldest, so dt.get(0) is the latest month
     * and the last entry is the oldest.
     */
    final ArrayList<Integer> dt = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        //Carrega o Layout
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Define as referências dos objetos da Classe
        btMenos = findViewById(R.id.btMenos);
        btMais = findViewById(R.id.btMais);
        txMesAno = findViewById(R.id.txMesAno);
        //Chama o método que salva todos os pointers
        salvaTodosOsPointers();
        //Sem nenhum registro não há mês para exibir: fecha a tela
        if (dt.isEmpty()) {
            finish();
            return;
        }
        //Define o AnoMes que será utilizado
        final int anoMesInt = dt.get(0);//O .get(0) pega o primeiro item, pois será mostrado o ultimo lançamento
        //Carrega o Uteis
        final Uteis uteis = new Uteis();
        //Depois de calcular todos os pointers, pega somente o último para exibir o gráfico
        txMesAno.setText(uteis.FormataAnoMes(anoMesInt));
        // Gray marks a month that was charted; the buttons turn the label red when a step is
        // refused.
        txMesAno.setTextColor(Color.GRAY);
        //Chama o método que monta o gráfico
        montaSerie(anoMesInt);

        //--Botão < Volta
        btMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Chama a classe de conversao
                Uteis uteis = new Uteis();
                //Divide em 2 posicoes o anomes 2018-Fev para poder calcular e subtrair 1 mes
                String anoMes[] = txMesAno.getText().toString().split("-");
                //Converte o Ano para inteiro
                int anoMesInt = Integer.parseInt(anoMes[0]);
                //Separa o campo mes do Ano-Mes e converte de acordo com a língua  2018-Fev = 2018-02
                anoMes[1] = uteis.converte_MMM_to_mm_BR_US(anoMes[1]);
                //Converte o mês para inteiro
                int mesInt = Integer.parseInt(anoMes[1]);
                // The month currently shown, e.g. "2018"+"02" = 201802, which is redisplayed if
                // the step is refused. The concatenation needs converte_MMM_to_mm_BR_US to return
                // two digits.
                int anoMesNowInt = Integer.parseInt(anoMes[0]+anoMes[1]);

                // January steps back to December of the previous year: 201801 becomes 201712.
                if((mesInt-1)<1){
                    //Passa para o ano anterior quando o mes for Jan=01 menos 1
                    anoMes[0] = String.valueOf((anoMesInt-1));//mantendo a mesma variavel, não criando outra para connectar os dois IF
                    anoMesInt = Integer.parseInt(anoMes[0]+"12");
                } else {
                    //Decrementa o mes menos 1
                    anoMesInt = mesInt-1;

                    //Valida se o mes anterior é menor que 10 para incluir zero a esquerda
                    String nMes = String.valueOf(anoMesInt);
                    // Pads single-digit months so 2018 and 9 join as 201809, not 20189.
                    if (nMes.length()==1){
                        nMes = "0"+nMes;
                    }
                    //Junta ano e mês no formato AAAAMM
                    anoMesInt = Integer.parseInt(anoMes[0]+nMes);
                }
                //calcular o total maximo de anomes para nao ultrapassar
                int dSize = dt.size();
                //Pega o AnoMesInt menor para impedir que ultrapasse o tamanho do array menos 1 posição
                int dMin = dt.get(dSize-1);
                // dt's last entry is the oldest month. Stepping below it keeps the current month
                // in red and leaves the chart unchanged. Only the bounds are checked, so a month
                // inside the range without records still reaches montaSerie, which shows no bar.
                if (anoMesInt<dMin){
                    //Converte e exibe no formato
                    txMesAno.setText(uteis.FormataAnoMes(anoMesNowInt));
                    txMesAno.setTextColor(Color.RED);
                } else {
                    //Converte e exibe no formato
                    txMesAno.setText(uteis.FormataAnoMes(anoMesInt));
                    txMesAno.setTextColor(Color.GRAY);
                    //Processa o gráfico com o mesInt
                    montaSerie(anoMesInt);
                }

            }//<--Fim onClick
        });

        //---Botão > Avança
        btMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Chama a classe de conversao
                Uteis uteis = new Uteis();
                //Divide em 2 posicoes o anomes 2018-Fev para poder calcular e somar 1 mes
                String anoMes[] = txMesAno.getText().toString().split("-");
                //Converte o Ano para inteiro
                int anoMesInt = Integer.parseInt(anoMes[0]);
                //Separa o campo mes do Ano-Mes e converte de acordo com a língua
                anoMes[1] = uteis.converte_MMM_to_mm_BR_US(anoMes[1]);
                //Converte o mês para inteiro
                int mesInt = Integer.parseInt(anoMes[1]);
                int anoMesNowInt = Integer.parseInt(anoMes[0]+anoMes[1]);


                // December steps forward to January of the next year: 201812 becomes 201901.
                if((mesInt+1)>12){
                    //Passa para o ano seguinte quando o mes for Dez=12 mais 1
                    anoMes[0] = String.valueOf(anoMesInt+1);
                    anoMesInt = Integer.parseInt(anoMes[0]+"01");
                } else {
                    //Incrementa o mes mais 1
                    anoMesInt = mesInt+1;
                    //Valida se o mes seguinte é menor que 10 para incluir zero a esquerda
                    String nMes = String.valueOf(anoMesInt);
                    if (nMes.length()==1){
                        nMes = "0"+nMes;
                    }
                    //Junta ano e mês no formato AAAAMM
                    anoMesInt = Integer.parseInt(anoMes[0]+nMes);
                }
                //exibir anomes de conforme o maior no array
                int dMax = dt.get(0);

                // dt.get(0) is the newest month; stepping past it keeps the current month in red
                // without redrawing.
                if (anoMesInt>dMax){
                    //Converte e exibe no formato
                    txMesAno.setText(uteis.FormataAnoMes(anoMesNowInt));
                    txMesAno.setTextColor(Color.RED);
                    Log.i("TAG", "Loop - Calculo RED:"+anoMesNowInt);

                } else {
                    //Converte e exibe no formato
                    txMesAno.setText(uteis.FormataAnoMes(anoMesInt));
                    txMesAno.setTextColor(Color.GRAY);
                    Log.i("TAG", "Loop - Calculo GRAY:"+anoMesInt);
                    //Processa o gráfico com o mesInt
                    montaSerie(anoMesInt);
                }

            }//<---Fim.onClick---
        });





    }//<--Fim onCreate

    /*--Lógica do Programa
    * Carrega os valores da lista convertendo para INT pelo DATA e pega o sequencial do Array no POINTER
    * O final do ponteiro sempre será o fim, ou seja, o total de itens da LISTA
    * */
    //Salva todos os pointers das datas com lançamentos diferentes
    public void salvaTodosOsPointers(){
        //Cria DAO que retorna a lista com todas as linhas
        DAO dao = new DAO(this);
        // Assumes SelecionarTodos returns records newest first. A month is recorded only when its
        // value is strictly lower than the last one kept, so a later, larger month is skipped.
        final Adapter adapter = new Adapter(dao.SelecionarTodos());

        //Calcula o tamanho da lista
        int tam = adapter.getItemCount();
        if (tam == 0) return;

        //Extrai o AnoMes do primeiro registro e converte para inteiro
        int anoMesInt = extraiAnoMesInt(adapter.contaCal(0));
        //Salva o apontador para o primeiro lançamento
        pt.add(0, 0);//Passa o primero apontador que é sempre zero
        dt.add(0, anoMesInt);//Salva a data convertida para inteiro AAAAMM

        // z always equals the current list size, so add(z, ...) appends. Records in months 201803,
        // 201803, 201802, 201712 give dt = [201803, 201802, 201712] and pt = [0, 2, 3].
        int z = 1;//ITEM contador que irá de 1 em 1. é diferente do i.
        for (int i = 1; i < tam; i++) {
            //Extrai o AnoMes do registro da posição i
            int anoMesInt2 = extraiAnoMesInt(adapter.contaCal(i));

            //Para saber se o anoMesINt2 é maior que o anoMesInt, se for maior nao faz nada, se for menor guarda o pointer
            if (anoMesInt2<anoMesInt){
                //---Salva o apontador pros lançamentos menores que o atual AnoMes---//
                pt.add(z, i);//Passa o apontador do primeiro lançamento do novo AnoMes
                dt.add(z, anoMesInt2);//Salva a data convertida para inteiro AAAAMM
                z++;
                anoMesInt = anoMesInt2;//Atualiza o anoMesInt
            }//<-Fim IF Proxima DATA < DATA atual

        }//<--Fim Loop FOR que efetuar o carregar todos os POINTERs

    }//<---Fim Salva Todos os Pointers---

    //Método que de acordo com o anoMesInt recebe o desenha o Gráfico
    public void montaSerie(int mesAplicado){
        //Cria DAO que retorna a lista com todas as linhas
        DAO dao = new DAO(this);
        final Adapter adapter = new Adapter(dao.SelecionarTodos());

        //--INICIANDO PROCESSO DE EXIBIR OS DADOS NO GRÁFICO--

        //Calcula o tamanho da lista
        int tam = adapter.getItemCount();

        //Chama o calculo para saber a quantidade de posições da DATA e do POINTER
        int dSize = dt.size();

        //Variável que receberá o MIN do Mês desenhado no Gráfico
        int dMin = 0;

        //Variável que receberá o MAX do Mês desenhado no Gráfico
        int dMax = 0;

        //Faz o loop para encontrar o POINTER de acordo com a DATA selecionada
        for (int i=0; i<dSize; i++){
            // A month's records are the half-open range pt[i] up to pt[i+1]; for the oldest month
            // the range runs to the end of the list. With pt = [0, 2, 3] and 4 records, 201802
            // covers index 2 only.
            if (dt.get(i)==mesAplicado){
                dMin = pt.get(i);
                //Quando for o último mês, vai até o fim da lista
                if (i<dSize-1){
                    dMax = pt.get(i+1);
                } else {
                    dMax = tam;
                }
            }
        }
        //Implica quando só tem um mês para exibir; um mês sem registros fica sem barras
        if (dMin==0 & dMax==0 & dSize==1){
            dMin = 0;
            dMax = tam;
        }

        //Cria o Array_Series que exibirá pelo Gráfico
        DataPoint[] values = new DataPoint[32];

        //Variável que pegará o registro da lista
        String itemDt;

        //Variável que receberá o DIA do registro
        int itemDia;

        //Variável que receberá o valor do CAL convertido para inteiro para somar o total do Dia
        int itemInt;

        //Variável que receberá a soma do dia
        int itemSoma=0;

        //preenche o Array com zeros de acordo com os dias do mes(POSTERIOR FAÇO A SOMA)
        //Cada número será incrementado como o índice da série
        for (int i=0; i<=31; i++) {
            // There are 32 slots so each day of month 1..31 is its own index. Days without records
            // keep a zero bar, and slot 0 stays 0 outside the X range.
            values[i] = new DataPoint(i,0);
        }

        //Converte o CAL para Inteiro para setar o primeiro itemAntDia
        itemDt = adapter.contaCal(dMin);
        // Seeds itemAntDia with the first record's day, so the first loop pass adds to that day
        // instead of storing an empty total.
        itemInt = converteRegCalInt(itemDt);//Converte para INT
        itemDia = extraiDiaInt(itemDt);//Extrai o dia

        //Variavel que irá receber o valor anterior do Dia para verificar se mudou
        int itemAntDia = itemDia;

        //Variável que receberá o valor máximo para exibir na série a escala 0 = Y
        int itemMax = 0;

        //Loop que verifica se a DATA for igual continua somando o CAL
        for (int i=dMin; i<dMax; i++){

            itemDt = adapter.contaCal(i);

            //Busca o valor do CAL e converte para inteiro
            itemInt = converteRegCalInt(itemDt);

            //Extrai o DIA do DATA do item da lista
            itemDia = extraiDiaInt(itemDt);

            //Caso o Novo dia seja igual ao anterior ele soma no mesmo dia
            if (itemAntDia==itemDia){
                // Records of one day must be adjacent: a day seen again later has its earlier
                // total replaced when stored.
                itemSoma = itemSoma+itemInt;
                //Caso contrário grava o acumulado do dia anterior e recomeça a soma
            } else {
                // The day changed: store the finished total at its day index and start the new sum
                // with this record.
                values[itemAntDia] = new DataPoint(itemAntDia,itemSoma);
                itemSoma = itemInt;
                itemAntDia = itemDia;
            }

            //Guarda o maior valor somado para usar como limite do eixo Y
            if (itemSoma>itemMax) itemMax = itemSoma;

        }//<----FIM FOR

        //Grava a soma do último dia
        values[itemAntDia] = new DataPoint(itemAntDia,itemSoma);
        //Cria o gráfico direcionado para exibir
        GraphView graph = findViewById(R.id.graph);
        //Limpa todas as séries atuais, antes de desenhar outra
        graph.removeAllSeries();
        //Cria as series para receber os valores
        BarGraphSeries<DataPoint> series = new BarGraphSeries<DataPoint>(values);
        //Adiciona o valor da série no gráfico
        graph.addSeries(series);
        //Define os limites do eixo Y manualmente
        graph.getViewport().setYAxisBoundsManual(true);
        graph.getViewport().setMinY(0);
        //Alimenta o gráfico com o valor máximo atingido pelo series
        graph.getViewport().setMaxY(itemMax);
        graph.getViewport().setXAxisBoundsManual(true);
        // set manual X bounds
        graph.getViewport().setMinX(1);
        // X runs 1..31 whatever the month's length, keeping slot 0 hidden.
        graph.getViewport().setMaxX(31);//Sempre máximo 31 dias
        graph.setTitle(getString(R.string.calxdias));//Titulo do Gráfico

        //detalhar a cor do desenho
        series.setColor(Color.rgb(125,140,100));
        //Detalha o espaço entre as colunas
        series.setSpacing(50);
        // draw values on top
        series.setDrawValuesOnTop(true);
        //setando a cor e tamanho da fonte acima da barra
        series.setValuesOnTopColor(Color.RED);
        series.setValuesOnTopSize(20);

        // Renderização dos numeros decimais para int
        GridLabelRenderer gridLabel = graph.getGridLabelRenderer();
        gridLabel.setHumanRounding(true);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        nf.setMinimumIntegerDigits(0);
        // Uses the same format for X and Y labels, in the device locale.
        gridLabel.setLabelFormatter(new DefaultLabelFormatter(nf, nf));

    }//<---Fim Monta Série---

    //Método que converte a DATA da lista para inteiro
    public int converteRegDataInt(String srcDt){
        int itemInt;

        // Fields are separated by single spaces. Mapping them to "#" and splitting keeps field 0,
        // the date: "2018-03-15 ..." gives 20180315.
        srcDt = srcDt.replace(" ", "#");
        //Pega o campo da data
        srcDt = srcDt.split("#")[0];

        itemInt = Integer.parseInt(srcDt.replace("-", ""));

        return itemInt;
    }

    //Método que converte o CAL da lista para inteiro
    public int converteRegCalInt(String srcCal){
        int itemInt;

        // CAL is the third space-separated field (index 2) and must parse as an int.
        srcCal = srcCal.replace(" ", "#");
        srcCal = srcCal.split("#")[2];

        itemInt = Integer.parseInt(srcCal);

        return itemInt;
    }

    //Método que extrai o Dia do CAL da lista para inteiro
    public int extraiDiaInt(String srcDt){
        int itemInt;

        // The day is the third "-" part of the date field: "2018-03-15 ..." gives 15.
        srcDt = srcDt.replace(" ", "#");
        //Pega o campo da data
        srcDt = srcDt.split("#")[0];

        itemInt = Integer.parseInt(srcDt.split("-")[2]);

        return itemInt;
    }

    //Método que extrai o mesAno da lista para inteiro
    public int extraiAnoMesInt(String srcDt){
        // Joins the first two "-" parts: "2018-03-15 ..." gives 201803.
        int itemInt;

        srcDt = srcDt.split("-")[0]+srcDt.split("-")[1];

        itemInt = Integer.parseInt(srcDt);

        return itemInt;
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
