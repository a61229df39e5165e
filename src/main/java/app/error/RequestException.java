/*
 * Checked IOException for request errors, carrying a message, a wrapped cause, or both.
 */
package app.error;

import java.io.IOException;

public final class RequestException extends IOException{
	private static final long serialVersionUID = 1L;
	public RequestException(String message)
	{
		super(message);
	}
	public RequestException(String message,Throwable cause)
	{
		super(message);
		initCause(cause);
	}
	/**
	 * No message is set here, so getMessage returns null.
	 */
	public RequestException(Throwable cause)
	{
		initCause(cause);
	}

}
