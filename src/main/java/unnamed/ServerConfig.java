/*
 * Both methods read the property again on each call, so setting it before the first URL is built
 * is enough and a later change applies to the next URL; an empty value counts as unset.
 */
package unnamed;

/**
 * The game server's address. The system property "dooz.server" (a root such as
 * http://127.0.0.1:8089) points the REST client and the hub at one server; without it the
 * addresses the code names stay, both over https.
 */
public final class ServerConfig {

    public static final String PROPERTY = "dooz.server";

    /**
     * Base URL of the REST API: root + "/v1".
     */
    public static String restBase() {
        String root = System.getProperty(PROPERTY);
        return root == null || root.isEmpty() ? "https://api.gameserver.example/v1" : root + "/v1";
    }

    /**
     * URL of the SignalR hub: root + "/ws" (the client library appends "/signalr").
     */
    public static String hubUrl() {
        String root = System.getProperty(PROPERTY);
        return root == null || root.isEmpty() ? "https://api.game-server.example/ws" : root + "/ws";
    }
}
