/*
 * Stand-in for the app's web service (not the real server): the buffet voting (a rolling
 * knockout of the seed's dishes).
 */
package standin.server;

import static standin.server.Js.array;
import static standin.server.Js.obj;
import static standin.server.Js.object;
import static standin.server.Js.str;
import static standin.server.StandInServer.error;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of WSBuffet. Each day is a new ranking (ranking_id: the day). A user votes in rounds:
 * the dishes still in the running are paired into matches, each vote keeps the winner, and when a
 * round is voted the winners (and an unpaired dish) make the next round, until one dish is left
 * and the voting is finished for that user. Wins and superlikes of all users make the statistics.
 */
final class VotingRoutes {
    private VotingRoutes() {
    }

    /** One user's progress in one voting: its ranking, the dishes still in, the round's matches. */
    static final class Voter {
        final long ranking;
        List<Long> pool = new ArrayList<>();
        /** Matches of the round: {id, item 1, item 2, winner or 0}. */
        final List<long[]> matches = new ArrayList<>();
        boolean finished;

        Voter(long ranking) {
            this.ranking = ranking;
        }
    }

    static void register(StandInServer s, State state) {
        String base = "v3/votings/rolling_knockout/{token}/config/{config}";
        s.route("GET", base, "-", "BuffetConfigRestResponse", "BUFFET_GET_CONFIG", c -> {
            JsonObject voting = voting(state, c);
            Voter voter = voter(state, c, voting);
            JsonObject config = object(voting, "config").deepCopy();
            Seed.Hotel h = state.seed.hotel(voting.get("hotel_id").getAsLong());
            ZonedDateTime next = LocalDate.now(h.zone).atTime(LocalTime.parse(str(voting, "at"))).atZone(h.zone);
            if (next.isBefore(ZonedDateTime.now())) next = next.plusDays(1);
            config.addProperty("next_occurrence", Seed.iso(next));
            config.addProperty("ranking_id", voter.ranking);
            config.addProperty("votable_by_user", !voter.finished);
            return obj("config", config);
        });
        s.route("POST", base + "/matches", "api_key (in the query), empty body", "BuffetMatchesRestResponse", "BUFFET_GET_MATCHES", c -> {
            JsonObject voting = voting(state, c);
            Voter voter = voter(state, c, voting);
            if (!voter.finished && voter.matches.stream().allMatch(m -> m[3] != 0)) {
                voter.matches.clear();
                for (int i = 0; i + 1 < voter.pool.size(); i += 2) {
                    voter.matches.add(new long[] {state.next(), voter.pool.get(i), voter.pool.get(i + 1), 0});
                }
            }
            JsonArray matches = new JsonArray();
            for (long[] m : voter.matches) {
                if (m[3] == 0) matches.add(obj("id", m[0], "item_1", item(voting, m[1]), "item_2", item(voting, m[2]), "voted", false));
            }
            return obj("matches", matches);
        });
        s.route("PUT", base + "/matches", "api_key, matches[][id], matches[][winner_id], matches[][superlike] (post objects, in threes)",
                "BaseRestResponse", "BUFFET_PUT_MATCHES", c -> {
                    JsonObject voting = voting(state, c);
                    Voter voter = voter(state, c, voting);
                    List<String> ids = c.all("matches[][id]");
                    List<String> winners = c.all("matches[][winner_id]");
                    List<String> superlikes = c.all("matches[][superlike]");
                    if (ids.size() != winners.size()) throw error("Every match needs its winner");
                    Map<Long, int[]> votes = state.votes.computeIfAbsent(str(voting, "id") + ":" + voter.ranking, k -> new HashMap<>());
                    int counted = 0;
                    for (int i = 0; i < ids.size(); i++) {
                        long winner = Long.parseLong(winners.get(i));
                        for (long[] m : voter.matches) {
                            if (String.valueOf(m[0]).equals(ids.get(i)) && m[3] == 0 && (winner == m[1] || winner == m[2])) {
                                m[3] = winner;
                                counted++;
                                votes.computeIfAbsent(winner, k -> new int[3])[0]++;
                                if (i < superlikes.size() && superlikes.get(i).equals("true")) votes.get(winner)[1]++;
                                votes.computeIfAbsent(m[1], k -> new int[3])[2]++;
                                votes.computeIfAbsent(m[2], k -> new int[3])[2]++;
                            }
                        }
                    }
                    if (!voter.matches.isEmpty() && voter.matches.stream().allMatch(m -> m[3] != 0)) {
                        List<Long> next = new ArrayList<>();
                        for (long[] m : voter.matches) next.add(m[3]);
                        if (voter.pool.size() % 2 == 1) next.add(voter.pool.get(voter.pool.size() - 1));
                        voter.pool = next;
                        voter.matches.clear();
                        voter.finished = next.size() <= 1;
                    }
                    c.message = counted + " of " + ids.size() + " votes counted";
                    return new JsonObject();
                });
        s.route("GET", base + "/statistics/{type}", "type: ranking (by wins) or superlikes", "BuffetStatisticsRestResponse",
                "BUFFET_GET_STATISTICS", c -> {
                    JsonObject voting = voting(state, c);
                    Voter voter = voter(state, c, voting);
                    int by = c.var("type").equals("ranking") ? 0 : c.var("type").equals("superlikes") ? 1 : -1;
                    if (by < 0) throw error("Unknown statistics " + c.var("type"));
                    Map<Long, int[]> votes = state.votes.getOrDefault(str(voting, "id") + ":" + voter.ranking, Map.of());
                    List<JsonElement> items = new ArrayList<>();
                    array(voting, "items").forEach(items::add);
                    int[] none = new int[3];
                    items.sort((a, b) -> votes.getOrDefault(b.getAsJsonObject().get("id").getAsLong(), none)[by]
                            - votes.getOrDefault(a.getAsJsonObject().get("id").getAsLong(), none)[by]);
                    JsonArray statistics = new JsonArray();
                    for (JsonElement item : items) {
                        int[] n = votes.getOrDefault(item.getAsJsonObject().get("id").getAsLong(), none);
                        statistics.add(obj("item", item, "wins", n[0], "superlikes", n[1], "matches", n[2]));
                    }
                    return obj("type", c.var("type"), "ranking_id", voter.ranking, "statistics", statistics);
                });
    }

    private static JsonObject voting(State state, StandInServer.Call c) {
        JsonObject voting = state.seed.find("votings", "id", c.var("config"));
        if (voting == null) throw error("Unknown voting " + c.var("config"));
        return voting;
    }

    /** The user's progress in today's ranking; a new day starts a new one with all dishes. */
    private static Voter voter(State state, StandInServer.Call c, JsonObject voting) {
        Seed.Hotel h = state.seed.hotel(voting.get("hotel_id").getAsLong());
        long ranking = LocalDate.now(h.zone).toEpochDay();
        Voter voter = c.user.voters.get(str(voting, "id"));
        if (voter == null || voter.ranking != ranking) {
            voter = new Voter(ranking);
            for (JsonElement item : array(voting, "items")) voter.pool.add(item.getAsJsonObject().get("id").getAsLong());
            c.user.voters.put(str(voting, "id"), voter);
        }
        return voter;
    }

    private static JsonObject item(JsonObject voting, long id) {
        for (JsonElement item : array(voting, "items")) if (item.getAsJsonObject().get("id").getAsLong() == id) return item.getAsJsonObject();
        throw error("Unknown dish " + id);
    }
}
