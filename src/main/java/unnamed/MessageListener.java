/*
 * Single-method listener that receives a message string through onMessage.
 */
package unnamed;

public interface MessageListener {
	void onMessage(String message);
}
