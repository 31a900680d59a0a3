/*
 * Thrown when a .3ds file's structure does not match what the parser expects.
 */
package renlano.frederik.print3D;

public class _3dsFileFormatException extends Exception {
	private static final long serialVersionUID = 115751366464245234L;

	public _3dsFileFormatException(String msg)
	{
		super(msg);
	}

}
