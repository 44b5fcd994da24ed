/*
 * Stand-in for yanzhikai.ruler (BooheeRuler library, not served): RulerStringUtil turns a ruler
 * value in scale steps into the text of the real value (steps times factor), with no trailing
 * zeros: 170 steps at factor 1 give "170", 1705 steps at factor 0.1 give "170.5".
 */
package yanzhikai.ruler.Utils;

import java.math.BigDecimal;

public class RulerStringUtil {

    public static String resultValueOf(float value, float factor) {
        BigDecimal steps = BigDecimal.valueOf(Math.round(value));
        BigDecimal result = steps.multiply(new BigDecimal(Float.toString(factor))).stripTrailingZeros();
        return result.scale() < 0 ? result.setScale(0).toPlainString() : result.toPlainString();
    }
}
