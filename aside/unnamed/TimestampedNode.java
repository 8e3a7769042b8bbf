/*
 * A snapshot record that carries one sequence number. copyFrom takes the sequence from another
 * record, and withTimestamp makes a new record for a snapshot id with the same sequence.
 */
package unnamed;

public final class TimestampedNode extends SnapshotRecordBase {
   public long sequence;

   public TimestampedNode(long snapshotId, long sequence) {
      super(snapshotId);
      this.sequence = sequence;
   }

   @Override
   public final void copyFrom(SnapshotRecordBase other) {
      // other must be a TimestampedNode, or the cast throws ClassCastException.
      this.sequence = ((TimestampedNode)other).sequence;
   }

   @Override
   public final SnapshotRecordBase withTimestamp(long snapshotId) {
      return new TimestampedNode(snapshotId, this.sequence);
   }
}
