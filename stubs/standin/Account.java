/*
 * One player of the stand-in game server (see GameServer): all of it lives in memory. Change the
 * fields while holding the GameServer's lock ({@code synchronized (server)}).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Account {

    public static final int START_COINS = 100;

    public final String id;
    public String token;
    public String andId;
    public String nickname;
    public int coins = START_COINS;
    public int gems;
    public int xp;
    public int win;
    public int lost;
    public String email;
    public String fcmToken;
    public String selectedPiece = "free_piece";
    /** piece name -> end of the subscription (epoch millis) */
    public final Map<String, Long> ownedPieces = new LinkedHashMap<>();
    public final List<Integer> subscribedQuotes = new ArrayList<>();
    public long nextDailyCoinAt;
    public String inboxTitle;
    public String inboxMessage;
    public boolean inboxRead;

    Account(String id) {
        this.id = id;
        this.nickname = "player" + id;
    }

    /** Level for the xp: level L spans [50 L (L-1), 50 L (L+1)) xp. */
    public int level() {
        int level = 1;
        while (xp >= maxXpOfLevel(level)) {
            level++;
        }
        return level;
    }

    public int minXpOfLevel() {
        int level = level();
        return 50 * level * (level - 1);
    }

    public int maxXpOfLevel() {
        return maxXpOfLevel(level());
    }

    private static int maxXpOfLevel(int level) {
        return 50 * level * (level + 1);
    }

    /**
     * Adds coins and xp and answers the UpdateResourceDto the client reads: what was granted and the
     * totals after it.
     */
    public Map<String, Object> grant(int grantedCoin, int grantedXp) {
        int levelBefore = level();
        coins += grantedCoin;
        xp += grantedXp;
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("grantedCoin", grantedCoin);
        resource.put("grantedXp", grantedXp);
        resource.put("coins", coins);
        resource.put("gems", gems);
        resource.put("win", win);
        resource.put("lost", lost);
        resource.put("level", level());
        resource.put("xp", xp);
        resource.put("maxXpOfLevel", maxXpOfLevel());
        resource.put("minXpOfLevel", minXpOfLevel());
        resource.put("newLevel", level() > levelBefore);
        return resource;
    }

    /** ProfileInfo as the client reads it (hub GameDto players, gbind reagent). */
    public Map<String, Object> profileInfo(int rank) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", nickname);
        info.put("level", level());
        info.put("accountId", Integer.parseInt(id));
        info.put("win", win);
        info.put("lost", lost);
        info.put("xp", xp);
        info.put("rank", rank);
        info.put("maxXpOfLevel", maxXpOfLevel());
        info.put("minXpOfLevel", minXpOfLevel());
        return info;
    }
}
