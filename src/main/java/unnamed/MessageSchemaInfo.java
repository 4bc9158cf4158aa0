/*
 * Holds a schema, an info string and objects, and decodes a flags integer from the leading chars
 * of info.
 */
package unnamed;

public final class MessageSchemaInfo {
    public final int flags;
    public final String info;
    public final Object[] objects;
    public final MessageSyntax schema;

    public MessageSchemaInfo(MessageSyntax schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // Chars from 0xd800 up carry 13 bits each and continue into the next char.
        int acc = 0;
        int shift = 0;
        int index = 0;
        // For example, a first char 0xd801 adds 1 and moves shift to 13, then char 0x0002 ends the
        // loop with flags 1 | (2 << 13) = 16385. An empty info throws from charAt.
        while (true) {
            int c = info.charAt(index);
            if (c < 0xd800) {
                flags = acc | (c << shift);
                return;
            } else {
                acc |= (c & 0x1fff) << shift;
                shift += 13;
                index++;
            }
        }
    }

    /**
     * Bit 0x1 takes precedence over bit 0x4, so flags 5 gives 1.
     */
    public final int getSyntax() {
        int flags = this.flags;
        if ((flags & 0x1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
