/*
 * Converts date-time strings between a stored "yyyy-MM-dd HH:mm" form, a Brazilian "d/M/yyyy H:mm"
 * form and a US "MMM d,yyyy h:mm AM/PM" form, and also shows a simple alert dialog. Each parser
 * replaces spaces with "#", splits the text on its separators, zero-pads one-digit fields and
 * joins the pieces in the target order. Any exception (missing field, non-numeric number) is
 * caught and turned into a fixed zero placeholder string instead of being thrown. Month numbers
 * and abbreviations go through the switch tables at the end; returnFormatMMM picks the Portuguese
 * or the English table from the device's default language. The class holds no fields, so its
 * instance methods work the same on any instance.
 */
package br.com.rennonix.runandjump.Uteis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.util.Locale;

public class Uteis {



    /**
     * Shows a dialog with a single "OK" button; its listener is null, so pressing it only closes
     * the dialog.
     */
    public static void Alert(Context context, String title, String info){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(info);
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }



    //retorna a data em DB com hora
    public String ConverteDataUS_arq(String data_US_Base){

        String dia;
        String mes;
        String ano;
        String hora;
        String minuto;

        try {

            // Swapping spaces for "#" and splitting is the same as splitting on spaces, e.g. "Mar
            // 7,2021 9:05 PM" gives ["Mar", "7,2021", "9:05", "PM"].
            data_US_Base = data_US_Base.replace(" ","#");
            String[] campos = data_US_Base.split("#");

            // An unknown month name yields "00" rather than an exception, so the result can hold
            // month 00.
            mes = converte_MMM_to_mm_BR_US(campos[0]);

            // Day and year must be joined by a comma with no space; "7, 2021" would leave the year
            // inside the next field and shift every later index.
            String[] subcampos = campos[1].split(",");

            // A non-numeric day throws NumberFormatException here, which leads to the placeholder.
            int num = Integer.valueOf(subcampos[0]);

            if (subcampos[0].length() == 1) {
                if (num < 10)
                    subcampos[0] = "0" + subcampos[0];
            }

            dia = subcampos[0];
            ano = subcampos[1];

            subcampos = campos[2].split(":");
            num = Integer.parseInt(subcampos[0]);

            // Converts 12-hour time to 24-hour time: "9 PM" becomes 21 and "12 PM" stays 12.
            if (campos[3].equals("PM") && num < 12){
                num = 12 + num;
            }

            // "12 AM" (midnight) becomes 0; any hour of 12 or more marked AM also becomes 0.
            if (campos[3].equals("AM") && num >= 12){
                num = 0;
            }

            subcampos[0] = "" + num;
            if (subcampos[0].length() == 1) {
                    subcampos[0] = "0" + subcampos[0];
            }

            hora = subcampos[0];
            // Minutes are copied as given and are not padded; a missing AM/PM field makes
            // campos[3] throw and returns the placeholder. Trace: "Mar 7,2021 9:05 PM" gives
            // "2021-03-07 21:05".
            minuto = subcampos[1];

            return(ano + "-" + mes + "-" + dia + " " + hora + ":" + minuto);

        } catch (Exception e) {
            return("0000-00-00 00:00");
        }

    } //-------------------------------------------------------------------------FIM ConverteDataUS



    //--------------------------------------------------------------------------INICIO ConverteDataBR   retorna a data em DB com hora
    static public String ConverteDataBR_arq(String data_BR_Base){

        String dia;
        String mes;
        String ano;

        try {

            // Trace: "7/3/2021 9:5" splits into ["7", "3", "2021 9:5"], and the third part splits
            // into ["2021", "9:5"].
            String[] campos = data_BR_Base.split("/");

            campos[2] = campos[2].replace(" ","#");
            String[] aux = campos[2].split("#");

            int num = Integer.valueOf(campos[0]);

            if (campos[0].length() == 1) {
                if (num < 10)
                    campos[0] = "0" + campos[0];
            }

            num = Integer.valueOf(campos[1]);
            if (campos[1].length() == 1) {
                if (num < 10)
                    campos[1] = "0" + campos[1];
            }

            dia = campos[0];
            mes = campos[1];
            ano = aux[0];

            // A date with no time part leaves aux with one element, so aux[1] throws and the
            // placeholder is returned. The trace above ends as "2021-03-07 09:05".
            aux[1] = FormataHora(aux[1]);

            return(ano + "-" + mes + "-" + dia + " " + aux[1]);

        } catch (Exception e) {
            return("0000-00-00 00:00");
        }

    } //-------------------------------------------------------------------------FIM ConverteDataBR


    //-------------------------------------------------------------------------INICIO ConverteDataArq_BR   separa uma data para dd/MM/yyyy hh:mm
    static public String ConverteDataArq_BR(String data_DB_Base) {

        String dia;
        String mes;
        String ano;

        try {

            // Trace: "2021-03-07 9:05" gives aux ["2021", "03", "07 9:05"] and diaHora ["07",
            // "9:05"].
            String[] aux = data_DB_Base.split("-");

            aux[2] = aux[2].replace(" ","#");
            String[] diaHora = aux[2].split("#");

            // Day, month and year are copied unpadded, so the output keeps the stored widths; only
            // the time is padded. The trace gives "07/03/2021 09:05".
            dia = diaHora[0];
            mes = aux[1];
            ano = aux[0];

            diaHora[1] = FormataHora(diaHora[1]);

            return(dia + "/" + mes + "/" + ano + " " + diaHora[1]);

        } catch (Exception e){
            return("00/00/0000 00:00");
        }

    } //-------------------------------------------------------------------------FIM ConverteDataArq_BR


    //-------------------------------------------------------------------------INICIO ConverteDataArq_US   separa uma data para MMM dd, yyyy hh:mm (AM/PM)
    public String ConverteDataArq_US(String data_DB_Base) {

        String dia;
        String mes;
        String ano;
        String hora;
        String minuto;
        String PA;

        try {

            String[] aux = data_DB_Base.split("-");

            aux[2] = aux[2].replace(" ","#");
            String[] diaHora = aux[2].split("#");

            // Month numbers outside "01"–"12" come back as "000".
            mes = converte_mm_to_MMM_US(aux[1]);
            PA = "aa";

            String[] horaMinuto = diaHora[1].split(":");

            // Maps the 24-hour hour to 12-hour form: 0 becomes 12 AM, 1–11 stay AM, 12 stays 12
            // PM, 13–23 lose 12 and become PM.
            int num = Integer.parseInt(horaMinuto[0]);
            if (num <= 11) {
                PA = "AM";
            } else {
                if (num >= 12)
                    PA = "PM";
            }

            if (num > 12) {
                num = num - 12;
            }

            if (num == 0)
                num = 12;

            // The hour is padded again after conversion, so 21 gives "09".
            horaMinuto[0] = ""+num;
            if (horaMinuto[0].length() == 0) {
                horaMinuto[0] = "00";
            }

            if (horaMinuto[0].length() == 1) {
                horaMinuto[0] = "0" + horaMinuto[0];
            }

            dia = diaHora[0];
            ano = aux[0];
            hora = horaMinuto[0];
            minuto = horaMinuto[1];

            // Trace: "2021-03-07 21:05" gives "Mar 07,2021 09:05 PM", the same layout that
            // ConverteDataUS_arq parses.
            return(mes + " " + dia + "," + ano + " " + hora + ":" + minuto + " " + PA);

        } catch (Exception e){
            return("MMM 00,0000 00:00 AM");
        }

    } //-------------------------------------------------------------------------FIM ConverteDataArq_US

    static public String FormataHora(String hora_min) {

        String hora;
        String minuto;

        try {

            // Pads each side of the colon to two characters when it has one, e.g. "9:5" gives
            // "09:05". Longer parts are left as they are, and the digits are not checked.
            String[] campos = hora_min.split(":");

            if (campos[0].length() == 1) {
                campos[0] = "0" + campos[0];
            }

            // Text without a colon has no campos[1]; the index error gives "00:00".
            if (campos[1].length() == 1) {
                campos[1] = "0" + campos[1];
            }

            hora = campos[0];
            minuto = campos[1];

            return(hora + ":" + minuto);

        } catch (Exception e){
            return("00:00");
        }

    } //-------------------------------------------------------------------------FIM FormataHora



    //-------------------------------------------------------------------------INICIO Formata_AnoMes   recebe AnoMes em formato int e devolve uma String no formato yyyy-MMM
    public String FormataAnoMes(int anoMesInt){

        String anoMesString;
        String anoFormatado;
        String mesFormatado;

        try {

            // Expects a six-digit yyyyMM value: 202102 gives "2021" and "02", which becomes
            // "2021-Feb" or "2021-Fev". Fewer digits make substring throw and give "0000-00";
            // extra digits are ignored.
            anoMesString = String.valueOf(anoMesInt);
            anoFormatado = anoMesString.substring(0, 4);
            mesFormatado = anoMesString.substring(4, 6);
            mesFormatado = returnFormatMMM(mesFormatado);

            return(anoFormatado + "-" + mesFormatado);

        } catch (Exception e){

            return("0000-00");
        }

    } //-------------------------------------------------------------------------FIM FormataAnoMes


    //---------------------------------------------------------------------------INICIO returnFormatMMM   recebe uma String MM e retorna uma String MMM
    public String returnFormatMMM(String mes){

        Locale localeBR = new Locale("pt", "PT");
        String idioma;

        // Only the language code is compared, so any Portuguese locale selects the Portuguese
        // table and every other language gets English names.
        idioma = Locale.getDefault().getLanguage();

        if (idioma.equals(localeBR.getLanguage())) {
            return(converte_mm_to_MMM_BR(mes));
        } else {
            return(converte_mm_to_MMM_US(mes));
        }

    } //---------------------------------------------------------------------------FIM returnFormatMMM


    //---------------------------------------------------------------------------INICIO converte_MM_to_MMM_US
    public String converte_mm_to_MMM_US (String mes_mm) {
        String MMM;

            // Matching is exact on two-digit strings, so "3" falls to the default "000"; a null
            // argument throws NullPointerException from the switch.
            switch (mes_mm) {
                case "01":
                    MMM = "Jan";
                    break;
                case "02":
                    MMM = "Feb";
                    break;
                case "03":
                    MMM = "Mar";
                    break;
                case "04":
                    MMM = "Apr";
                    break;
                case "05":
                    MMM = "May";
                    break;
                case "06":
                    MMM = "Jun";
                    break;
                case "07":
                    MMM = "Jul";
                    break;
                case "08":
                    MMM = "Aug";
                    break;
                case "09":
                    MMM = "Sep";
                    break;
                case "10":
                    MMM = "Oct";
                    break;
                case "11":
                    MMM = "Nov";
                    break;
                case "12":
                    MMM = "Dec";
                    break;
                default:
                    MMM = "000";
                    break;
            }
            return MMM;

    } //---------------------------------------------------------------------------FIM converte_MM_to_MMM_US



    //---------------------------------------------------------------------------INICIO converte_MM_to_MMM_BR
    public String converte_mm_to_MMM_BR (String mes_mm) {
        String MMM;

        // Same rules as the English table: exact two-digit keys, "000" for anything else.
        switch (mes_mm) {
            case "01":
                MMM = "Jan";
                break;
            case "02":
                MMM = "Fev";
                break;
            case "03":
                MMM = "Mar";
                break;
            case "04":
                MMM = "Abr";
                break;
            case "05":
                MMM = "Mai";
                break;
            case "06":
                MMM = "Jun";
                break;
            case "07":
                MMM = "Jul";
                break;
            case "08":
                MMM = "Ago";
                break;
            case "09":
                MMM = "Set";
                break;
            case "10":
                MMM = "Out";
                break;
            case "11":
                MMM = "Nov";
                break;
            case "12":
                MMM = "Dez";
                break;
            default:
                MMM = "000";
                break;
        }
        return MMM;

    } //---------------------------------------------------------------------------FIM converte_mm_to_MMM_BR



    //---------------------------------------------------------------------------INICIO converte_MMM_to_mm_BR_US
    public String converte_MMM_to_mm_BR_US (String MMM) {
        String mes_mm;

        // Accepts both English and Portuguese abbreviations, case-sensitive; names that match in
        // both languages, such as "Jan" and "Mar", appear once. Anything else, including "jan",
        // gives "00".
        switch (MMM) {
            case "Jan":
                mes_mm = "01";
                break;
            case "Feb":
                mes_mm = "02";
                break;
            case "Fev":
                mes_mm = "02";
                break;
            case "Mar":
                mes_mm = "03";
                break;
            case "Apr":
                mes_mm = "04";
                break;
            case "Abr":
                mes_mm = "04";
                break;
            case "May":
                mes_mm = "05";
                break;
            case "Mai":
                mes_mm = "05";
                break;
            case "Jun":
                mes_mm = "06";
                break;
            case "Jul":
                mes_mm = "07";
                break;
            case "Aug":
                mes_mm = "08";
                break;
            case "Ago":
                mes_mm = "08";
                break;
            case "Sep":
                mes_mm = "09";
                break;
            case "Set":
                mes_mm = "09";
                break;
            case "Oct":
                mes_mm = "10";
                break;
            case "Out":
                mes_mm = "10";
                break;
            case "Nov":
                mes_mm = "11";
                break;
            case "Dec":
                mes_mm = "12";
                break;
            case "Dez":
                mes_mm = "12";
                break;
            default:
                mes_mm = "00";
                break;
        }
        return mes_mm;

    } //---------------------------------------------------------------------------FIM converte_MMM_to_mm_BR_US





    /**
     * Walks the wrapper chain through getBaseContext until it finds an Activity. It returns null
     * when the chain ends at a context that is not a ContextWrapper.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
