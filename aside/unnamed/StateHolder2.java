/*
 * Wraps one SnapshotState so it can be handed out as a StateProvider.
 */
package unnamed;

public final class StateHolder2 implements StateProvider
{
	public final SnapshotState state;
	
	public StateHolder2(SnapshotState state)
	{
		this.state = state;
	}
}
