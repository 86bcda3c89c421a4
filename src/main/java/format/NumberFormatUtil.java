package format;

import java.math.BigDecimal;

public class NumberFormatUtil {
    /** Plain decimal text with no exponent and no trailing zeros: 2500.0 gives "2500". */
    public static String formatDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
