/*
 * Key object pairing an owner with a long, equal to another BackHandlerInfo only when both parts
 * match, with hashCode mixing the same two parts so it agrees with equals.
 */
package unnamed;

public final class BackHandlerInfo extends BackHandlerKey
{
	public final Object owner;
	public final long compositeKey;
	
	public BackHandlerInfo(long key, Object owner)
	{
		this.owner = owner;
		this.compositeKey = key;
	}
	
	@Override
	public final boolean equals(Object other)
	{
		if(this == other) return true;
		if(!(other instanceof BackHandlerInfo)) return false;
		
		BackHandlerInfo casted = (BackHandlerInfo) other;
		// The owner must be non-null, because both equals and hashCode call methods on it.
		if(!owner.equals(casted.owner)) return false;
		if(compositeKey != casted.compositeKey) return false;
		
		return true;
	}
	@Override
	public final int hashCode()
	{
		int ret = owner.hashCode();
		ret = 31 * ret + ((Long)compositeKey).hashCode();
		return ret;
	}
	@Override
	public final String toString()
	{
		return "BackHandlerInfo(" + "owner=" + owner + ", compositeKey=" + compositeKey + ")";
	}
}
