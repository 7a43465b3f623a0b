/*
 * Holds fixed tables of int values in public arrays named ATTRS_1 through ATTRS_35, plus int
 * constants that name slots in those arrays, so a caller can read ATTRS_n[ATTRS_n_INDEX_k] instead
 * of writing a bare index. Nothing is computed: the one static block assigns every index constant
 * and then builds every array. No member is read inside that block, so the order of its statements
 * has no effect on the results. Each index constant holds the k in its own name and is meaningful
 * only with the array named in its prefix.
 */
package app.res.attrs;

/**
 * Styleable attribute arrays; each ATTRS_n_INDEX_k constant holds the index k of an entry in ATTRS_n.
 */
public final class AttrIds {
    /**
     * Eight entries, and a constant for each slot, ATTRS_1_INDEX_0 to ATTRS_1_INDEX_7, so
     * ATTRS_1[ATTRS_1_INDEX_3] reads 2130968980. Although it is declared apart from the other
     * arrays, it gets its contents in the static block like them, because a blank static final
     * must be assigned there exactly once or the class does not compile.
     */
    public static final int[] ATTRS_1;
    /**
     * Index constants have no initializer and are assigned in the static block, so none is a
     * compile-time constant. They cannot be case labels in a switch and are not folded into other
     * classes when those compile. The first read of any of them runs the whole static block.
     * Worked example: ATTRS_5_INDEX_29 is 29, and ATTRS_5[29] is 2130968816, counting seven slots
     * before 2130968766 and then onward.
     */
    public static final int ATTRS_5_INDEX_29;
    public static final int ATTRS_10_INDEX_0;
    /**
     * ATTRS_17 has 21 slots, 0 to 20. Its constants cover 0 to 16, then 19 and 20, so slots 17 and
     * 18, holding 2130969500 and 2130969503, have no name. This constant picks 2130969562, and
     * ATTRS_17_INDEX_20 picks the last entry, 2130969563.
     */
    public static final int ATTRS_17_INDEX_19;
    public static final int ATTRS_32_INDEX_2;
    /**
     * ATTRS_34's constants are spread through this list out of order. Together they cover 0 to 56
     * and 59 to 66. ATTRS_34[ATTRS_34_INDEX_38] is 2130969091: slots 0 to 6 hold the seven small
     * values, slots 7 to 17 hold 2130968713 to 2130968723, and the count runs on from there.
     */
    public static final int ATTRS_34_INDEX_38;
    public static final int ATTRS_4_INDEX_0;
    public static final int ATTRS_5_INDEX_30;
    public static final int ATTRS_10_INDEX_1;
    public static final int ATTRS_17_INDEX_20;
    public static final int ATTRS_28_INDEX_0;
    public static final int ATTRS_32_INDEX_3;
    public static final int ATTRS_34_INDEX_39;
    public static final int ATTRS_4_INDEX_1;
    public static final int ATTRS_5_INDEX_31;
    public static final int ATTRS_32_INDEX_4;
    public static final int ATTRS_34_INDEX_40;
    public static final int ATTRS_4_INDEX_2;
    public static final int ATTRS_5_INDEX_32;
    public static final int ATTRS_11_INDEX_0;
    public static final int ATTRS_18_INDEX_0;
    public static final int ATTRS_29_INDEX_0;
    public static final int ATTRS_32_INDEX_5;
    public static final int ATTRS_34_INDEX_41;
    public static final int ATTRS_4_INDEX_3;
    public static final int ATTRS_5_INDEX_33;
    public static final int ATTRS_11_INDEX_1;
    public static final int ATTRS_18_INDEX_1;
    public static final int ATTRS_29_INDEX_1;
    public static final int ATTRS_32_INDEX_6;
    public static final int ATTRS_34_INDEX_42;
    public static final int ATTRS_4_INDEX_4;
    public static final int ATTRS_5_INDEX_34;
    public static final int ATTRS_18_INDEX_2;
    public static final int ATTRS_29_INDEX_2;
    public static final int ATTRS_32_INDEX_7;
    public static final int ATTRS_34_INDEX_43;
    public static final int ATTRS_4_INDEX_5;
    public static final int ATTRS_5_INDEX_35;
    public static final int ATTRS_12_INDEX_0;
    public static final int ATTRS_29_INDEX_3;
    public static final int ATTRS_32_INDEX_8;
    public static final int ATTRS_34_INDEX_44;
    public static final int ATTRS_4_INDEX_6;
    public static final int ATTRS_5_INDEX_36;
    public static final int ATTRS_12_INDEX_1;
    public static final int ATTRS_19_INDEX_1;
    public static final int ATTRS_29_INDEX_4;
    public static final int ATTRS_32_INDEX_9;
    public static final int ATTRS_34_INDEX_45;
    public static final int ATTRS_4_INDEX_7;
    public static final int ATTRS_5_INDEX_37;
    public static final int ATTRS_12_INDEX_2;
    public static final int ATTRS_19_INDEX_2;
    public static final int ATTRS_29_INDEX_5;
    public static final int ATTRS_32_INDEX_10;
    public static final int ATTRS_34_INDEX_46;
    public static final int ATTRS_4_INDEX_8;
    /**
     * ATTRS_5 has 42 slots, 0 to 41. Its constants name 0 to 37 and 39 to 41 but not 38, which
     * holds 2130969503, so reaching that slot takes a literal 38. ATTRS_5_INDEX_39 picks
     * 2130969511, and any index of 42 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_5_INDEX_39;
    public static final int ATTRS_12_INDEX_3;
    public static final int ATTRS_19_INDEX_3;
    public static final int ATTRS_29_INDEX_6;
    /**
     * ATTRS_32 has 16 slots, and its constants cover 0 to 10, 12 and 14. Slots 11, 13 and 15
     * (16844165, 2130969075 and 2130969672) have no constant. ATTRS_32[ATTRS_32_INDEX_12] is
     * 2130969066 and ATTRS_32[ATTRS_32_INDEX_14] is 2130969617.
     */
    public static final int ATTRS_32_INDEX_12;
    public static final int ATTRS_34_INDEX_47;
    public static final int ATTRS_4_INDEX_9;
    public static final int ATTRS_5_INDEX_40;
    public static final int ATTRS_12_INDEX_4;
    public static final int ATTRS_19_INDEX_4;
    public static final int ATTRS_29_INDEX_7;
    public static final int ATTRS_32_INDEX_14;
    public static final int ATTRS_34_INDEX_48;
    public static final int ATTRS_4_INDEX_10;
    public static final int ATTRS_5_INDEX_41;
    public static final int ATTRS_12_INDEX_5;
    /**
     * ATTRS_19 has 10 slots. Its constants name 1 to 4 and 6 to 9, so slot 0 (16843277) and slot 5
     * (2130969395) have none. Slot 6, named here, holds 2130969459.
     */
    public static final int ATTRS_19_INDEX_6;
    public static final int ATTRS_29_INDEX_8;
    public static final int ATTRS_34_INDEX_49;
    public static final int ATTRS_4_INDEX_11;
    public static final int ATTRS_12_INDEX_6;
    public static final int ATTRS_19_INDEX_7;
    public static final int ATTRS_29_INDEX_9;
    public static final int ATTRS_33_INDEX_0;
    public static final int ATTRS_34_INDEX_50;
    public static final int ATTRS_4_INDEX_12;
    public static final int ATTRS_6_INDEX_0;
    public static final int ATTRS_12_INDEX_7;
    public static final int ATTRS_19_INDEX_8;
    public static final int ATTRS_34_INDEX_51;
    public static final int ATTRS_4_INDEX_13;
    public static final int ATTRS_6_INDEX_1;
    public static final int ATTRS_12_INDEX_8;
    public static final int ATTRS_19_INDEX_9;
    public static final int ATTRS_30_INDEX_0;
    public static final int ATTRS_34_INDEX_0;
    public static final int ATTRS_34_INDEX_52;
    public static final int ATTRS_4_INDEX_14;
    public static final int ATTRS_6_INDEX_2;
    public static final int ATTRS_12_INDEX_9;
    public static final int ATTRS_30_INDEX_1;
    public static final int ATTRS_34_INDEX_1;
    public static final int ATTRS_34_INDEX_53;
    public static final int ATTRS_4_INDEX_15;
    public static final int ATTRS_6_INDEX_3;
    public static final int ATTRS_12_INDEX_10;
    public static final int ATTRS_20_INDEX_0;
    public static final int ATTRS_30_INDEX_2;
    public static final int ATTRS_34_INDEX_2;
    public static final int ATTRS_34_INDEX_54;
    public static final int ATTRS_4_INDEX_16;
    public static final int ATTRS_6_INDEX_4;
    public static final int ATTRS_12_INDEX_11;
    public static final int ATTRS_20_INDEX_1;
    public static final int ATTRS_30_INDEX_3;
    public static final int ATTRS_34_INDEX_3;
    public static final int ATTRS_34_INDEX_55;
    public static final int ATTRS_4_INDEX_17;
    public static final int ATTRS_6_INDEX_5;
    public static final int ATTRS_12_INDEX_12;
    public static final int ATTRS_20_INDEX_2;
    public static final int ATTRS_30_INDEX_4;
    public static final int ATTRS_34_INDEX_4;
    public static final int ATTRS_34_INDEX_56;
    public static final int ATTRS_4_INDEX_18;
    public static final int ATTRS_6_INDEX_6;
    /**
     * For the 17-slot ATTRS_12, the constant after ATTRS_12_INDEX_12 is 15, so slots 13 and 14
     * (2130969500 and 2130969503) are unnamed. ATTRS_12[15] is 2130969511 and ATTRS_12[16], the
     * last slot, is 2130969805.
     */
    public static final int ATTRS_12_INDEX_15;
    public static final int ATTRS_20_INDEX_3;
    public static final int ATTRS_30_INDEX_5;
    public static final int ATTRS_34_INDEX_5;
    /**
     * ATTRS_34 has 67 slots. Its constants jump from 56 to 59, so slots 57 and 58 (2130969500 and
     * 2130969503) have no name. ATTRS_34_INDEX_59 picks 2130969546, and ATTRS_34_INDEX_66, the
     * highest valid index, picks 2130969577.
     */
    public static final int ATTRS_34_INDEX_59;
    public static final int ATTRS_4_INDEX_19;
    public static final int ATTRS_12_INDEX_16;
    public static final int ATTRS_20_INDEX_4;
    public static final int ATTRS_30_INDEX_6;
    public static final int ATTRS_34_INDEX_6;
    public static final int ATTRS_34_INDEX_60;
    /**
     * This is the last constant for ATTRS_4, which has 22 slots. Slot 20 holds 2130969500, and
     * slot 21 (2130969503) has no constant. Indices 0 to 20 are all named.
     */
    public static final int ATTRS_4_INDEX_20;
    public static final int ATTRS_7_INDEX_0;
    public static final int ATTRS_20_INDEX_5;
    public static final int ATTRS_30_INDEX_7;
    public static final int ATTRS_34_INDEX_7;
    public static final int ATTRS_34_INDEX_61;
    public static final int ATTRS_7_INDEX_1;
    public static final int ATTRS_13_INDEX_0;
    public static final int ATTRS_20_INDEX_6;
    public static final int ATTRS_34_INDEX_8;
    public static final int ATTRS_34_INDEX_62;
    public static final int ATTRS_5_INDEX_0;
    public static final int ATTRS_20_INDEX_7;
    public static final int ATTRS_31_INDEX_0;
    public static final int ATTRS_34_INDEX_9;
    public static final int ATTRS_34_INDEX_63;
    public static final int ATTRS_5_INDEX_1;
    public static final int ATTRS_8_INDEX_0;
    public static final int ATTRS_14_INDEX_0;
    public static final int ATTRS_20_INDEX_8;
    public static final int ATTRS_31_INDEX_1;
    public static final int ATTRS_34_INDEX_10;
    public static final int ATTRS_34_INDEX_64;
    public static final int ATTRS_5_INDEX_2;
    public static final int ATTRS_8_INDEX_1;
    public static final int ATTRS_14_INDEX_1;
    public static final int ATTRS_20_INDEX_9;
    public static final int ATTRS_31_INDEX_2;
    public static final int ATTRS_34_INDEX_11;
    public static final int ATTRS_34_INDEX_65;
    public static final int ATTRS_5_INDEX_3;
    public static final int ATTRS_8_INDEX_2;
    public static final int ATTRS_31_INDEX_3;
    public static final int ATTRS_34_INDEX_12;
    public static final int ATTRS_34_INDEX_66;
    /**
     * ATTRS_1's constants begin here. They form an unbroken run 0 to 7 that matches its eight
     * entries, like the runs for ATTRS_3, ATTRS_9, ATTRS_20, ATTRS_29, ATTRS_30 and ATTRS_31.
     */
    public static final int ATTRS_1_INDEX_0;
    public static final int ATTRS_5_INDEX_4;
    public static final int ATTRS_15_INDEX_0;
    public static final int ATTRS_21_INDEX_0;
    public static final int ATTRS_31_INDEX_4;
    public static final int ATTRS_34_INDEX_13;
    public static final int ATTRS_1_INDEX_1;
    public static final int ATTRS_5_INDEX_5;
    public static final int ATTRS_9_INDEX_0;
    public static final int ATTRS_15_INDEX_1;
    public static final int ATTRS_21_INDEX_1;
    public static final int ATTRS_31_INDEX_5;
    public static final int ATTRS_34_INDEX_14;
    public static final int ATTRS_35_INDEX_0;
    public static final int ATTRS_1_INDEX_2;
    public static final int ATTRS_5_INDEX_6;
    public static final int ATTRS_9_INDEX_1;
    public static final int ATTRS_15_INDEX_2;
    public static final int ATTRS_21_INDEX_2;
    public static final int ATTRS_31_INDEX_6;
    public static final int ATTRS_34_INDEX_15;
    public static final int ATTRS_35_INDEX_1;
    public static final int ATTRS_1_INDEX_3;
    public static final int ATTRS_5_INDEX_7;
    public static final int ATTRS_9_INDEX_2;
    public static final int ATTRS_31_INDEX_7;
    public static final int ATTRS_34_INDEX_16;
    public static final int ATTRS_35_INDEX_2;
    public static final int ATTRS_1_INDEX_4;
    public static final int ATTRS_5_INDEX_8;
    public static final int ATTRS_9_INDEX_3;
    public static final int ATTRS_16_INDEX_0;
    public static final int ATTRS_22_INDEX_0;
    public static final int ATTRS_31_INDEX_8;
    public static final int ATTRS_34_INDEX_17;
    public static final int ATTRS_1_INDEX_5;
    public static final int ATTRS_5_INDEX_9;
    public static final int ATTRS_9_INDEX_4;
    public static final int ATTRS_16_INDEX_1;
    public static final int ATTRS_22_INDEX_1;
    public static final int ATTRS_31_INDEX_9;
    public static final int ATTRS_34_INDEX_18;
    public static final int ATTRS_1_INDEX_6;
    public static final int ATTRS_5_INDEX_10;
    public static final int ATTRS_9_INDEX_5;
    public static final int ATTRS_16_INDEX_2;
    public static final int ATTRS_31_INDEX_10;
    public static final int ATTRS_34_INDEX_19;
    public static final int ATTRS_1_INDEX_7;
    public static final int ATTRS_5_INDEX_11;
    public static final int ATTRS_9_INDEX_6;
    public static final int ATTRS_23_INDEX_0;
    public static final int ATTRS_31_INDEX_11;
    public static final int ATTRS_34_INDEX_20;
    public static final int ATTRS_5_INDEX_12;
    public static final int ATTRS_9_INDEX_7;
    public static final int ATTRS_17_INDEX_0;
    public static final int ATTRS_23_INDEX_1;
    public static final int ATTRS_31_INDEX_12;
    public static final int ATTRS_34_INDEX_21;
    public static final int ATTRS_2_INDEX_0;
    public static final int ATTRS_5_INDEX_13;
    public static final int ATTRS_9_INDEX_8;
    public static final int ATTRS_17_INDEX_1;
    public static final int ATTRS_31_INDEX_13;
    public static final int ATTRS_34_INDEX_22;
    public static final int ATTRS_2_INDEX_1;
    public static final int ATTRS_5_INDEX_14;
    public static final int ATTRS_9_INDEX_9;
    public static final int ATTRS_17_INDEX_2;
    public static final int ATTRS_24_INDEX_0;
    public static final int ATTRS_31_INDEX_14;
    public static final int ATTRS_34_INDEX_23;
    public static final int ATTRS_2_INDEX_2;
    public static final int ATTRS_5_INDEX_15;
    public static final int ATTRS_9_INDEX_10;
    public static final int ATTRS_17_INDEX_3;
    public static final int ATTRS_24_INDEX_1;
    public static final int ATTRS_31_INDEX_15;
    public static final int ATTRS_34_INDEX_24;
    public static final int ATTRS_5_INDEX_16;
    public static final int ATTRS_9_INDEX_11;
    public static final int ATTRS_17_INDEX_4;
    public static final int ATTRS_24_INDEX_2;
    public static final int ATTRS_31_INDEX_16;
    public static final int ATTRS_34_INDEX_25;
    /**
     * ATTRS_3 has 12 slots, each named by ATTRS_3_INDEX_0 to ATTRS_3_INDEX_11. Slot 6 is the first
     * value above 2130969000 in that array: 2130969107.
     */
    public static final int ATTRS_3_INDEX_0;
    public static final int ATTRS_5_INDEX_17;
    public static final int ATTRS_9_INDEX_12;
    public static final int ATTRS_17_INDEX_5;
    public static final int ATTRS_31_INDEX_17;
    public static final int ATTRS_34_INDEX_26;
    public static final int ATTRS_3_INDEX_1;
    public static final int ATTRS_5_INDEX_18;
    public static final int ATTRS_9_INDEX_13;
    public static final int ATTRS_17_INDEX_6;
    public static final int ATTRS_25_INDEX_0;
    public static final int ATTRS_31_INDEX_18;
    public static final int ATTRS_34_INDEX_27;
    public static final int ATTRS_3_INDEX_2;
    public static final int ATTRS_5_INDEX_19;
    public static final int ATTRS_9_INDEX_14;
    public static final int ATTRS_17_INDEX_7;
    public static final int ATTRS_25_INDEX_1;
    public static final int ATTRS_31_INDEX_19;
    public static final int ATTRS_34_INDEX_28;
    public static final int ATTRS_3_INDEX_3;
    public static final int ATTRS_5_INDEX_20;
    public static final int ATTRS_9_INDEX_15;
    public static final int ATTRS_17_INDEX_8;
    public static final int ATTRS_25_INDEX_2;
    public static final int ATTRS_31_INDEX_20;
    public static final int ATTRS_34_INDEX_29;
    public static final int ATTRS_3_INDEX_4;
    public static final int ATTRS_5_INDEX_21;
    public static final int ATTRS_9_INDEX_16;
    public static final int ATTRS_17_INDEX_9;
    public static final int ATTRS_31_INDEX_21;
    public static final int ATTRS_34_INDEX_30;
    public static final int ATTRS_3_INDEX_5;
    public static final int ATTRS_5_INDEX_22;
    public static final int ATTRS_9_INDEX_17;
    public static final int ATTRS_17_INDEX_10;
    public static final int ATTRS_26_INDEX_0;
    public static final int ATTRS_31_INDEX_22;
    public static final int ATTRS_34_INDEX_31;
    public static final int ATTRS_3_INDEX_6;
    public static final int ATTRS_5_INDEX_23;
    public static final int ATTRS_9_INDEX_18;
    public static final int ATTRS_17_INDEX_11;
    public static final int ATTRS_26_INDEX_1;
    public static final int ATTRS_31_INDEX_23;
    public static final int ATTRS_34_INDEX_32;
    public static final int ATTRS_3_INDEX_7;
    public static final int ATTRS_5_INDEX_24;
    public static final int ATTRS_9_INDEX_19;
    public static final int ATTRS_17_INDEX_12;
    public static final int ATTRS_26_INDEX_2;
    public static final int ATTRS_31_INDEX_24;
    public static final int ATTRS_34_INDEX_33;
    public static final int ATTRS_3_INDEX_8;
    public static final int ATTRS_5_INDEX_25;
    public static final int ATTRS_9_INDEX_20;
    public static final int ATTRS_17_INDEX_13;
    public static final int ATTRS_26_INDEX_3;
    public static final int ATTRS_31_INDEX_25;
    public static final int ATTRS_34_INDEX_34;
    public static final int ATTRS_3_INDEX_9;
    public static final int ATTRS_5_INDEX_26;
    public static final int ATTRS_9_INDEX_21;
    public static final int ATTRS_17_INDEX_14;
    public static final int ATTRS_26_INDEX_4;
    public static final int ATTRS_34_INDEX_35;
    public static final int ATTRS_3_INDEX_10;
    public static final int ATTRS_5_INDEX_27;
    public static final int ATTRS_9_INDEX_22;
    public static final int ATTRS_17_INDEX_15;
    public static final int ATTRS_32_INDEX_0;
    public static final int ATTRS_34_INDEX_36;
    public static final int ATTRS_3_INDEX_11;
    public static final int ATTRS_5_INDEX_28;
    public static final int ATTRS_17_INDEX_16;
    public static final int ATTRS_27_INDEX_0;
    public static final int ATTRS_32_INDEX_1;
    public static final int ATTRS_34_INDEX_37;
    /**
     * These arrays are declared in the order their names sort as strings, so ATTRS_2 follows
     * ATTRS_19 and ATTRS_4 follows ATTRS_35, while the static block builds them in numeric order.
     * Neither order matters, because no array literal refers to another field. final fixes each
     * reference, not the elements, so a store into a slot changes what every reader of that array,
     * and every constant naming that slot, sees afterwards.
     */
    public static final int[] ATTRS_10;
    public static final int[] ATTRS_11;
    public static final int[] ATTRS_12;
    public static final int[] ATTRS_13;
    public static final int[] ATTRS_14;
    public static final int[] ATTRS_15;
    public static final int[] ATTRS_16;
    public static final int[] ATTRS_17;
    public static final int[] ATTRS_18;
    public static final int[] ATTRS_19;
    public static final int[] ATTRS_2;
    public static final int[] ATTRS_20;
    public static final int[] ATTRS_21;
    public static final int[] ATTRS_22;
    public static final int[] ATTRS_23;
    public static final int[] ATTRS_24;
    public static final int[] ATTRS_25;
    public static final int[] ATTRS_26;
    public static final int[] ATTRS_27;
    public static final int[] ATTRS_28;
    public static final int[] ATTRS_29;
    public static final int[] ATTRS_3;
    public static final int[] ATTRS_30;
    public static final int[] ATTRS_31;
    public static final int[] ATTRS_32;
    public static final int[] ATTRS_33;
    public static final int[] ATTRS_34;
    public static final int[] ATTRS_35;
    public static final int[] ATTRS_4;
    public static final int[] ATTRS_5;
    public static final int[] ATTRS_6;
    public static final int[] ATTRS_7;
    public static final int[] ATTRS_8;
    public static final int[] ATTRS_9;

    static {
        // Every index constant is assigned before any array is built. The two groups do not depend
        // on each other, so moving statements around is harmless. A blank static final must be
        // assigned exactly once on every path, so a repeated or dropped assignment here stops the
        // class from compiling.
        ATTRS_5_INDEX_29 = 29;
        ATTRS_10_INDEX_0 = 0;
        ATTRS_17_INDEX_19 = 19;
        ATTRS_32_INDEX_2 = 2;
        ATTRS_34_INDEX_38 = 38;
        ATTRS_4_INDEX_0 = 0;
        ATTRS_5_INDEX_30 = 30;
        ATTRS_10_INDEX_1 = 1;
        ATTRS_17_INDEX_20 = 20;
        ATTRS_28_INDEX_0 = 0;
        ATTRS_32_INDEX_3 = 3;
        ATTRS_34_INDEX_39 = 39;
        ATTRS_4_INDEX_1 = 1;
        ATTRS_5_INDEX_31 = 31;
        ATTRS_32_INDEX_4 = 4;
        ATTRS_34_INDEX_40 = 40;
        ATTRS_4_INDEX_2 = 2;
        ATTRS_5_INDEX_32 = 32;
        ATTRS_11_INDEX_0 = 0;
        ATTRS_18_INDEX_0 = 0;
        ATTRS_29_INDEX_0 = 0;
        ATTRS_32_INDEX_5 = 5;
        ATTRS_34_INDEX_41 = 41;
        ATTRS_4_INDEX_3 = 3;
        ATTRS_5_INDEX_33 = 33;
        ATTRS_11_INDEX_1 = 1;
        ATTRS_18_INDEX_1 = 1;
        ATTRS_29_INDEX_1 = 1;
        ATTRS_32_INDEX_6 = 6;
        ATTRS_34_INDEX_42 = 42;
        ATTRS_4_INDEX_4 = 4;
        ATTRS_5_INDEX_34 = 34;
        ATTRS_18_INDEX_2 = 2;
        ATTRS_29_INDEX_2 = 2;
        ATTRS_32_INDEX_7 = 7;
        ATTRS_34_INDEX_43 = 43;
        ATTRS_4_INDEX_5 = 5;
        ATTRS_5_INDEX_35 = 35;
        ATTRS_12_INDEX_0 = 0;
        ATTRS_29_INDEX_3 = 3;
        ATTRS_32_INDEX_8 = 8;
        ATTRS_34_INDEX_44 = 44;
        ATTRS_4_INDEX_6 = 6;
        ATTRS_5_INDEX_36 = 36;
        ATTRS_12_INDEX_1 = 1;
        ATTRS_19_INDEX_1 = 1;
        ATTRS_29_INDEX_4 = 4;
        ATTRS_32_INDEX_9 = 9;
        ATTRS_34_INDEX_45 = 45;
        ATTRS_4_INDEX_7 = 7;
        ATTRS_5_INDEX_37 = 37;
        ATTRS_12_INDEX_2 = 2;
        ATTRS_19_INDEX_2 = 2;
        ATTRS_29_INDEX_5 = 5;
        ATTRS_32_INDEX_10 = 10;
        ATTRS_34_INDEX_46 = 46;
        ATTRS_4_INDEX_8 = 8;
        ATTRS_5_INDEX_39 = 39;
        ATTRS_12_INDEX_3 = 3;
        ATTRS_19_INDEX_3 = 3;
        ATTRS_29_INDEX_6 = 6;
        ATTRS_32_INDEX_12 = 12;
        ATTRS_34_INDEX_47 = 47;
        ATTRS_4_INDEX_9 = 9;
        ATTRS_5_INDEX_40 = 40;
        ATTRS_12_INDEX_4 = 4;
        ATTRS_19_INDEX_4 = 4;
        ATTRS_29_INDEX_7 = 7;
        ATTRS_32_INDEX_14 = 14;
        ATTRS_34_INDEX_48 = 48;
        ATTRS_4_INDEX_10 = 10;
        ATTRS_5_INDEX_41 = 41;
        ATTRS_12_INDEX_5 = 5;
        ATTRS_19_INDEX_6 = 6;
        ATTRS_29_INDEX_8 = 8;
        ATTRS_34_INDEX_49 = 49;
        ATTRS_4_INDEX_11 = 11;
        ATTRS_12_INDEX_6 = 6;
        ATTRS_19_INDEX_7 = 7;
        ATTRS_29_INDEX_9 = 9;
        ATTRS_33_INDEX_0 = 0;
        ATTRS_34_INDEX_50 = 50;
        ATTRS_4_INDEX_12 = 12;
        ATTRS_6_INDEX_0 = 0;
        ATTRS_12_INDEX_7 = 7;
        ATTRS_19_INDEX_8 = 8;
        ATTRS_34_INDEX_51 = 51;
        ATTRS_4_INDEX_13 = 13;
        ATTRS_6_INDEX_1 = 1;
        ATTRS_12_INDEX_8 = 8;
        ATTRS_19_INDEX_9 = 9;
        ATTRS_30_INDEX_0 = 0;
        ATTRS_34_INDEX_0 = 0;
        ATTRS_34_INDEX_52 = 52;
        ATTRS_4_INDEX_14 = 14;
        ATTRS_6_INDEX_2 = 2;
        ATTRS_12_INDEX_9 = 9;
        ATTRS_30_INDEX_1 = 1;
        ATTRS_34_INDEX_1 = 1;
        ATTRS_34_INDEX_53 = 53;
        ATTRS_4_INDEX_15 = 15;
        ATTRS_6_INDEX_3 = 3;
        ATTRS_12_INDEX_10 = 10;
        ATTRS_20_INDEX_0 = 0;
        ATTRS_30_INDEX_2 = 2;
        ATTRS_34_INDEX_2 = 2;
        ATTRS_34_INDEX_54 = 54;
        ATTRS_4_INDEX_16 = 16;
        ATTRS_6_INDEX_4 = 4;
        ATTRS_12_INDEX_11 = 11;
        ATTRS_20_INDEX_1 = 1;
        ATTRS_30_INDEX_3 = 3;
        ATTRS_34_INDEX_3 = 3;
        ATTRS_34_INDEX_55 = 55;
        ATTRS_4_INDEX_17 = 17;
        ATTRS_6_INDEX_5 = 5;
        ATTRS_12_INDEX_12 = 12;
        ATTRS_20_INDEX_2 = 2;
        ATTRS_30_INDEX_4 = 4;
        ATTRS_34_INDEX_4 = 4;
        ATTRS_34_INDEX_56 = 56;
        ATTRS_4_INDEX_18 = 18;
        ATTRS_6_INDEX_6 = 6;
        ATTRS_12_INDEX_15 = 15;
        ATTRS_20_INDEX_3 = 3;
        ATTRS_30_INDEX_5 = 5;
        ATTRS_34_INDEX_5 = 5;
        ATTRS_34_INDEX_59 = 59;
        ATTRS_4_INDEX_19 = 19;
        ATTRS_12_INDEX_16 = 16;
        ATTRS_20_INDEX_4 = 4;
        ATTRS_30_INDEX_6 = 6;
        ATTRS_34_INDEX_6 = 6;
        ATTRS_34_INDEX_60 = 60;
        ATTRS_4_INDEX_20 = 20;
        ATTRS_7_INDEX_0 = 0;
        ATTRS_20_INDEX_5 = 5;
        ATTRS_30_INDEX_7 = 7;
        ATTRS_34_INDEX_7 = 7;
        ATTRS_34_INDEX_61 = 61;
        ATTRS_7_INDEX_1 = 1;
        ATTRS_13_INDEX_0 = 0;
        ATTRS_20_INDEX_6 = 6;
        ATTRS_34_INDEX_8 = 8;
        ATTRS_34_INDEX_62 = 62;
        ATTRS_5_INDEX_0 = 0;
        ATTRS_20_INDEX_7 = 7;
        ATTRS_31_INDEX_0 = 0;
        ATTRS_34_INDEX_9 = 9;
        ATTRS_34_INDEX_63 = 63;
        ATTRS_5_INDEX_1 = 1;
        ATTRS_8_INDEX_0 = 0;
        ATTRS_14_INDEX_0 = 0;
        ATTRS_20_INDEX_8 = 8;
        ATTRS_31_INDEX_1 = 1;
        ATTRS_34_INDEX_10 = 10;
        ATTRS_34_INDEX_64 = 64;
        ATTRS_5_INDEX_2 = 2;
        ATTRS_8_INDEX_1 = 1;
        ATTRS_14_INDEX_1 = 1;
        ATTRS_20_INDEX_9 = 9;
        ATTRS_31_INDEX_2 = 2;
        ATTRS_34_INDEX_11 = 11;
        ATTRS_34_INDEX_65 = 65;
        ATTRS_5_INDEX_3 = 3;
        ATTRS_8_INDEX_2 = 2;
        ATTRS_31_INDEX_3 = 3;
        ATTRS_34_INDEX_12 = 12;
        ATTRS_34_INDEX_66 = 66;
        ATTRS_1_INDEX_0 = 0;
        ATTRS_5_INDEX_4 = 4;
        ATTRS_15_INDEX_0 = 0;
        ATTRS_21_INDEX_0 = 0;
        ATTRS_31_INDEX_4 = 4;
        ATTRS_34_INDEX_13 = 13;
        ATTRS_1_INDEX_1 = 1;
        ATTRS_5_INDEX_5 = 5;
        ATTRS_9_INDEX_0 = 0;
        ATTRS_15_INDEX_1 = 1;
        ATTRS_21_INDEX_1 = 1;
        ATTRS_31_INDEX_5 = 5;
        ATTRS_34_INDEX_14 = 14;
        ATTRS_35_INDEX_0 = 0;
        ATTRS_1_INDEX_2 = 2;
        ATTRS_5_INDEX_6 = 6;
        ATTRS_9_INDEX_1 = 1;
        ATTRS_15_INDEX_2 = 2;
        ATTRS_21_INDEX_2 = 2;
        ATTRS_31_INDEX_6 = 6;
        ATTRS_34_INDEX_15 = 15;
        ATTRS_35_INDEX_1 = 1;
        ATTRS_1_INDEX_3 = 3;
        ATTRS_5_INDEX_7 = 7;
        ATTRS_9_INDEX_2 = 2;
        ATTRS_31_INDEX_7 = 7;
        ATTRS_34_INDEX_16 = 16;
        ATTRS_35_INDEX_2 = 2;
        ATTRS_1_INDEX_4 = 4;
        ATTRS_5_INDEX_8 = 8;
        ATTRS_9_INDEX_3 = 3;
        ATTRS_16_INDEX_0 = 0;
        ATTRS_22_INDEX_0 = 0;
        ATTRS_31_INDEX_8 = 8;
        ATTRS_34_INDEX_17 = 17;
        ATTRS_1_INDEX_5 = 5;
        ATTRS_5_INDEX_9 = 9;
        ATTRS_9_INDEX_4 = 4;
        ATTRS_16_INDEX_1 = 1;
        ATTRS_22_INDEX_1 = 1;
        ATTRS_31_INDEX_9 = 9;
        ATTRS_34_INDEX_18 = 18;
        ATTRS_1_INDEX_6 = 6;
        ATTRS_5_INDEX_10 = 10;
        ATTRS_9_INDEX_5 = 5;
        ATTRS_16_INDEX_2 = 2;
        ATTRS_31_INDEX_10 = 10;
        ATTRS_34_INDEX_19 = 19;
        ATTRS_1_INDEX_7 = 7;
        ATTRS_5_INDEX_11 = 11;
        ATTRS_9_INDEX_6 = 6;
        ATTRS_23_INDEX_0 = 0;
        ATTRS_31_INDEX_11 = 11;
        ATTRS_34_INDEX_20 = 20;
        ATTRS_5_INDEX_12 = 12;
        ATTRS_9_INDEX_7 = 7;
        ATTRS_17_INDEX_0 = 0;
        ATTRS_23_INDEX_1 = 1;
        ATTRS_31_INDEX_12 = 12;
        ATTRS_34_INDEX_21 = 21;
        ATTRS_2_INDEX_0 = 0;
        ATTRS_5_INDEX_13 = 13;
        ATTRS_9_INDEX_8 = 8;
        ATTRS_17_INDEX_1 = 1;
        ATTRS_31_INDEX_13 = 13;
        ATTRS_34_INDEX_22 = 22;
        ATTRS_2_INDEX_1 = 1;
        ATTRS_5_INDEX_14 = 14;
        ATTRS_9_INDEX_9 = 9;
        ATTRS_17_INDEX_2 = 2;
        ATTRS_24_INDEX_0 = 0;
        ATTRS_31_INDEX_14 = 14;
        ATTRS_34_INDEX_23 = 23;
        ATTRS_2_INDEX_2 = 2;
        ATTRS_5_INDEX_15 = 15;
        ATTRS_9_INDEX_10 = 10;
        ATTRS_17_INDEX_3 = 3;
        ATTRS_24_INDEX_1 = 1;
        ATTRS_31_INDEX_15 = 15;
        ATTRS_34_INDEX_24 = 24;
        ATTRS_5_INDEX_16 = 16;
        ATTRS_9_INDEX_11 = 11;
        ATTRS_17_INDEX_4 = 4;
        ATTRS_24_INDEX_2 = 2;
        ATTRS_31_INDEX_16 = 16;
        ATTRS_34_INDEX_25 = 25;
        ATTRS_3_INDEX_0 = 0;
        ATTRS_5_INDEX_17 = 17;
        ATTRS_9_INDEX_12 = 12;
        ATTRS_17_INDEX_5 = 5;
        ATTRS_31_INDEX_17 = 17;
        ATTRS_34_INDEX_26 = 26;
        ATTRS_3_INDEX_1 = 1;
        ATTRS_5_INDEX_18 = 18;
        ATTRS_9_INDEX_13 = 13;
        ATTRS_17_INDEX_6 = 6;
        ATTRS_25_INDEX_0 = 0;
        ATTRS_31_INDEX_18 = 18;
        ATTRS_34_INDEX_27 = 27;
        ATTRS_3_INDEX_2 = 2;
        ATTRS_5_INDEX_19 = 19;
        ATTRS_9_INDEX_14 = 14;
        ATTRS_17_INDEX_7 = 7;
        ATTRS_25_INDEX_1 = 1;
        ATTRS_31_INDEX_19 = 19;
        ATTRS_34_INDEX_28 = 28;
        ATTRS_3_INDEX_3 = 3;
        ATTRS_5_INDEX_20 = 20;
        ATTRS_9_INDEX_15 = 15;
        ATTRS_17_INDEX_8 = 8;
        ATTRS_25_INDEX_2 = 2;
        ATTRS_31_INDEX_20 = 20;
        ATTRS_34_INDEX_29 = 29;
        ATTRS_3_INDEX_4 = 4;
        ATTRS_5_INDEX_21 = 21;
        ATTRS_9_INDEX_16 = 16;
        ATTRS_17_INDEX_9 = 9;
        ATTRS_31_INDEX_21 = 21;
        ATTRS_34_INDEX_30 = 30;
        ATTRS_3_INDEX_5 = 5;
        ATTRS_5_INDEX_22 = 22;
        ATTRS_9_INDEX_17 = 17;
        ATTRS_17_INDEX_10 = 10;
        ATTRS_26_INDEX_0 = 0;
        ATTRS_31_INDEX_22 = 22;
        ATTRS_34_INDEX_31 = 31;
        ATTRS_3_INDEX_6 = 6;
        ATTRS_5_INDEX_23 = 23;
        ATTRS_9_INDEX_18 = 18;
        ATTRS_17_INDEX_11 = 11;
        ATTRS_26_INDEX_1 = 1;
        ATTRS_31_INDEX_23 = 23;
        ATTRS_34_INDEX_32 = 32;
        ATTRS_3_INDEX_7 = 7;
        ATTRS_5_INDEX_24 = 24;
        ATTRS_9_INDEX_19 = 19;
        ATTRS_17_INDEX_12 = 12;
        ATTRS_26_INDEX_2 = 2;
        ATTRS_31_INDEX_24 = 24;
        ATTRS_34_INDEX_33 = 33;
        ATTRS_3_INDEX_8 = 8;
        ATTRS_5_INDEX_25 = 25;
        ATTRS_9_INDEX_20 = 20;
        ATTRS_17_INDEX_13 = 13;
        ATTRS_26_INDEX_3 = 3;
        ATTRS_31_INDEX_25 = 25;
        ATTRS_34_INDEX_34 = 34;
        ATTRS_3_INDEX_9 = 9;
        ATTRS_5_INDEX_26 = 26;
        ATTRS_9_INDEX_21 = 21;
        ATTRS_17_INDEX_14 = 14;
        ATTRS_26_INDEX_4 = 4;
        ATTRS_34_INDEX_35 = 35;
        ATTRS_3_INDEX_10 = 10;
        ATTRS_5_INDEX_27 = 27;
        ATTRS_9_INDEX_22 = 22;
        ATTRS_17_INDEX_15 = 15;
        ATTRS_32_INDEX_0 = 0;
        ATTRS_34_INDEX_36 = 36;
        ATTRS_3_INDEX_11 = 11;
        ATTRS_5_INDEX_28 = 28;
        ATTRS_17_INDEX_16 = 16;
        ATTRS_27_INDEX_0 = 0;
        ATTRS_32_INDEX_1 = 1;
        ATTRS_34_INDEX_37 = 37;
        // Each array literal fixes its array's length, and every constant for that array must stay
        // below it. The entries appear in ascending numeric order in each array built here.
        // Inserting a value mid-array shifts every later entry up one slot, so each constant
        // naming a later slot would then select a different value.
        ATTRS_1 = new int[]{16842964, 16843919, 16844096, 2130968980, 2130969003, 2130969259, 2130969260, 2130969560};
        // Three slots, named by ATTRS_2_INDEX_0 to ATTRS_2_INDEX_2. The values are consecutive,
        // 2130969255 to 2130969257.
        ATTRS_2 = new int[]{2130969255, 2130969256, 2130969257};
        ATTRS_3 = new int[]{2130968654, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969107, 2130969108, 2130969328, 2130969396, 2130969810, 2130969811};
        // The same value can sit at different slots in different arrays. 2130969500 is slot 20
        // here, slot 37 of ATTRS_5, slot 0 of ATTRS_23 and slot 57 of ATTRS_34. A constant used on
        // an array other than its own therefore reads an unrelated entry or overruns:
        // ATTRS_23[ATTRS_4_INDEX_20] throws, since ATTRS_23 has only two slots.
        ATTRS_4 = new int[]{16843039, 16843040, 16843840, 2130968664, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 2130968700, 2130968701, 2130969084, 2130969285, 2130969286, 2130969287, 2130969408, 2130969410, 2130969411, 2130969414, 2130969500, 2130969503};
        // This is the second-largest array, at 42 entries. Its first seven values, 16842804
        // through 16843237, are all smaller than the rest. Slots 25 to 31 hold the consecutive run
        // 2130968812 to 2130968818, so ATTRS_5_INDEX_25 through ATTRS_5_INDEX_31 select those in
        // order.
        ATTRS_5 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968766, 2130968767, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968789, 2130968790, 2130968791, 2130968793, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968994, 2130969096, 2130969112, 2130969117, 2130969476, 2130969500, 2130969503, 2130969511, 2130969662, 2130969677};
        ATTRS_6 = new int[]{2130968765, 2130968785, 2130968786, 2130968787, 2130969497, 2130969524, 2130969525};
        ATTRS_7 = new int[]{2130968808, 2130968811};
        ATTRS_8 = new int[]{2130968809, 2130969316, 2130969498};
        // Twenty-three slots, each named by ATTRS_9_INDEX_0 to ATTRS_9_INDEX_22. Slots 4 to 11
        // hold the consecutive run 2130969005 to 2130969012, and ATTRS_9_INDEX_22 picks
        // 2130969755.
        ATTRS_9 = new int[]{2130968823, 2130968824, 2130968825, 2130968897, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969019, 2130969077, 2130969331, 2130969483, 2130969485, 2130969561, 2130969705, 2130969707, 2130969708, 2130969715, 2130969755};
        ATTRS_10 = new int[]{2130969193, 2130969194};
        ATTRS_11 = new int[]{2130968691, 2130968692};
        ATTRS_12 = new int[]{16842766, 2130968664, 2130968665, 2130968706, 2130968980, 2130968994, 2130969025, 2130969026, 2130969096, 2130969109, 2130969330, 2130969447, 2130969476, 2130969500, 2130969503, 2130969511, 2130969805};
        // This holds the same single value as ATTRS_11[0] but is a separate array object. ==
        // between the two arrays is false, and a store into one does not reach the other.
        ATTRS_13 = new int[]{2130968691};
        ATTRS_14 = new int[]{2130969168, 2130969263};
        ATTRS_15 = new int[]{16843017, 16843264, 2130969078};
        ATTRS_16 = new int[]{16843296, 2130969521, 2130969522};
        ATTRS_17 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968907, 2130968980, 2130969110, 2130969113, 2130969115, 2130969116, 2130969118, 2130969119, 2130969476, 2130969500, 2130969503, 2130969562, 2130969563};
        ATTRS_18 = new int[]{2130968764, 2130969497, 2130969525};
        ATTRS_19 = new int[]{16843277, 2130968932, 2130968933, 2130968934, 2130968935, 2130969395, 2130969459, 2130969836, 2130969837, 2130969838};
        ATTRS_20 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969149, 2130969161, 2130969162, 2130969169, 2130969170, 2130969174};
        ATTRS_21 = new int[]{2130968738, 2130968758, 2130969806};
        // This is ATTRS_21 without its middle entry. As a result, 2130969806 sits at slot 2 of
        // ATTRS_21 but at slot 1 here, and ATTRS_21_INDEX_2 used on this array overruns its two
        // slots.
        ATTRS_22 = new int[]{2130968738, 2130969806};
        ATTRS_23 = new int[]{2130969500, 2130969503};
        ATTRS_24 = new int[]{16843958, 16844159, 2130969262};
        // This matches ATTRS_24 except for slot 0, which holds 16842804 here and 16843958 there.
        // The constants for the two arrays take the same values 0 to 2 but are separate fields.
        ATTRS_25 = new int[]{16842804, 16844159, 2130969262};
        ATTRS_26 = new int[]{2130969281, 2130969283, 2130969389, 2130969571, 2130969706};
        // Its single value equals slot 1 of ATTRS_8, yet ATTRS_27_INDEX_0 is 0 and ATTRS_8_INDEX_1
        // is 1, so the two constants reach the same value through different arrays.
        ATTRS_27 = new int[]{2130969316};
        ATTRS_28 = new int[]{2130968698};
        ATTRS_29 = new int[]{2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912};
        ATTRS_30 = new int[]{16843039, 2130968612, 2130968632, 2130968659, 2130968664, 2130968665, 2130968980, 2130969326};
        // Slots are positions, not offsets from the first value. The values run 2130969584 to
        // 2130969605 in slots 0 to 21 and then skip: 2130969607 is slot 22, although 2130969607 -
        // 2130969584 is 23. Slots 23 to 25 hold 2130969609 to 2130969611.
        ATTRS_31 = new int[]{2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969607, 2130969609, 2130969610, 2130969611};
        // Slots 0 to 5 hold 16842901 to 16842907 with 16842905 absent. This is why slot 4 holds
        // 16842906 and not 16842905.
        ATTRS_32 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969066, 2130969075, 2130969617, 2130969672};
        ATTRS_33 = new int[]{2130969667};
        // This is the largest array, with 67 entries. The slots in each consecutive run map to
        // adjacent constants: slots 7 to 17 are 2130968713 to 2130968723, slots 18 to 23 are
        // 2130968913 to 2130968918, and slots 24 to 29 are 2130968986 to 2130968991.
        ATTRS_34 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969004, 2130969091, 2130969092, 2130969093, 2130969094, 2130969101, 2130969102, 2130969103, 2130969104, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969431, 2130969432, 2130969433, 2130969443, 2130969444, 2130969445, 2130969500, 2130969503, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969575, 2130969576, 2130969577};
        // This is the last assignment in the block. Once it completes, the class is initialized
        // and every field holds its final value. ATTRS_35 has three slots, named by
        // ATTRS_35_INDEX_0 to ATTRS_35_INDEX_2. Its slot 0 holds 16842804, the same value as slot
        // 0 of ATTRS_5 and ATTRS_25.
        ATTRS_35 = new int[]{16842804, 2130968992, 2130968993};
    }
}
