/*
 * Snapshot record carrying a value and two int counters. assignFrom copies all three from another
 * SnapshotRecord while holding Globals.lock. copyWithId builds a record with the new id and the
 * same value, leaving its counters at zero.
 */
package unnamed;

public final class SnapshotRecord extends SnapshotRecordBase
{
	public SnapshotValue value;

	public int revision;
	public int generation;

	@Override
	public final void assignFrom(SnapshotRecordBase base)
	{
		synchronized(Globals.lock)
		{
			//perform a copy of the statevalue fields
			final SnapshotRecord nextValue = (SnapshotRecord) base;
			value = nextValue.value;
			revision = nextValue.revision;
			generation = nextValue.generation;
		}
	}

	@Override
	public final SnapshotRecordBase copyWithId(long nextId)
	{
		final SnapshotRecord copy = new SnapshotRecord(nextId, this.value);
		return copy;
	}

	public SnapshotRecord(long nextId, SnapshotValue value)
	{
		super(nextId);
		this.value = value;
	}
}
