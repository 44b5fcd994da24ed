/*
 * Stand-in for MPAndroidChart (not served): the chart legend. The app only switches it off, so
 * this stand-in keeps the switch and draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
