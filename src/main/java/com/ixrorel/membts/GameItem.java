package com.ixrorel.membts;

/**
 * A game in the other games list: its name, its store address and the name of its logo drawable.
 */
public class GameItem {

    private final String gameName;
    private final String gameUrl;
    private final String gameLogoResource;

    public GameItem(String gameName, String gameUrl, String gameLogoResource) {
        this.gameName = gameName;
        this.gameUrl = gameUrl;
        this.gameLogoResource = gameLogoResource;
    }

    public String getGameName() { return gameName; }
    public String getGameUrl() { return gameUrl; }
    public String getGameLogoResource() { return gameLogoResource; }
}
