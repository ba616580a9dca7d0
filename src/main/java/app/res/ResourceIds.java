/*
 * Holds a fixed table of named int constants followed by named int arrays, with no methods and no
 * other state. Each int field is public static final with a literal value, so the compiler copies
 * the number into every class that reads it. Each array is created by this class's static
 * initializer the first time the class is initialized. Int values repeat freely across fields: the
 * value 0 alone is held by ID_A6, ID_B3, ID_D and many more, so a value never identifies a single
 * field. Each array holds distinct values in strictly ascending order, and some arrays share
 * values or have identical contents.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and an instance would carry no data. Callers
 * reach members through the class name, as in ResourceIds.ID_A0 or ResourceIds.IDS_a.
 */
public final class ResourceIds {
	/**
	 * These ints are constant variables in the Java language sense, so they are inlined at compile
	 * time. Reading ResourceIds.ID_A0 elsewhere compiles to the literal 17 and does not initialize
	 * this class. A value changed here is seen only by classes recompiled along with it. Fields
	 * are sorted by name, not by value: uppercase before lowercase, and a bare letter before its
	 * forms with a digit. Neighbouring lines therefore rarely hold neighbouring numbers.
	 */
	public static final int ID_A0 = 17;
	/**
	 * Uppercase names ending in 1 climb by one from ID_A1 at 11 to ID_I1 at 19, nine letters
	 * holding nine values. They then start over with ID_K1 at 0 and ID_L1 at 1, and again with
	 * ID_Y1 at 0 and ID_Z1 at 1. A value follows from a letter's place only inside one such run.
	 */
	public static final int ID_A1 = 11;
	public static final int ID_A2 = 2;
	public static final int ID_A4 = 8;
	/**
	 * Uppercase names ending in 6 start here at 0 and mostly step by one. ID_D6 is 3 and ID_E6 is
	 * 5, so 4 is skipped; ID_J6 is 10 and ID_K6 is 12, skipping 11; then ID_L6 jumps to 17 and
	 * ID_M6 to 19. A second run goes from ID_Q6 at 0 to ID_Z6 at 9, with ID_O6 also 0. The two
	 * runs overlap, so ID_B6 and ID_R6 are both 1.
	 */
	public static final int ID_A6 = 0;
	/**
	 * Names ending in 7 form one long run that crosses letter case. ID_a7 through ID_z7 hold 10
	 * through 35, ID_A7 continues at 36, ID_Z7 reaches 63, and ID_a8 adds 64. The only break is
	 * between ID_S7 at 54 and ID_T7 at 57, so none of these names holds 55 or 56.
	 */
	public static final int ID_A7 = 36;
	public static final int ID_B0 = 18;
	public static final int ID_B1 = 12;
	/**
	 * ID_B3, ID_A6, ID_D and ID_N all equal 0, so a Java switch cannot use two of them as case
	 * labels in the same statement; duplicate constant labels are a compile error. Any code that
	 * maps a value back to a field name, for example by scanning these fields with reflection,
	 * gets several matches for 0 and for many other values.
	 */
	public static final int ID_B3 = 0;
	public static final int ID_B4 = 9;
	public static final int ID_B6 = 1;
	public static final int ID_B7 = 37;
	public static final int ID_C0 = 19;
	public static final int ID_C1 = 13;
	public static final int ID_C3 = 1;
	public static final int ID_C4 = 10;
	public static final int ID_C6 = 2;
	public static final int ID_C7 = 38;
	/**
	 * ID_D through ID_J hold 0 through 6 in letter order, ID_N is 0 on its own, and ID_P through
	 * ID_Z hold 0 through 10. Within a run the value is the letter's distance from the run's first
	 * letter, so ID_W is 7 because W comes seven letters after P. Lowercase bare letters start
	 * over twice more: ID_l through ID_s hold 0 to 7, and ID_v and ID_w hold 0 and 1.
	 */
	public static final int ID_D = 0;
	public static final int ID_D0 = 20;
	public static final int ID_D1 = 14;
	public static final int ID_D3 = 2;
	public static final int ID_D6 = 3;
	public static final int ID_D7 = 39;
	public static final int ID_E = 1;
	public static final int ID_E0 = 21;
	public static final int ID_E1 = 15;
	public static final int ID_E3 = 3;
	public static final int ID_E5 = 0;
	public static final int ID_E6 = 5;
	public static final int ID_E7 = 40;
	public static final int ID_F = 2;
	public static final int ID_F0 = 22;
	public static final int ID_F1 = 16;
	public static final int ID_F3 = 4;
	/**
	 * ID_F4 restarts the uppercase names ending in 4 at 0. They climb one per letter to ID_Z4 at
	 * 20, twenty letters later. ID_A4 through ID_C4, at 8 to 10, therefore share their values with
	 * ID_N4 through ID_P4.
	 */
	public static final int ID_F4 = 0;
	public static final int ID_F5 = 1;
	public static final int ID_F6 = 6;
	public static final int ID_F7 = 41;
	public static final int ID_G = 3;
	public static final int ID_G0 = 23;
	/**
	 * ID_G1 is 17, as are ID_A0, ID_L6, ID_j2, ID_q6 and ID_h7. Fields with different suffixes
	 * share values as freely as fields with the same suffix. Nothing in this class ties such equal
	 * fields together, and changing one leaves the others as they are.
	 */
	public static final int ID_G1 = 17;
	public static final int ID_G3 = 5;
	public static final int ID_G4 = 1;
	public static final int ID_G5 = 2;
	public static final int ID_G6 = 7;
	public static final int ID_G7 = 42;
	public static final int ID_H = 4;
	public static final int ID_H0 = 24;
	public static final int ID_H1 = 18;
	public static final int ID_H3 = 6;
	public static final int ID_H4 = 2;
	public static final int ID_H5 = 3;
	public static final int ID_H6 = 8;
	public static final int ID_H7 = 43;
	public static final int ID_I = 5;
	public static final int ID_I0 = 25;
	public static final int ID_I1 = 19;
	public static final int ID_I3 = 7;
	public static final int ID_I4 = 3;
	public static final int ID_I5 = 4;
	public static final int ID_I6 = 9;
	public static final int ID_I7 = 44;
	public static final int ID_J = 6;
	public static final int ID_J0 = 26;
	public static final int ID_J3 = 8;
	public static final int ID_J4 = 4;
	public static final int ID_J5 = 5;
	public static final int ID_J6 = 10;
	public static final int ID_J7 = 45;
	public static final int ID_K0 = 27;
	public static final int ID_K1 = 0;
	public static final int ID_K3 = 9;
	public static final int ID_K4 = 5;
	public static final int ID_K5 = 6;
	public static final int ID_K6 = 12;
	public static final int ID_K7 = 46;
	public static final int ID_L0 = 28;
	public static final int ID_L1 = 1;
	public static final int ID_L4 = 6;
	public static final int ID_L5 = 7;
	public static final int ID_L6 = 17;
	public static final int ID_L7 = 47;
	public static final int ID_M0 = 29;
	public static final int ID_M4 = 7;
	public static final int ID_M6 = 19;
	public static final int ID_M7 = 48;
	public static final int ID_N = 0;
	public static final int ID_N0 = 30;
	public static final int ID_N3 = 0;
	public static final int ID_N4 = 8;
	public static final int ID_N7 = 49;
	public static final int ID_O0 = 31;
	public static final int ID_O3 = 1;
	public static final int ID_O4 = 9;
	public static final int ID_O6 = 0;
	public static final int ID_O7 = 50;
	public static final int ID_P = 0;
	public static final int ID_P0 = 32;
	public static final int ID_P4 = 10;
	public static final int ID_P7 = 51;
	public static final int ID_Q = 1;
	public static final int ID_Q0 = 33;
	public static final int ID_Q3 = 0;
	public static final int ID_Q4 = 11;
	public static final int ID_Q6 = 0;
	public static final int ID_Q7 = 52;
	public static final int ID_R = 2;
	public static final int ID_R0 = 34;
	public static final int ID_R3 = 1;
	public static final int ID_R4 = 12;
	public static final int ID_R6 = 1;
	public static final int ID_R7 = 53;
	public static final int ID_S = 3;
	public static final int ID_S0 = 35;
	public static final int ID_S2 = 0;
	public static final int ID_S4 = 13;
	public static final int ID_S6 = 2;
	public static final int ID_S7 = 54;
	public static final int ID_T = 4;
	public static final int ID_T0 = 36;
	public static final int ID_T3 = 0;
	public static final int ID_T4 = 14;
	public static final int ID_T5 = 0;
	public static final int ID_T6 = 3;
	public static final int ID_T7 = 57;
	public static final int ID_U = 5;
	public static final int ID_U0 = 37;
	public static final int ID_U2 = 0;
	public static final int ID_U3 = 1;
	public static final int ID_U4 = 15;
	public static final int ID_U6 = 4;
	public static final int ID_U7 = 58;
	public static final int ID_V = 6;
	/**
	 * ID_U0 is 37 and ID_V0 is 39, so uppercase names ending in 0 skip 38 here, though ID_C7 holds
	 * 38. From ID_A0 at 17 up to ID_U0 at 37 the values rise by exactly one per letter, which
	 * makes ID_K0 27 because K is ten letters after A.
	 */
	public static final int ID_V0 = 39;
	public static final int ID_V2 = 1;
	public static final int ID_V4 = 16;
	public static final int ID_V5 = 0;
	public static final int ID_V6 = 5;
	public static final int ID_V7 = 59;
	public static final int ID_W = 7;
	public static final int ID_W0 = 40;
	public static final int ID_W2 = 2;
	public static final int ID_W3 = 0;
	public static final int ID_W4 = 17;
	public static final int ID_W5 = 1;
	public static final int ID_W6 = 6;
	public static final int ID_W7 = 60;
	public static final int ID_X = 8;
	public static final int ID_X0 = 41;
	public static final int ID_X2 = 3;
	public static final int ID_X3 = 1;
	public static final int ID_X4 = 18;
	public static final int ID_X5 = 2;
	public static final int ID_X6 = 7;
	public static final int ID_X7 = 61;
	public static final int ID_Y = 9;
	public static final int ID_Y1 = 0;
	public static final int ID_Y2 = 4;
	public static final int ID_Y3 = 2;
	public static final int ID_Y4 = 19;
	public static final int ID_Y6 = 8;
	public static final int ID_Y7 = 62;
	public static final int ID_Z = 10;
	/**
	 * ID_Z0 breaks the climb of the uppercase names ending in 0 and holds 0, the same value as
	 * ID_j0, which starts the lowercase names ending in 0.
	 */
	public static final int ID_Z0 = 0;
	public static final int ID_Z1 = 1;
	public static final int ID_Z2 = 5;
	public static final int ID_Z4 = 20;
	public static final int ID_Z5 = 0;
	public static final int ID_Z6 = 9;
	public static final int ID_Z7 = 63;
	/**
	 * Lowercase names ending in 0 form two overlapping runs. ID_j0 to ID_z0 climb from 0 to 16,
	 * and the count continues in ID_A0 at 17. ID_a0 to ID_f0 hold 11 to 16, the same numbers as
	 * ID_u0 to ID_z0; ID_c0 and ID_w0, for example, are both 13.
	 */
	public static final int ID_a0 = 11;
	public static final int ID_a1 = 1;
	public static final int ID_a3 = 6;
	public static final int ID_a4 = 0;
	/**
	 * Lowercase names ending in 6 start at 1 rather than 0 and rise one per letter without a gap
	 * to ID_y6 at 25. For example, ID_k6 is 11 because k is ten letters after a. No int field ends
	 * in z6; that name belongs only to the array IDS_z6.
	 */
	public static final int ID_a6 = 1;
	public static final int ID_a7 = 10;
	/**
	 * At 64, ID_a8 holds the largest value among the int fields, and 0 is the smallest, so every
	 * one of them fits in a byte or a short without loss.
	 */
	public static final int ID_a8 = 64;
	public static final int ID_b0 = 12;
	public static final int ID_b1 = 2;
	public static final int ID_b2 = 0;
	public static final int ID_b3 = 7;
	public static final int ID_b4 = 1;
	public static final int ID_b6 = 2;
	public static final int ID_b7 = 11;
	public static final int ID_c0 = 13;
	public static final int ID_c1 = 3;
	public static final int ID_c2 = 1;
	public static final int ID_c3 = 8;
	public static final int ID_c4 = 2;
	public static final int ID_c6 = 3;
	public static final int ID_c7 = 12;
	/**
	 * Names ending in 8 do not form one run. ID_a8 continues the run of names ending in 7 at 64,
	 * while ID_c8, ID_d8 and ID_e8 start again at 0, 1 and 2.
	 */
	public static final int ID_c8 = 0;
	public static final int ID_d0 = 14;
	public static final int ID_d1 = 4;
	public static final int ID_d2 = 2;
	public static final int ID_d3 = 9;
	public static final int ID_d6 = 4;
	public static final int ID_d7 = 13;
	public static final int ID_d8 = 1;
	public static final int ID_e0 = 15;
	public static final int ID_e1 = 5;
	public static final int ID_e2 = 3;
	public static final int ID_e3 = 10;
	public static final int ID_e6 = 5;
	public static final int ID_e7 = 14;
	public static final int ID_e8 = 2;
	public static final int ID_f0 = 16;
	public static final int ID_f1 = 6;
	public static final int ID_f2 = 4;
	public static final int ID_f3 = 11;
	public static final int ID_f4 = 0;
	public static final int ID_f6 = 6;
	public static final int ID_f7 = 15;
	public static final int ID_g2 = 5;
	public static final int ID_g3 = 12;
	public static final int ID_g4 = 1;
	public static final int ID_g5 = 0;
	public static final int ID_g6 = 7;
	public static final int ID_g7 = 16;
	public static final int ID_h2 = 6;
	public static final int ID_h3 = 13;
	public static final int ID_h4 = 2;
	public static final int ID_h6 = 8;
	public static final int ID_h7 = 17;
	public static final int ID_i1 = 0;
	public static final int ID_i2 = 7;
	public static final int ID_i3 = 14;
	public static final int ID_i6 = 9;
	public static final int ID_i7 = 18;
	public static final int ID_j0 = 0;
	public static final int ID_j1 = 1;
	/**
	 * ID_i2 is 7, and ID_j2 jumps to 17. The names ending in 2 then climb to ID_n2 at 21 and jump
	 * again to ID_o2 at 24, leaving 8 to 16, 22 and 23 unused by these names. ID_r2, ID_t2 and
	 * ID_y2 each restart at 0.
	 */
	public static final int ID_j2 = 17;
	public static final int ID_j3 = 15;
	public static final int ID_j6 = 10;
	public static final int ID_j7 = 19;
	public static final int ID_k0 = 1;
	public static final int ID_k2 = 18;
	public static final int ID_k3 = 16;
	public static final int ID_k6 = 11;
	public static final int ID_k7 = 20;
	public static final int ID_l = 0;
	public static final int ID_l0 = 2;
	public static final int ID_l1 = 0;
	public static final int ID_l2 = 19;
	/**
	 * ID_k3 is 16 and ID_l3 is 19, skipping 17 and 18. Later, ID_o3 and ID_s3 each restart a run,
	 * at 0 and 1. ID_v3 at 4 is followed by ID_w3 at 6, so 5 is skipped there too.
	 */
	public static final int ID_l3 = 19;
	public static final int ID_l5 = 0;
	public static final int ID_l6 = 12;
	public static final int ID_l7 = 21;
	public static final int ID_m = 1;
	public static final int ID_m0 = 3;
	public static final int ID_m1 = 1;
	public static final int ID_m2 = 20;
	public static final int ID_m3 = 20;
	public static final int ID_m6 = 13;
	public static final int ID_m7 = 22;
	public static final int ID_n = 2;
	public static final int ID_n0 = 4;
	public static final int ID_n1 = 2;
	public static final int ID_n2 = 21;
	public static final int ID_n5 = 0;
	public static final int ID_n6 = 14;
	public static final int ID_n7 = 23;
	public static final int ID_o = 3;
	public static final int ID_o0 = 5;
	public static final int ID_o2 = 24;
	public static final int ID_o3 = 0;
	public static final int ID_o6 = 15;
	public static final int ID_o7 = 24;
	public static final int ID_p = 4;
	public static final int ID_p0 = 6;
	public static final int ID_p1 = 0;
	public static final int ID_p2 = 25;
	public static final int ID_p3 = 1;
	public static final int ID_p6 = 16;
	public static final int ID_p7 = 25;
	public static final int ID_q = 5;
	public static final int ID_q0 = 7;
	public static final int ID_q1 = 1;
	public static final int ID_q3 = 2;
	public static final int ID_q5 = 0;
	public static final int ID_q6 = 17;
	public static final int ID_q7 = 26;
	public static final int ID_r = 6;
	public static final int ID_r0 = 8;
	public static final int ID_r1 = 2;
	public static final int ID_r2 = 0;
	public static final int ID_r5 = 1;
	public static final int ID_r6 = 18;
	public static final int ID_r7 = 27;
	public static final int ID_s = 7;
	public static final int ID_s0 = 9;
	public static final int ID_s1 = 3;
	public static final int ID_s3 = 1;
	/**
	 * Lowercase names ending in 4 come in three short groups, ID_a4 to ID_c4, ID_f4 to ID_h4 and
	 * ID_s4 to ID_z4, each starting at 0. So ID_b4, ID_g4 and ID_t4 are all 1.
	 */
	public static final int ID_s4 = 0;
	public static final int ID_s5 = 2;
	public static final int ID_s6 = 19;
	public static final int ID_s7 = 28;
	public static final int ID_t0 = 10;
	public static final int ID_t1 = 4;
	public static final int ID_t2 = 0;
	public static final int ID_t3 = 2;
	public static final int ID_t4 = 1;
	public static final int ID_t5 = 3;
	public static final int ID_t6 = 20;
	public static final int ID_t7 = 29;
	public static final int ID_u0 = 11;
	public static final int ID_u1 = 5;
	public static final int ID_u2 = 1;
	public static final int ID_u3 = 3;
	public static final int ID_u4 = 2;
	public static final int ID_u5 = 4;
	public static final int ID_u6 = 21;
	public static final int ID_u7 = 30;
	public static final int ID_v = 0;
	public static final int ID_v0 = 12;
	public static final int ID_v1 = 6;
	public static final int ID_v3 = 4;
	public static final int ID_v4 = 3;
	public static final int ID_v5 = 5;
	public static final int ID_v6 = 22;
	public static final int ID_v7 = 31;
	public static final int ID_w = 1;
	public static final int ID_w0 = 13;
	public static final int ID_w1 = 7;
	public static final int ID_w3 = 6;
	public static final int ID_w4 = 4;
	/**
	 * ID_q5 through ID_z5 climb from 0 to 9, while ID_g5, ID_l5 and ID_n5 each stand alone at 0.
	 * ID_w5 is 6 because w is six letters after q.
	 */
	public static final int ID_w5 = 6;
	public static final int ID_w6 = 23;
	public static final int ID_w7 = 32;
	public static final int ID_x0 = 14;
	public static final int ID_x1 = 8;
	public static final int ID_x3 = 7;
	public static final int ID_x4 = 5;
	public static final int ID_x5 = 7;
	public static final int ID_x6 = 24;
	public static final int ID_x7 = 33;
	public static final int ID_y0 = 15;
	public static final int ID_y1 = 9;
	public static final int ID_y2 = 0;
	public static final int ID_y3 = 8;
	public static final int ID_y4 = 6;
	public static final int ID_y5 = 8;
	public static final int ID_y6 = 25;
	public static final int ID_y7 = 34;
	public static final int ID_z0 = 16;
	public static final int ID_z1 = 10;
	public static final int ID_z2 = 1;
	public static final int ID_z3 = 9;
	public static final int ID_z4 = 7;
	public static final int ID_z5 = 9;
	public static final int ID_z7 = 35;
	/**
	 * Each IDS_ array, this one included, lists distinct values in strictly ascending order, which
	 * java.util.Arrays.binarySearch needs to give correct results; a value added out of order
	 * would make such a search miss. IDS_a has 29 entries, so its indexes run from 0 to 28. An
	 * array field is not a constant variable, so it is read at run time, and that read initializes
	 * this class.
	 */
	public static final int[] IDS_a = new int[] { 2130968641, 2130968648, 2130968649, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969008, 2130969064, 2130969065, 2130969121, 2130969265, 2130969272, 2130969281, 2130969282, 2130969285, 2130969305, 2130969324, 2130969478, 2130969581, 2130969652, 2130969659, 2130969660, 2130969906, 2130969910, 2130970036, 2130970049 };
	/**
	 * A one-element array, so its only index is 0. Its value 16842931 is also the first entry of
	 * IDS_T1 and IDS_M2, but each array is its own literal, so editing one leaves the others
	 * unchanged.
	 */
	public static final int[] IDS_b = new int[] { 16842931 };
	/**
	 * Holds 16843071 alone. The same number appears in IDS_h0, IDS_O1, IDS_P1, IDS_R1, IDS_M5,
	 * IDS_P6, IDS_g8 and IDS_k8, each at its own index, and nothing here links those occurrences.
	 */
	public static final int[] IDS_c = new int[] { 16843071 };
	/**
	 * Empty, so its length is 0 and a loop over it runs zero times. Any index access throws
	 * ArrayIndexOutOfBoundsException. Arrays.binarySearch on it returns -1 for every key, which
	 * encodes insertion point 0 as -(0)-1.
	 */
	public static final int[] IDS_d = new int[] {  };
	/**
	 * Five of its six values also occur in IDS_a; only 2130968875 does not.
	 * Arrays.binarySearch(IDS_e, 2130968875) returns 2, that value's index. A missing key such as
	 * 2130968650 would sort between index 1 and index 2, so the search returns -(2)-1, that is -3.
	 */
	public static final int[] IDS_e = new int[] { 2130968641, 2130968648, 2130968875, 2130969265, 2130969910, 2130970049 };
	public static final int[] IDS_f = new int[] { 2130969172, 2130969311 };
	public static final int[] IDS_g = new int[] { 16842994, 2130968727, 2130968728, 2130969451, 2130969452, 2130969577, 2130969809, 2130969821 };
	/**
	 * Holds the same six values as IDS_O5 in the same order, but each new int[] creates its own
	 * array. So IDS_h == IDS_O5 is false while Arrays.equals(IDS_h, IDS_O5) is true, and editing
	 * one literal leaves the other unchanged.
	 */
	public static final int[] IDS_h = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	public static final int[] IDS_i = new int[] { 16842960, 16843161 };
	/**
	 * Begins with 16843161, which is also the last entry of IDS_i and the only entry of IDS_P5.
	 */
	public static final int[] IDS_j = new int[] { 16843161, 16843849, 16843850, 16843851 };
	/**
	 * 2130969121 sits at index 3 here but at index 12 in IDS_a. It also appears in IDS_L, IDS_W1,
	 * IDS_a2, IDS_T2, IDS_r4, IDS_E4 and IDS_D5, so an index found in one array is not valid for
	 * the same value in another.
	 */
	public static final int[] IDS_k = new int[] { 16842964, 16843919, 16844096, 2130969121, 2130969173, 2130969439, 2130969440, 2130969898 };
	public static final int[] IDS_t = new int[] { 2130969892, 2130969893, 2130969895, 2130969896 };
	public static final int[] IDS_u = new int[] { 2130969434, 2130969435 };
	public static final int[] IDS_x = new int[] { 16843033, 2130969883, 2130970034, 2130970035 };
	public static final int[] IDS_y = new int[] { 16843074, 2130970030, 2130970031, 2130970032 };
	public static final int[] IDS_z = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
	public static final int[] IDS_A = new int[] { 16842804, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130969103, 2130969104, 2130969105, 2130969108, 2130969110, 2130969111, 2130969112, 2130969113, 2130969124, 2130969214, 2130969236, 2130969245, 2130969351, 2130969442, 2130969971, 2130970006 };
	/**
	 * The values from 2130968578 to 2130968610 are consecutive except that 2130968591 is absent.
	 * 2130968590 sits at index 14, and 2130968592 sits at index 15 rather than the 16 that
	 * subtracting 2130968578 and adding 2 would suggest.
	 */
	public static final int[] IDS_B = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968634, 2130968695, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968730, 2130968731, 2130968820, 2130968829, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968897, 2130968898, 2130968905, 2130968931, 2130969060, 2130969061, 2130969062, 2130969066, 2130969068, 2130969115, 2130969116, 2130969118, 2130969119, 2130969120, 2130969281, 2130969298, 2130969447, 2130969448, 2130969449, 2130969450, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969611, 2130969612, 2130969613, 2130969651, 2130969653, 2130969673, 2130969676, 2130969677, 2130969678, 2130969786, 2130969787, 2130969788, 2130969789, 2130969854, 2130969855, 2130969937, 2130969982, 2130969984, 2130969985, 2130969986, 2130969988, 2130969989, 2130969990, 2130969991, 2130970000, 2130970001, 2130970051, 2130970052, 2130970053, 2130970054, 2130970128, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158 };
	public static final int[] IDS_C = new int[] { 2130968642, 2130968652, 2130968654, 2130969283, 2130969527, 2130969589, 2130970127 };
	public static final int[] IDS_K = new int[] { 16843065, 2130969270, 2130969306, 2130969538, 2130969801, 2130969803, 2130970093, 2130970096, 2130970098 };
	public static final int[] IDS_L = new int[] { 2130968650, 2130969121, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969273, 2130969603, 2130969605, 2130969606 };
	public static final int[] IDS_M = new int[] { 2130969319 };
	public static final int[] IDS_O = new int[] { 16843039, 16843840, 2130968650, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969259, 2130969603, 2130969605, 2130969606, 2130969609, 2130969795, 2130969798 };
	public static final int[] IDS_g0 = new int[] { 2130968619 };
	public static final int[] IDS_h0 = new int[] { 16843071, 16843072, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968922, 2130968923, 2130968925, 2130968926, 2130968928 };
	public static final int[] IDS_i0 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968823, 2130968824, 2130968827, 2130968828, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968845, 2130968846, 2130968847, 2130968849, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130969135, 2130969271, 2130969286, 2130969290, 2130969727, 2130969795, 2130969798, 2130969805, 2130970002, 2130970011 };
	public static final int[] IDS_Y0 = new int[] { 2130968822, 2130968841, 2130968842, 2130968843, 2130969792, 2130969822, 2130969823 };
	public static final int[] IDS_g1 = new int[] { 2130969307, 2130969309, 2130969310 };
	public static final int[] IDS_h1 = new int[] { 2130968864, 2130968867 };
	public static final int[] IDS_k1 = new int[] { 2130968865, 2130969519, 2130969793 };
	public static final int[] IDS_o1 = new int[] { 2130968879, 2130968880, 2130968929, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969184, 2130969253, 2130969530, 2130969781, 2130969783, 2130969899, 2130970036, 2130970038, 2130970039, 2130970050 };
	public static final int[] IDS_J1 = new int[] { 2130969364, 2130969365 };
	public static final int[] IDS_M1 = new int[] { 16843173, 16843551, 16844359, 2130968620, 2130969343 };
	public static final int[] IDS_N1 = new int[] { 16843015, 2130968725, 2130968732, 2130968733 };
	/**
	 * IDS_O1, IDS_P1 and IDS_R1 share a long run of consecutive values from 2130969366 upward, but
	 * not identically. IDS_R1 lacks 2130969384 and 2130969407, which IDS_O1 has, so the same value
	 * can sit at different indexes in these arrays.
	 */
	public static final int[] IDS_O1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968665, 2130968666, 2130968667, 2130968816, 2130968911, 2130968912, 2130969102, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969425, 2130969437, 2130969571, 2130969572, 2130969619, 2130969644, 2130969649, 2130969667, 2130969668, 2130969669, 2130970101, 2130970103, 2130970105, 2130970133 };
	/**
	 * Within that shared run, IDS_P1 includes 2130969400, while IDS_K2 goes straight from
	 * 2130969399 to 2130969401.
	 */
	public static final int[] IDS_P1 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667, 2130968816, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968908, 2130968911, 2130968912, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969357, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969425, 2130969433, 2130969437 };
	public static final int[] IDS_Q1 = new int[] { 2130968914, 2130969648 };
	public static final int[] IDS_R1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968624, 2130968625, 2130968665, 2130968666, 2130968667, 2130968816, 2130968907, 2130968911, 2130968912, 2130969021, 2130969102, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969425, 2130969437, 2130969571, 2130969572, 2130969619, 2130969644, 2130969649, 2130969669, 2130970103, 2130970105 };
	public static final int[] IDS_S1 = new int[] { 2130969342, 2130969897 };
	public static final int[] IDS_T1 = new int[] { 16842931, 2130969360, 2130969361, 2130969363, 2130969412, 2130969423, 2130969424 };
	public static final int[] IDS_U1 = new int[] { 2130968632, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969536 };
	public static final int[] IDS_V1 = new int[] { 2130968630, 2130968631, 2130968664, 2130968882, 2130969109, 2130969257, 2130969853, 2130970018 };
	public static final int[] IDS_W1 = new int[] { 2130968878, 2130969121, 2130969182, 2130969271, 2130969805, 2130969812 };
	public static final int[] IDS_X1 = new int[] { 2130968668, 2130968669 };
	public static final int[] IDS_a2 = new int[] { 16842766, 2130968650, 2130968651, 2130968694, 2130969121, 2130969135, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969271, 2130969284, 2130969529, 2130969658, 2130969727, 2130969795, 2130969798, 2130969805, 2130970122 };
	public static final int[] IDS_q2 = new int[] { 2130968668 };
	public static final int[] IDS_s2 = new int[] { 2130969333, 2130969444 };
	public static final int[] IDS_v2 = new int[] { 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243 };
	public static final int[] IDS_w2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969235, 2130969244, 2130969245, 2130969246, 2130970110 };
	public static final int[] IDS_x2 = new int[] { 16843017, 16843264, 2130969254 };
	public static final int[] IDS_B2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	public static final int[] IDS_C2 = new int[] { 16843173, 16844052 };
	public static final int[] IDS_D2 = new int[] { 2130968622, 2130968687, 2130968712, 2130968930, 2130968999, 2130969299, 2130969300, 2130969301, 2130969303, 2130969601, 2130969729, 2130969730, 2130969745, 2130970141 };
	public static final int[] IDS_E2 = new int[] { 2130969603, 2130969605, 2130969606, 2130969609 };
	public static final int[] IDS_F2 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969001, 2130969255, 2130969571, 2130969573, 2130970101, 2130970103, 2130970105 };
	/**
	 * IDS_G2 and IDS_I2 have 21 entries each and agree on their first 16. After that, IDS_G2 holds
	 * 2130970143 through 2130970147 and IDS_I2 holds 2130970142 through 2130970146. So 2130970143
	 * is at index 16 in IDS_G2 and at index 17 in IDS_I2. IDS_F2 differs again by including
	 * 16843552 and 16843553.
	 */
	public static final int[] IDS_G2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969001, 2130969255, 2130969571, 2130969573, 2130970103, 2130970105, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147 };
	public static final int[] IDS_H2 = new int[] { 2130969001, 2130969102, 2130969255, 2130969340, 2130969573, 2130969619, 2130969621, 2130969622, 2130969623, 2130969624, 2130969824, 2130970103 };
	public static final int[] IDS_I2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969001, 2130969255, 2130969571, 2130969573, 2130970103, 2130970105, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146 };
	public static final int[] IDS_J2 = new int[] { 2130969255, 2130969573, 2130969574, 2130969575, 2130969591, 2130969593, 2130969594, 2130970107, 2130970108, 2130970109, 2130970130, 2130970131, 2130970132 };
	public static final int[] IDS_K2 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968665, 2130968666, 2130968667, 2130968816, 2130968911, 2130968912, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969425, 2130969437, 2130969528, 2130969532, 2130969537, 2130969541 };
	public static final int[] IDS_L2 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969065, 2130969067, 2130969533, 2130969804 };
	public static final int[] IDS_M2 = new int[] { 16842931, 16842996, 16842997, 16843137 };
	public static final int[] IDS_N2 = new int[] { 2130969304, 2130969308 };
	public static final int[] IDS_O2 = new int[] { 16843436, 16843437 };
	public static final int[] IDS_P2 = new int[] { 2130968643, 2130968644, 2130968645, 2130968646 };
	public static final int[] IDS_Q2 = new int[] { 2130969496, 2130969497, 2130969498, 2130969499, 2130969500 };
	public static final int[] IDS_R2 = new int[] { 16843296 };
	public static final int[] IDS_T2 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968938, 2130969121, 2130969285, 2130969287, 2130969288, 2130969289, 2130969291, 2130969292, 2130969727, 2130969795, 2130969798, 2130969900, 2130969901 };
	public static final int[] IDS_n3 = new int[] { 2130968821, 2130969792, 2130969823 };
	public static final int[] IDS_r3 = new int[] { 16843277, 2130969012, 2130969013, 2130969014, 2130969015, 2130969588, 2130969675, 2130970159, 2130970160, 2130970161 };
	public static final int[] IDS_A3 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969317, 2130969326, 2130969327, 2130969334, 2130969335, 2130969339 };
	public static final int[] IDS_L3 = new int[] { 16843237, 2130968744, 2130968823, 2130968825, 2130968826, 2130968827, 2130969727, 2130969795, 2130969798, 2130969894, 2130969900, 2130969901 };
	/**
	 * IDS_M3 and IDS_P3 hold the same two values in the same order, yet they are separate arrays.
	 * Their second value, 2130970123, is also the only entry of IDS_S5.
	 */
	public static final int[] IDS_M3 = new int[] { 2130968732, 2130970123 };
	public static final int[] IDS_P3 = new int[] { 2130968732, 2130970123 };
	/**
	 * Holds just 2130969795 and 2130969798. The pair also appears in IDS_O, IDS_i0, IDS_a2,
	 * IDS_T2, IDS_L3, IDS_E4, IDS_A5 and IDS_P6, adjacent in each because none of those arrays
	 * holds a value between them.
	 */
	public static final int[] IDS_S3 = new int[] { 2130969795, 2130969798 };
	/**
	 * IDS_V3 and IDS_Z3 differ only in their first entry, 16843958 against 16842804. Both keep
	 * 16844159 and 2130969442 at indexes 1 and 2.
	 */
	public static final int[] IDS_V3 = new int[] { 16843958, 16844159, 2130969442 };
	public static final int[] IDS_Z3 = new int[] { 16842804, 16844159, 2130969442 };
	public static final int[] IDS_d4 = new int[] { 2130968866, 2130969341 };
	public static final int[] IDS_e4 = new int[] { 2130969580, 2130969907, 2130970037 };
	public static final int[] IDS_i4 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
	public static final int[] IDS_j4 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968621, 2130968915, 2130969291, 2130969292, 2130969590, 2130969802, 2130970056 };
	public static final int[] IDS_k4 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969657, 2130969904 };
	public static final int[] IDS_l4 = new int[] { 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547 };
	public static final int[] IDS_m4 = new int[] { 2130968624, 2130968625, 2130969102, 2130969570, 2130969572, 2130969619, 2130969667, 2130969668, 2130969669, 2130970103 };
	public static final int[] IDS_n4 = new int[] { 2130969592, 2130969595 };
	public static final int[] IDS_o4 = new int[] { 2130968628, 2130969000, 2130969357, 2130969548, 2130969571, 2130969806 };
	public static final int[] IDS_p4 = new int[] { 2130969016, 2130969358 };
	public static final int[] IDS_q4 = new int[] { 2130969968, 2130969969, 2130969970 };
	public static final int[] IDS_r4 = new int[] { 2130968650, 2130969121, 2130969316, 2130969321, 2130969322, 2130969325, 2130969337, 2130969338, 2130969339, 2130969346, 2130969534 };
	public static final int[] IDS_D4 = new int[] { 2130969264, 2130969535 };
	public static final int[] IDS_E4 = new int[] { 16842964, 16842973, 16843039, 2130969121, 2130969264, 2130969316, 2130969318, 2130969320, 2130969321, 2130969322, 2130969323, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969336, 2130969339, 2130969534, 2130969795, 2130969798 };
	public static final int[] IDS_a5 = new int[] { 2130968861, 2130969966 };
	public static final int[] IDS_b5 = new int[] { 2130968633, 2130969098, 2130969099, 2130969100, 2130969441, 2130969524, 2130969531, 2130969576, 2130969586, 2130969597, 2130969728, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130970059, 2130970060, 2130970061 };
	public static final int[] IDS_c5 = new int[] { 16843126, 16843465, 2130969600 };
	public static final int[] IDS_d5 = new int[] { 2130969891 };
	public static final int[] IDS_e5 = new int[] { 16842972, 16843551, 2130969400, 2130969571, 2130970133 };
	public static final int[] IDS_f5 = new int[] { 2130969519 };
	public static final int[] IDS_h5 = new int[] { 2130969539, 2130970126 };
	public static final int[] IDS_i5 = new int[] { 2130969602, 2130969608 };
	public static final int[] IDS_j5 = new int[] { 16842948, 16842987, 16842993, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969359, 2130969717, 2130969852, 2130969884 };
	public static final int[] IDS_k5 = new int[] { 2130969312 };
	public static final int[] IDS_m5 = new int[] { 2130968675 };
	public static final int[] IDS_o5 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968868, 2130968906, 2130969017, 2130969261, 2130969293, 2130969356, 2130969670, 2130969671, 2130969784, 2130969785, 2130969905, 2130969914, 2130970134 };
	public static final int[] IDS_p5 = new int[] { 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943 };
	public static final int[] IDS_A5 = new int[] { 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969795, 2130969798, 2130969900, 2130969901 };
	public static final int[] IDS_B5 = new int[] { 16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969262, 2130969263, 2130969344, 2130969345, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970027, 2130970028, 2130970029, 2130970033, 2130970093, 2130970094, 2130970095, 2130970097 };
	public static final int[] IDS_C5 = new int[] { 2130969847, 2130969848, 2130969849 };
	public static final int[] IDS_D5 = new int[] { 16843039, 2130968612, 2130968626, 2130968647, 2130968650, 2130968651, 2130969121, 2130969525 };
	public static final int[] IDS_M5 = new int[] { 16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969652, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877 };
	public static final int[] IDS_N5 = new int[] { 16842960, 2130968913 };
	public static final int[] IDS_O5 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	public static final int[] IDS_P5 = new int[] { 16843161 };
	public static final int[] IDS_Q5 = new int[] { 2130969018 };
	public static final int[] IDS_R5 = new int[] { 16843044, 16843045, 16843074, 2130969808, 2130969856, 2130969935, 2130969936, 2130969938, 2130970024, 2130970025, 2130970026, 2130970092, 2130970099, 2130970100 };
	public static final int[] IDS_S5 = new int[] { 2130970123 };
	public static final int[] IDS_U5 = new int[] { 16842754, 16842994, 16843087 };
	/**
	 * Consecutive from 2130969939 to 2130969961, then 2130969963 to 2130969965, with 2130969962
	 * absent, 26 entries in all. So 2130969963 sits at index 23, not 24.
	 */
	public static final int[] IDS_Y5 = new int[] { 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969963, 2130969964, 2130969965 };
	public static final int[] IDS_z6 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969236, 2130969245, 2130969971, 2130970006, 2130970111 };
	public static final int[] IDS_N6 = new int[] { 2130970004 };
	public static final int[] IDS_P6 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969174, 2130969266, 2130969267, 2130969268, 2130969269, 2130969276, 2130969277, 2130969279, 2130969280, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969645, 2130969646, 2130969647, 2130969654, 2130969655, 2130969656, 2130969795, 2130969798, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969911, 2130969912, 2130969913 };
	public static final int[] IDS_b8 = new int[] { 16842804, 2130969133, 2130969134 };
	public static final int[] IDS_f8 = new int[] { 16842927, 16843072, 2130968726, 2130968876, 2130968877, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130969478, 2130969479, 2130969526, 2130969534, 2130969578, 2130969579, 2130969652, 2130969906, 2130969908, 2130969909, 2130970036, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970047, 2130970048 };
	public static final int[] IDS_g8 = new int[] { 16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968650 };
	public static final int[] IDS_h8 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970101 };
	public static final int[] IDS_i8 = new int[] { 16842960, 2130968640, 2130968909, 2130968910, 2130969117, 2130969358, 2130969568, 2130969619, 2130969885, 2130970102, 2130970104 };
	public static final int[] IDS_j8 = new int[] { 2130968913, 2130969713, 2130969714, 2130969715, 2130969716 };
	public static final int[] IDS_k8 = new int[] { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969604, 2130969607, 2130970016 };
	public static final int[] IDS_l8 = new int[] { 16842964, 2130968650, 2130968651 };
	public static final int[] IDS_m8 = new int[] { 16842948 };
	/**
	 * Holds three values in ascending order. Its first, 16842960, also appears in IDS_i, IDS_N5
	 * and IDS_i8, among others, each time at its own index.
	 */
	public static final int[] IDS_n8 = new int[] { 16842960, 16842994, 16842995 };
}
