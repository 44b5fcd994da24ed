/*
 * Stand-in for yanzhikai.ruler (BooheeRuler library, not served): told the ruler's value, in whole
 * scale steps, each time it changes while the user moves the ruler.
 */
package yanzhikai.ruler;

public interface RulerCallback {
    void onScaleChanging(float currentValue);
}
