/*
 * Stand-in for the support library's static start-up switch that the application calls once
 * (its argument was lost); it does nothing here.
 */
package android.support.v7.app;

public class c {

    public static void l() {
    }
}
