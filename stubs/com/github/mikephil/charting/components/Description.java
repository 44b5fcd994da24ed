/*
 * Stand-in for MPAndroidChart (not served): the chart's description text. The app only switches
 * it off, so this stand-in keeps the switch and draws no description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
