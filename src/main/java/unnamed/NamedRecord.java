/*
 * Record type adding a public name string to BaseRecord.
 */
package unnamed;

public class NamedRecord extends BaseRecord {

    public String name;
}
