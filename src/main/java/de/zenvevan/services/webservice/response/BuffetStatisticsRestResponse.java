package de.zenvevan.services.webservice.response;

import java.io.Serializable;
import java.util.ArrayList;

import de.zenvevan.data.buffet.BuffetItem;

public class BuffetStatisticsRestResponse extends BaseRestResponse {

    private ArrayList<BuffetStatistic> statistics = new ArrayList<>();

    /**
     * The dishes of the voting, first the one with the most wins or superlikes as the statistics'
     * type asked.
     */
    public ArrayList<BuffetStatistic> getStatistics() {
        return statistics;
    }

    /**
     * A dish with the wins and the superlikes it got from all guests.
     */
    public static class BuffetStatistic implements Serializable {
        private BuffetItem item;
        private int wins;
        private int superlikes;

        public BuffetItem getItem() {
            return item;
        }

        public int getWins() {
            return wins;
        }

        public int getSuperlikes() {
            return superlikes;
        }
    }
}
