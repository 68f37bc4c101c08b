// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// how many pieces (and so boom buttons) a BoomMenuButton has; values as the bmb_piecePlaceEnum attribute.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_6_1(13, 6), DOT_9_1(32, 9);

    private final int value;
    private final int pieceNumber;

    PiecePlaceEnum(int value, int pieceNumber) {
        this.value = value;
        this.pieceNumber = pieceNumber;
    }

    public int getValue() {
        return value;
    }

    public int pieceNumber() {
        return pieceNumber;
    }

    public static PiecePlaceEnum getEnum(int value) {
        return value == DOT_6_1.value ? DOT_6_1 : DOT_9_1;
    }
}
