package br.com.rennonix.runandjump;

/**
 * Receives each step that StepDetector finds.
 */
public interface StepListener {
    void step(long timeNs);
}
