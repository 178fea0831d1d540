/*
 * Checks that Table.__init finds its vtable by subtracting the int stored at the table position,
 * and that __offset returns a field's offset from that vtable, or 0 for slots beyond its size.
 */
package flatbuffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

import support.DefaultCallback;

public class TableTest {
    @Test
    public void readsFieldOffsetsFromTheCallersVtable() {
        // vtable at 0: its size (6), the table's size (8), field 0 at offset 4; the table at 6.
        ByteBuffer bb = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(0, (short) 6).putShort(2, (short) 8).putShort(4, (short) 4).putInt(6, 6);
        Table table = new Table();
        assertNotNull(DefaultCallback.instance);
        table.__init(6, bb);
        // The table sits at 6 and holds 6, so the vtable starts at 6 - 6 = 0.
        assertEquals(0, table.vtable_start);
        assertEquals(4, table.__offset(4));
        // Offset 6 equals the vtable size 6, so it is past the vtable and gives 0.
        assertEquals(0, table.__offset(6));

        table.__init(6, null);
        assertEquals(0, table.vtable_size);
        assertEquals(0, table.bb_pos);
    }
}
