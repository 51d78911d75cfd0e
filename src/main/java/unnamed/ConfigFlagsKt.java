/*
 * Static facade over ConfigFlagsBase and ConfigFlagsCommon. Every method forwards its arguments
 * unchanged to a single call there and returns that result, so lookup, defaults and range handling
 * all live in those classes. The $default variants also pass along a mask and a marker exactly as
 * received, next to the explicit values.
 */
package unnamed;

public final class ConfigFlagsKt {

    public static final int getDefaultInt() {
        return ConfigFlagsBase.defaultInt();
    }

    public static final String getString(String key) {
        return ConfigFlagsBase.get(key);
    }

    /**
     * Min and max are passed along with the default value; ConfigFlagsCommon decides what happens
     * to values outside that range.
     */
    public static final int getIntFlag(String key, int defaultValue, int minValue,
                                       int maxValue) {
        return ConfigFlagsCommon.intFlag(key, defaultValue, minValue, maxValue);
    }

    public static final long getLongFlag(String key, long defaultValue, long minValue,
                                         long maxValue) {
        return ConfigFlagsCommon.longFlag(key, defaultValue, minValue, maxValue);
    }

    public static final String getStringWithDefault(String key, String defaultValue) {
        return ConfigFlagsCommon.stringFlag(key, defaultValue);
    }

    public static final boolean getBooleanFlag(String key, boolean defaultValue) {
        return ConfigFlagsCommon.booleanFlag(key, defaultValue);
    }

    public static int getIntFlag$default(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return ConfigFlagsCommon.intFlag$default(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static long getLongFlag$default(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return ConfigFlagsCommon.longFlag$default(key, defaultValue, minValue, maxValue, mask, marker);
    }
}
