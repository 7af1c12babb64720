/*
 * Holds one leaderboard entry as Strings. LeaderAdapter shows rank and point as text without
 * parsing and loads avatar as an image URL.
 */
package com.belrovik.models;

public class Leader {

    private String id, rank, username, point, avatar;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
