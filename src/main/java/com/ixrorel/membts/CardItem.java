package com.ixrorel.membts;

/**
 * One card of the game: the drawable names of its face and of its large picture, and its name and
 * description in English, Korean, Chinese, Japanese and Spanish.
 */
public class CardItem {

    private final String imageResource;
    private final String imageOriginal;
    private final String[] cardName;    // e, k, c, j, s
    private final String[] cardDesc;    // e, k, c, j, s

    /**
     * The arrays are stored as passed, not copied, and each getter reads a fixed index, so both
     * need at least five entries in the order English, Korean, Chinese, Japanese, Spanish.
     */
    public CardItem(String imageResource, String imageOriginal, String[] cardName, String[] cardDesc) {
        this.imageResource = imageResource;
        this.imageOriginal = imageOriginal;
        this.cardName = cardName;
        this.cardDesc = cardDesc;
    }

    public String getImageResource() { return imageResource; }
    public String getImageOriginal() { return imageOriginal; }

    public String getCardName_e() { return cardName[0]; }
    public String getCardName_k() { return cardName[1]; }
    public String getCardName_c() { return cardName[2]; }
    public String getCardName_j() { return cardName[3]; }
    public String getCardName_s() { return cardName[4]; }

    public String getCardDesc_e() { return cardDesc[0]; }
    public String getCardDesc_k() { return cardDesc[1]; }
    public String getCardDesc_c() { return cardDesc[2]; }
    public String getCardDesc_j() { return cardDesc[3]; }
    public String getCardDesc_s() { return cardDesc[4]; }
}
