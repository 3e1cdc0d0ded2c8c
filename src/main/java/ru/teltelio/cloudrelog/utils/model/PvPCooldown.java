/*
 * Tracks a countdown with a fixed maximum and a mutable remaining value, which minus lowers by one
 * per call.
 */
package ru.teltelio.cloudrelog.utils.model;

public class PvPCooldown {

    private final int maximum;
    private int remaining;
    // Holds the amount subtracted on each tick (always 1)
    private static int[] unitStep;

    static {
        initStatics();
    }

    public int getRemaining() {
        return this.remaining;
    }

    /**
     * Neither value is checked, so remaining may start above maximum or below zero.
     */
    public PvPCooldown(final int remaining, final int maximum) {
        this.remaining = remaining;
        this.maximum = maximum;
    }

    public int getMaximum() {
        return this.maximum;
    }

    private static void initStatics() {
        PvPCooldown.unitStep = new int[1];
        PvPCooldown.unitStep[0] = " ".length();
    }

    public void minus() {
        // Nothing stops at zero, so a call at 0 leaves -1.
        this.remaining -= PvPCooldown.unitStep[0];
    }

}
