/*
 * Tests a lite message through its static helpers and reads its fields by reflection to check the
 * presence bits, the scalar values and the reuse of the element list.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class ResponseMessageTest {

    /**
     * getDeclaredField finds only fields declared on ResponseMessage itself, and setAccessible
     * lifts the access check so the test can read them.
     */
    private static Object field(ResponseMessage message, String name) throws Exception {
        Field field = ResponseMessage.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(message);
    }

    @Test
    public void registersItsDefaultInstanceAndMakesBuilders() {
        ResponseMessage instance = ResponseMessage.getDefaultInstance();
        assertSame(instance, LiteMessage.defaultInstances.get(ResponseMessage.class));
        // Two dynamic-method codes are probed directly: 6 is expected to return the registered
        // default instance, and 4 a different object.
        assertSame(instance, instance.dynamicMethod(6, null, null));
        assertNotSame(instance, instance.dynamicMethod(4, null, null));
        assertNotSame(ResponseMessage.newBuilder(), ResponseMessage.newBuilder());
    }

    @Test
    public void settersSetTheirPresenceBits() throws Exception {
        ResponseMessage message = new ResponseMessage();
        // The token sets bit value 2 and the response code sets bit value 1, so after both calls
        // the bits read 2 | 1 = 3.
        ResponseMessage.setToken(message, "t");
        assertEquals(2, field(message, "presenceBits"));
        ResponseMessage.setResponseCode(message, 7);
        assertEquals(3, field(message, "presenceBits"));
        assertEquals(7, field(message, "responseCode"));
        assertEquals("t", field(message, "token"));
        // A null token is rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> ResponseMessage.setToken(message, null));
    }

    @Test
    public void addAllElementsCopiesAnImmutableList() throws Exception {
        ResponseMessage message = new ResponseMessage();
        ResponseMessage.addAllElements(message, Arrays.asList("a", "b"));
        MessageList elements = (MessageList) field(message, "elements");
        ResponseMessage.addAllElements(message, Arrays.asList("c"));
        // The second add appends to the same list object instead of replacing it.
        assertSame(elements, field(message, "elements"));
        assertEquals(Arrays.asList("a", "b", "c"), elements);
        // Once that list is immutable, the next add must leave it unchanged and install a new list
        // holding the old elements plus "d".
        elements.makeImmutable();
        ResponseMessage.addAllElements(message, Arrays.asList("d"));
        assertEquals(Arrays.asList("a", "b", "c"), elements);
        assertEquals(Arrays.asList("a", "b", "c", "d"), field(message, "elements"));
    }
}
