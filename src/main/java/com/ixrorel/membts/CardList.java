package com.ixrorel.membts;

/**
 * The 24 cards of the game, index 0 to 23. Card n (01 to 24) shows the drawable pic_n and has the
 * large picture picl_n. Names and descriptions are placeholders that give the card's number.
 */
public class CardList {

    private static final int CARD_COUNT = 24;

    //                                          English, Korean, Chinese, Japanese, Spanish
    private static final String[] NAME_WORD = {"Card", "카드", "卡片", "カード", "Carta"};
    private static final String[] DESC_WORD = {"Description of card", "카드 설명", "卡片说明", "カードの説明", "Descripción de la carta"};

    private final CardItem[] cardItems = new CardItem[CARD_COUNT];

    /**
     * Fills all 24 cards at once, so getCardItem never returns null for an index in range.
     */
    public CardList() {
        for (int i = 0; i < CARD_COUNT; i++) {
            // "%02d" pads to two digits: index 0 gives "01" and index 23 gives "24".
            String number = String.format("%02d", i + 1);
            String[] cardName = new String[NAME_WORD.length];
            String[] cardDesc = new String[DESC_WORD.length];
            // The loop runs over NAME_WORD's length, so DESC_WORD must be at least as long.
            for (int lang = 0; lang < NAME_WORD.length; lang++) {
                cardName[lang] = NAME_WORD[lang] + " " + number;
                cardDesc[lang] = DESC_WORD[lang] + " " + number;
            }
            cardItems[i] = new CardItem("pic_" + number, "picl_" + number, cardName, cardDesc);
        }
    }

    /**
     * Only indexes 0 to 23 are valid; any other index throws ArrayIndexOutOfBoundsException.
     */
    public CardItem getCardItem(int index) {
        return cardItems[index];
    }
}
