package unnamed;

/**
 * Typed flags by key: a missing flag gives the default, an int or long one is kept within its
 * minimum and maximum.
 */
public final class ConfigFlagsCommon {

    public static int intFlag(String key, int defaultValue, int minValue, int maxValue) {
        // The result is already clamped to int bounds, so the cast cannot overflow.
        return (int) longFlag(key, defaultValue, minValue, maxValue);
    }

    public static long longFlag(String key, long defaultValue, long minValue, long maxValue) {
        String value = ConfigFlagsBase.get(key);
        if (value == null) {
            // The default is returned as given, without clamping.
            return defaultValue;
        }
        // A value that is not a whole number throws NumberFormatException. For example, " 99 "
        // with bounds 1 to 64 gives 64.
        return Math.max(minValue, Math.min(maxValue, Long.parseLong(value.trim())));
    }

    public static String stringFlag(String key, String defaultValue) {
        String value = ConfigFlagsBase.get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean booleanFlag(String key, boolean defaultValue) {
        String value = ConfigFlagsBase.get(key);
        // Only "true", in any letter case, gives true. Any other text gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Bit 2 of the mask stands for an omitted minimum (1), bit 3 for an omitted maximum.
     */
    public static int intFlag$default(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        // For example, a mask of 12 gives the range 1 to Integer.MAX_VALUE.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return intFlag(key, defaultValue, minValue, maxValue);
    }

    public static long longFlag$default(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        // For example, a mask of 4 keeps the given maximum and uses 1 as the minimum.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return longFlag(key, defaultValue, minValue, maxValue);
    }
}
