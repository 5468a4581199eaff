/*
 * Auth request carrying an email and a Google ID token; reagent stays null because no member sets
 * it otherwise.
 */
package unnamed;

final public class EmailLoginRequest implements AuthRequest {
    private String email;
    private String googleTokenId;
    private String reagent;

    public EmailLoginRequest(String email, String googleTokenId) {
        this.email = email;
        this.googleTokenId = googleTokenId;
        this.reagent = null;
    }
}
