package br.com.rennonix.runandjump.Uteis;

import java.util.Locale;

/**
 * Calories and average speed of a session, from its activity, chronometer time, profile and steps.
 */
public class Calcula {

    //Unidades gravadas pela ConfigActivity (strings libras e metros)
    private static final String LIBRAS = "lb";
    private static final String METROS = "mt";

    /**
     * Returns "cal#vel": cal the whole kcal, MET × kg × hours (MET 3.5 walking "1", 8.0 running
     * "2"); vel the average km/h, distance over time, where distance is steps × 41% of the height.
     */
    public String caloriasSteps(String atividade, String tempo, String peso, String unidadePeso,
                                String altura, String unidadeAltura, String passos) {
        double pesoKg = Double.parseDouble(peso);
        if (unidadePeso.equals(LIBRAS)) {
            pesoKg = pesoKg * 0.45359237;
        }
        double met = atividade.equals("2") ? 8.0 : 3.5;
        double horas = tempoEmMinutos(tempo) / 60;
        long cal = Math.round(met * pesoKg * horas);

        double distanciaKm = Double.parseDouble(passos) * alturaEmCm(altura, unidadeAltura) * 0.41 / 100000;
        double vel = horas > 0 ? distanciaKm / horas : 0;

        return cal + "#" + String.format(Locale.US, "%.2f", vel);
    }

    //Metros ("1.75") ou pés´polegadas ("5´10´´", um dígito de pés e dois de polegadas)
    private double alturaEmCm(String altura, String unidadeAltura) {
        if (unidadeAltura.equals(METROS)) {
            return Double.parseDouble(altura) * 100;
        }
        String pesPol = altura.replace("\u00b4", "");
        return Double.parseDouble(pesPol.substring(0, 1)) * 30.48
                + Double.parseDouble(pesPol.substring(1, 3)) * 2.54;
    }

    //Converte o texto do cronômetro ("MM:SS" ou "H:MM:SS") em minutos
    public double tempoEmMinutos(String tempo) {
        double segundos = 0;
        for (String parte : tempo.split(":")) {
            segundos = segundos * 60 + Double.parseDouble(parte);
        }
        return segundos / 60;
    }
}
