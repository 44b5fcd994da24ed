/*
 * Stand-in for yanzhikai.ruler (BooheeRuler library, not served): told the ruler's value, in whole
 * scale steps, once the ruler is laid out and then each time it changes while the user moves it.
 */
package yanzhikai.ruler;

public interface RulerCallback {
    void onScaleChanging(float currentValue);
}
