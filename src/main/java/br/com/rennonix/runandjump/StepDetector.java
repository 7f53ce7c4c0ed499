package br.com.rennonix.runandjump;

import android.hardware.SensorManager;

/**
 * Finds steps in accelerometer samples: a step is a rise of the acceleration's magnitude above
 * gravity past the threshold sen, given in tenths of m/s² (40 is 4 m/s²). Each rise counts once,
 * and never twice within STEP_DELAY_NS.
 */
public class StepDetector {

    private static final long STEP_DELAY_NS = 250000000L;

    private StepListener listener;
    private boolean acimaDoLimite;
    private long ultimoStepNs;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z, float sen) {
        double aceleracao = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        boolean acima = aceleracao > sen / 10;
        if (acima && !acimaDoLimite && timeNs - ultimoStepNs > STEP_DELAY_NS) {
            ultimoStepNs = timeNs;
            listener.step(timeNs);
        }
        acimaDoLimite = acima;
    }
}
