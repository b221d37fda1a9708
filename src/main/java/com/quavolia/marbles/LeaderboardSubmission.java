/*
 * One queued score with its leaderboard id, serializable so the saved queue can be reloaded.
 */
package com.quavolia.marbles;

import java.io.Serializable;

class LeaderboardSubmission implements Serializable {

    private static final long serialVersionUID = 1L;
    String id;
    int score;

    LeaderboardSubmission(String id, int score) {
        this.id = id;
        this.score = score;
    }
}
