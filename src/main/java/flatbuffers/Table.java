package flatbuffers;

import support.DefaultCallback;

import java.nio.ByteBuffer;

public class Table {
  public int bb_pos;
  public int vtable_start;
  public int vtable_size;
  public ByteBuffer bb;

  public Table() {
    // Make sure the shared default instance exists.
    if (DefaultCallback.instance == null) {
      DefaultCallback.instance = new DefaultCallback();
    }
  }

  /**
   * Looks up a field offset in the vtable.
   *
   * @param vtable_offset
   * @return field offset, or 0 if it lies outside the vtable
   */
  public final int __offset(int vtable_offset) {
    return vtable_offset < vtable_size ? bb.getShort(vtable_start + vtable_offset) : 0;
  }

  public final void __init(int _i, ByteBuffer _bb) {
    bb = _bb;
    if (_bb != null) {
      bb_pos = _i;
      vtable_start = _i - _bb.getInt(_i);
      vtable_size = bb.getShort(vtable_start);
    } else {
      bb_pos = 0;
      vtable_start = 0;
      vtable_size = 0;
    }
  }
}
