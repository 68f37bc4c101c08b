// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// how many pieces (and so boom buttons) a BoomMenuButton has; values as the bmb_piecePlaceEnum attribute.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_1(0, 1), DOT_2_1(1, 2), DOT_3_1(3, 3), DOT_4_1(7, 4), DOT_5_1(9, 5), DOT_6_1(13, 6),
    DOT_7_1(19, 7), DOT_8_1(25, 8), DOT_9_1(32, 9),
    HAM_1(35, 1), HAM_2(36, 2), HAM_3(37, 3), HAM_4(38, 4), HAM_5(39, 5), HAM_6(40, 6),
    Unknown(-1, -1);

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
        for (PiecePlaceEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return Unknown;
    }
}
