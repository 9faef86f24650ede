/*
 * A checked exception named for SimEnkaInputReader; each constructor passes its message or cause
 * on to Exception.
 */
package project.scolary.mlearning.NFA;

import java.io.Serializable;

public class SimEnkaInputReaderException extends Exception
    implements Serializable {

	/**
	 * Fixed so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -2695877383196573975L;

	public SimEnkaInputReaderException() {
    }

    public SimEnkaInputReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public SimEnkaInputReaderException(String message) {
        super(message);
    }

    public SimEnkaInputReaderException(Throwable cause) {
        super(cause);
    }
}
