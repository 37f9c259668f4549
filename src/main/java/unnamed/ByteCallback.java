/*
 * One-method callback that receives a single byte value.
 */
package unnamed;

public interface ByteCallback {
	public void onByte(byte value);
}
