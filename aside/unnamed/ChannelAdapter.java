/*
 * Adapts a ChannelDelegate into a ReadChannel that can be closed once with a cause. Until close
 * stores a ClosedToken, reads go straight to the delegate. After that, both receive methods call
 * getFailure first and throw whatever it returns, checked or not. The token field is volatile, so
 * a close on one thread is seen by readers on other threads.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public final class ChannelAdapter implements ReadChannel
{
	public final ChannelDelegate delegate;
	private volatile ClosedToken closed;

	public ChannelAdapter(ChannelDelegate delegate)
	{
		if(delegate == null) throw new NullPointerException();
		this.delegate = delegate;
	}

	@Override
	public final ChannelElement receive()
	{
		final Throwable cause;
		if((cause = getFailure()) != null)
			throw rethrow(cause);
		
		return delegate.receive();
	}

	@Override
	public final boolean isEmpty()
	{
		return delegate.isEmpty();
	}

	@Override
	public final Object receiveAt(int index, SuspendCallback continuation)
	{
		final Throwable cause;
		if((cause = getFailure()) != null)
			throw rethrow(cause);
		
		return delegate.receiveAt(index);
	}

	@Override
	public final Throwable getFailure()
	{
		final Throwable cause;
		final ClosedToken closedToken = closed;
		if(closedToken == null|| (cause = closedToken.cause) == null)
		{
			return null;
		}
		
		if(cause instanceof ExceptionWrapper) return ((ExceptionWrapper)cause).unwrap();
		if(cause instanceof CancellationException) return BackHandlerKey.create(cause.getMessage(), closedToken.cause);
		
		return new ChannelFailure(cause);
	}

	@Override
	public final void close(Throwable cause)
	{
		// Any call after the token is set returns at once. The delegate is closed first, so if
		// that throws, no token is stored.
		if(closed != null) return;
		try
		{
			delegate.close();
		}
		catch(Throwable e)
		{
			throw rethrow(e);
		}

		String msg;
		// A null cause, or one with no message, falls back to a fixed text for the IOException.
		if(cause == null||(msg = cause.getMessage()) == null) msg = "Channel was cancelled";
		
		final ClosedToken finalCause = new ClosedToken(new IOException(msg, cause));
		closed = finalCause;
	}

	// Throws any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
