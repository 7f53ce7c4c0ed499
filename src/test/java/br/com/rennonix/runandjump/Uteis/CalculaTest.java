/*
 * Checks Calcula's arithmetic. caloriasSteps returns calories and speed joined by "#": calories as
 * a whole number, speed with two decimals. tempoEmMinutos turns chronometer text into minutes.
 */
package br.com.rennonix.runandjump.Uteis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculaTest {

    private final Calcula calcula = new Calcula();

    @Test
    public void walkingConvertsPoundsAndFeetInches() {
        // 154 lb = 69.85 kg × 3.5 MET × 1 h; 1000 × 0.41 × 177.8 cm (5´10´´) = 0.729 km in 1 h
        assertEquals("244#0.73", calcula.caloriasSteps("1", "1:00:00", "154", "lb", "5\u00b410\u00b4\u00b4", "ft/in", "1000"));
    }

    @Test
    public void runningUsesEightMetAndMetres() {
        // 8.0 MET × 70 kg × 0.5 h; 2000 × 0.41 × 175 cm = 1.435 km in 0.5 h
        assertEquals("280#2.87", calcula.caloriasSteps("2", "30:00", "70", "kg", "1.75", "mt", "2000"));
    }

    @Test
    public void zeroTimeGivesNoCaloriesAndNoSpeed() {
        // With zero time, both parts come back as zero.
        assertEquals("0#0.00", calcula.caloriasSteps("2", "00:00", "70", "kg", "1.75", "mt", "10"));
    }

    @Test
    public void chronometerTextTurnsIntoMinutes() {
        // 1 h + 2 min + 3/60 min = 62.05.
        assertEquals(62.05, calcula.tempoEmMinutos("1:02:03"), 1e-9);
        assertEquals(2.5, calcula.tempoEmMinutos("02:30"), 1e-9);
    }
}
