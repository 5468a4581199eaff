/*
 * Serializable record pairing a message type with two counters, sendServer and receiveServer. All
 * three are fixed at construction and read through getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SequenceNumberDto implements Serializable {
  private MessageType type;
  private int sendServer;
  private int receiveServer;

  public SequenceNumberDto(MessageType type, int sendServer, int receiveServer) {
    this.type = type;
    this.sendServer = sendServer;
    this.receiveServer = receiveServer;
  }

  public final MessageType getType() {
    return type;
  }

  public final int getSendServer() {
    return sendServer;
  }

  public final int getReceiveServer() {
    return receiveServer;
  }

  public String toString() {
    return "SequenceNumberDto{type=" + type + ", sendServer=" + sendServer + ", receiveServer=" + receiveServer + "}";
  }

  /**
   * Gson reads and writes these constants as the strings "0", "1" and "2" rather than their names,
   * so Request, Response and Delivery must match those values in JSON.
   */
  public enum MessageType {
    @SerializedName("0")
    Request,
    @SerializedName("1")
    Response,
    @SerializedName("2")
    Delivery
  }
}
