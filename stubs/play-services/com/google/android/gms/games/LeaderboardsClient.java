/*
 * Stand-in under stubs/: Play Games leaderboards, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each submitted score under its leaderboard, in memory, while the service is reachable.
 */
public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORES = "scores";

    private static final Map<String, List<Long>> scores = new HashMap<>();
    private static boolean reachable = true;

    /**
     * The stand-in's own switch, for tests only: while unreachable, submissions fail.
     */
    public static void setReachable(boolean reachable) {
        LeaderboardsClient.reachable = reachable;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS), true);
    }

    /**
     * The leaderboard screen for one id, with the scores kept under it.
     */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        long[] kept = scores.getOrDefault(leaderboardId, new ArrayList<>()).stream().mapToLong(Long::longValue).toArray();
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS)
                .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
                .putExtra(EXTRA_SCORES, kept), true);
    }

    public Task<Void> submitScoreImmediate(String leaderboardId, long score) {
        if (reachable) {
            scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        }
        return new Task<>(null, reachable);
    }
}
