/*
 * Reads typed flags by key, with values taken from system properties, and checks the defaults used
 * for missing keys and the clamping of numbers into [min, max]. It also checks that
 * DefaultConfiguration copies ConfigSource values, and that orFlags only ever sets bits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ConfigFlagsTest {

    @After
    public void clearFlags() {
        for (String key : new String[] {"t.int", "t.long", "t.str", "t.bool"}) {
            System.clearProperty(key);
        }
        ConfigSource.get().values.clear();
    }

    @Test
    public void readsFlagsByKey() {
        System.setProperty("t.int", "12");
        // 5000000000 exceeds the int range, which shows the long reader does not truncate.
        System.setProperty("t.long", "5000000000");
        System.setProperty("t.str", "fast");
        System.setProperty("t.bool", "true");
        assertEquals(12, ConfigFlagsKt.getIntFlag("t.int", 3, 1, 64));
        assertEquals(5000000000L, ConfigFlagsKt.getLongFlag("t.long", 3, 1, Long.MAX_VALUE));
        assertEquals("fast", ConfigFlagsKt.getStringWithDefault("t.str", "slow"));
        assertEquals("fast", ConfigFlagsKt.getString("t.str"));
        assertTrue(ConfigFlagsKt.getBooleanFlag("t.bool", false));
    }

    @Test
    public void missingFlagsGiveDefaultsAndNumbersStayInRange() {
        assertEquals(3, ConfigFlagsKt.getIntFlag("t.int", 3, 1, 64));
        assertEquals("slow", ConfigFlagsKt.getStringWithDefault("t.str", "slow"));
        assertTrue(ConfigFlagsKt.getBooleanFlag("t.bool", true));
        System.setProperty("t.int", "100");
        // 100 lies above the max of 64, so the result is clamped to 64; likewise -7 below a min of
        // 2 gives 2.
        assertEquals(64, ConfigFlagsKt.getIntFlag("t.int", 3, 1, 64));
        System.setProperty("t.long", "-7");
        assertEquals(2L, ConfigFlagsKt.getLongFlag("t.long", 3, 2, 10));
    }

    @Test
    public void maskReplacesOmittedBounds() {
        System.setProperty("t.int", "0");
        // The mask picks which bounds are replaced by defaults. Bit 4 replaces min: 0 then rises
        // to the default min, 1. Bit 8 replaces max, keeping min 5, so 0 rises to 5.
        assertEquals(1, ConfigFlagsKt.getIntFlag$default("t.int", 3, 5, 64, 4, null));
        assertEquals(5, ConfigFlagsKt.getIntFlag$default("t.int", 3, 5, 64, 8, null));
        System.setProperty("t.long", "5000000000");
        // With bit 8 the default max lets 5000000000 through. With bit 4, max 10 is kept and
        // clamps the value to 10.
        assertEquals(5000000000L, ConfigFlagsKt.getLongFlag$default("t.long", 3, 1, 10, 8, null));
        assertEquals(10L, ConfigFlagsKt.getLongFlag$default("t.long", 3, 1, 10, 4, null));
    }

    @Test
    public void defaultConfigurationTakesTheSourceValues() {
        ConfigSource.get().values.put("mode", "fast");
        assertEquals("fast", new DefaultConfiguration().values.get("mode"));
    }

    @Test
    public void orFlagsOnlyAddsBits() {
        FlagBits.flags.set(0L);
        FlagBits.orFlags(1L << 10);
        FlagBits.orFlags(1L);
        // ORing 0 leaves the value unchanged.
        FlagBits.orFlags(0L);
        assertEquals(Long.valueOf((1L << 10) | 1L), FlagBits.flags.get());
    }
}
