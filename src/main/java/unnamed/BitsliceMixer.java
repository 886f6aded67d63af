/*
 * Evaluates a fixed Boolean circuit with no branches over the numbered fields of a shared
 * BitsliceState. It uses only AND, OR, XOR and AND-NOT on whole words, so every bit position runs
 * the same circuit independently of the others. The constructor keeps a reference to the state
 * object. transform then reads fields that hold values from before the call, reuses many fields as
 * scratch temporaries, and folds results into long-lived fields with XOR. Because the steps read
 * and overwrite the same fields, their order is fixed: moving a step past a write to one of its
 * inputs changes the outcome.
 */
package unnamed;

/**
 * All work goes through the state object and the mixer keeps no other data, so two mixers built on
 * one state object act on the same words.
 */
final class BitsliceMixer implements BlockTransform {
    /**
     * Set once in the constructor and never reassigned. transform reads and writes this object's
     * fields directly, so any other holder of the same object sees the new values as soon as
     * transform returns.
     */
    private final BitsliceState engine;

    /**
     * Stores the reference as given, with no null check; a null state is accepted here, and the
     * first field access in transform then throws NullPointerException.
     */
    BitsliceMixer(BitsliceState state) {
        engine = state;
    }

    // Boolean circuit over the shared state words; the byte arrays are not read or written.
    @Override
    public final void transform(byte[] input, byte[] output) {
        // s29, s45, s53 and s103 are read here before any write to them in this method, so their
        // values come from before the call. Each `a & ~b` is one and-not gate: for a lane with
        // a=1, b=0 it yields 1; with b=1 it yields 0. Every statement runs exactly once per call,
        // in source order.
        engine.s118 = engine.s29 & ~engine.s45;
        // First XOR fold: s149 combines its entry value with the new term. s118 is free right
        // after this and is reused as scratch on the next step, so this fold has to come first or
        // s149 would take the other term.
        engine.s149 = engine.s118 ^ engine.s149;
        engine.s118 = engine.s53 | engine.s45;
        // Reads s103 while it still holds its entry value. s103 is overwritten later in the
        // method, and this s118 value is kept unchanged until s37 is available, where it is
        // narrowed with and-not.
        engine.s118 = engine.s103 ^ engine.s118;
        // s88 holds s45 ^ s29 until it is rebuilt by ORing in s37. s141 on the next step extends
        // it to s45 ^ s29 ^ s53.
        engine.s88 = engine.s45 ^ engine.s29;
        engine.s141 = engine.s88 ^ engine.s53;
        engine.s77 = engine.s88 & ~engine.s53;
        engine.s139 = engine.s45 & engine.s29;
        engine.s140 = engine.s139 & ~engine.s53;
        // The pair of steps reduces to s139 & s53. For a lane with s139=1 and s53=1, the first
        // step gives 0 and the XOR gives 1. With s53=0, the first step gives 1 and the XOR gives
        // 0.
        engine.s140 = engine.s139 ^ engine.s140;
        // s159 and s112 both start from s53 | s139. They hold the same value until s159 is XORed
        // with s103 on the next step, while s112 waits to be combined with s37.
        engine.s159 = engine.s53 | engine.s139;
        engine.s159 = engine.s103 ^ engine.s159;
        engine.s112 = engine.s53 | engine.s139;
        engine.s104 = engine.s29 & ~engine.s139;
        engine.s67 = engine.s53 | engine.s104;
        engine.s67 = engine.s103 ^ engine.s67;
        // s164 and s129 both start from s139 & ~s53, then take different XOR partners (s45 and
        // s29). The second copy lets s164 be overwritten later while s129 survives.
        engine.s164 = engine.s139 & ~engine.s53;
        engine.s164 = engine.s45 ^ engine.s164;
        engine.s129 = engine.s139 & ~engine.s53;
        engine.s129 = engine.s29 ^ engine.s129;
        // s82 is narrowed in place, so its entry value is consumed here; s34 is only read as a
        // gate input until the later XOR fold that changes it.
        engine.s82 = engine.s82 & ~engine.s34;
        engine.s82 = engine.s99 ^ engine.s82;
        engine.s72 = engine.s34 | engine.s72;
        engine.s72 = engine.s100 ^ engine.s72;
        // s72 is a scratch field reassigned many times. Each value is consumed before the next
        // write: this one goes into s7 right after, before s72 is reused for s26 & s34.
        engine.s72 = engine.s50 & ~engine.s72;
        engine.s72 = engine.s82 ^ engine.s72;
        engine.s7 = engine.s72 ^ engine.s7;
        engine.s72 = engine.s26 & engine.s34;
        engine.s72 = engine.s2 ^ engine.s72;
        // Chain of XOR folds: s133, then s73, then s85, then s25 each absorb the previous result.
        // s25 therefore ends as the XOR of its own entry value, the new s72, and the entry values
        // of s133, s73 and s85.
        engine.s133 = engine.s72 ^ engine.s133;
        engine.s73 = engine.s133 ^ engine.s73;
        engine.s85 = engine.s73 ^ engine.s85;
        engine.s25 = engine.s85 ^ engine.s25;
        engine.s85 = engine.s17 & ~engine.s25;
        engine.s73 = engine.s25 | engine.s17;
        // s73 and s133 both take s25 | s17. XORing s17 back into s133 leaves s25 & ~s17. For a
        // lane with s25=1 and s17=1, the OR gives 1 and the XOR gives 0.
        engine.s133 = engine.s25 | engine.s17;
        engine.s133 = engine.s17 ^ engine.s133;
        // After the two and-not steps, s133 equals s33 & (~s25 | s17) & ~s9 per lane. For example,
        // s33=1, s25=0, s9=0 gives 1, whatever s17 holds.
        engine.s133 = engine.s33 & ~engine.s133;
        engine.s133 = engine.s133 & ~engine.s9;
        engine.s106 = engine.s25 | engine.s106;
        // s117 is updated in place and folded through s132 into s57. From here on, s57 is a gate
        // input for most of the steps down to its own later fold.
        engine.s117 = engine.s117 & ~engine.s34;
        engine.s117 = engine.s155 ^ engine.s117;
        engine.s132 = engine.s117 ^ engine.s132;
        engine.s57 = engine.s132 ^ engine.s57;
        engine.s132 = engine.s57 & engine.s41;
        engine.s147 = engine.s132 ^ engine.s147;
        // s147 ends as ((s132 ^ s147) | s3) ^ s57, where s132 is s57 & s41 at this point.
        engine.s147 = engine.s147 | engine.s3;
        engine.s147 = engine.s57 ^ engine.s147;
        engine.s117 = engine.s33 & engine.s132;
        engine.s117 = engine.s132 ^ engine.s117;
        engine.s102 = engine.s117 ^ engine.s102;
        engine.s102 = engine.s25 | engine.s102;
        // s155 and s72 both take s33 & ~s117. s72 is narrowed by s3 on the next step, while s155
        // waits to be XORed with s66.
        engine.s117 = engine.s41 & ~engine.s132;
        engine.s155 = engine.s33 & ~engine.s117;
        engine.s72 = engine.s33 & ~engine.s117;
        engine.s72 = engine.s3 & ~engine.s72;
        engine.s82 = engine.s117 ^ engine.s33;
        // Across the two steps, s100 becomes s33 & s41 & ~s57; it feeds s99 at once and is kept
        // for the later s124 chain.
        engine.s100 = engine.s41 & ~engine.s57;
        engine.s100 = engine.s33 & engine.s100;
        engine.s99 = engine.s3 & ~engine.s100;
        // s74 collects (s119 | s3) | s25, XORs s119 back in, then ORs with s49; this reuses s119
        // right after its entry value was updated with s57.
        engine.s119 = engine.s57 ^ engine.s119;
        engine.s74 = engine.s119 | engine.s3;
        engine.s74 = engine.s25 | engine.s74;
        engine.s74 = engine.s119 ^ engine.s74;
        engine.s74 = engine.s49 | engine.s74;
        engine.s119 = engine.s33 & engine.s57;
        engine.s56 = engine.s119 & ~engine.s3;
        engine.s124 = engine.s57 & ~engine.s41;
        engine.s154 = engine.s124 ^ engine.s154;
        engine.s124 = engine.s3 & engine.s154;
        engine.s124 = engine.s25 | engine.s124;
        // s138 = s57 | s41 is kept as a shared term for the s66, s99 and s124 updates below.
        engine.s138 = engine.s57 | engine.s41;
        // Consumes the entry value of s66. s66 is read as s138 ^ s66 for s72 before it is
        // overwritten with s57 ^ s41.
        engine.s66 = engine.s138 ^ engine.s66;
        engine.s72 = engine.s66 ^ engine.s72;
        engine.s102 = engine.s72 ^ engine.s102;
        engine.s99 = engine.s138 ^ engine.s99;
        engine.s99 = engine.s99 & ~engine.s25;
        engine.s72 = engine.s3 & ~engine.s57;
        engine.s66 = engine.s57 ^ engine.s41;
        // Long s81 chain that alternates AND or AND-NOT with XOR, taking s66, s117, s3, s119, s25,
        // s56, s49 and s102 in turn; the result is folded into s105 on the step that follows.
        engine.s81 = engine.s33 & engine.s66;
        engine.s81 = engine.s117 ^ engine.s81;
        engine.s81 = engine.s3 & ~engine.s81;
        engine.s81 = engine.s119 ^ engine.s81;
        engine.s81 = engine.s81 & ~engine.s25;
        engine.s81 = engine.s56 ^ engine.s81;
        engine.s81 = engine.s49 | engine.s81;
        engine.s81 = engine.s102 ^ engine.s81;
        engine.s105 = engine.s81 ^ engine.s105;
        engine.s143 = engine.s66 ^ engine.s143;
        engine.s143 = engine.s143 ^ engine.s3;
        // s155 is rebuilt three times in this stretch. Each value is consumed before the next
        // rebuild: the first goes into s106, the second into s99, and the third into s124.
        engine.s155 = engine.s66 ^ engine.s155;
        engine.s155 = engine.s155 & ~engine.s3;
        engine.s155 = engine.s82 ^ engine.s155;
        engine.s106 = engine.s155 ^ engine.s106;
        engine.s155 = engine.s3 & engine.s66;
        engine.s155 = engine.s82 ^ engine.s155;
        engine.s99 = engine.s155 ^ engine.s99;
        engine.s155 = engine.s33 & engine.s66;
        engine.s155 = engine.s132 ^ engine.s155;
        engine.s155 = engine.s155 | engine.s3;
        engine.s155 = engine.s154 ^ engine.s155;
        engine.s124 = engine.s155 ^ engine.s124;
        engine.s124 = engine.s124 & ~engine.s49;
        engine.s124 = engine.s106 ^ engine.s124;
        // s0 absorbs the s124 result. From here on, s0 is the updated value for every later gate
        // that reads it.
        engine.s0 = engine.s124 ^ engine.s0;
        engine.s124 = engine.s33 & ~engine.s66;
        engine.s124 = engine.s138 ^ engine.s124;
        engine.s124 = engine.s124 | engine.s3;
        engine.s124 = engine.s100 ^ engine.s124;
        engine.s124 = engine.s124 & ~engine.s25;
        // s124 is reused from zero here; its previous value was already consumed by the s0 fold.
        // This chain ends in s74 and then s14.
        engine.s124 = engine.s143 ^ engine.s124;
        engine.s74 = engine.s124 ^ engine.s74;
        engine.s14 = engine.s74 ^ engine.s14;
        engine.s144 = engine.s66 ^ engine.s144;
        engine.s72 = engine.s144 ^ engine.s72;
        engine.s72 = engine.s25 | engine.s72;
        engine.s72 = engine.s147 ^ engine.s72;
        engine.s72 = engine.s72 | engine.s49;
        engine.s72 = engine.s99 ^ engine.s72;
        engine.s36 = engine.s72 ^ engine.s36;
        // s72 = s6 | s36 is left untouched through the following groups and is only consumed when
        // it is XORed with s59 much later. Any new write to s72 before that point would change
        // that result.
        engine.s72 = engine.s6 | engine.s36;
        // New group driven by s48 after its fold with s59. s70, s150, s131, s93, s107, s111 and
        // s115 are each combined with s48 using their own entry values.
        engine.s59 = engine.s130 | engine.s59;
        engine.s59 = engine.s18 ^ engine.s59;
        engine.s48 = engine.s59 ^ engine.s48;
        engine.s70 = engine.s70 & engine.s48;
        engine.s70 = engine.s123 ^ engine.s70;
        engine.s150 = engine.s48 & ~engine.s150;
        engine.s150 = engine.s122 ^ engine.s150;
        engine.s150 = engine.s150 & ~engine.s86;
        engine.s131 = engine.s48 & ~engine.s131;
        engine.s131 = engine.s153 ^ engine.s131;
        engine.s93 = engine.s48 & ~engine.s93;
        engine.s93 = engine.s114 ^ engine.s93;
        engine.s93 = engine.s86 | engine.s93;
        engine.s93 = engine.s70 ^ engine.s93;
        // s37 absorbs the s93 chain. s37 is then a gate input for much of the method, until its
        // second fold after s40 is known.
        engine.s37 = engine.s93 ^ engine.s37;
        engine.s93 = engine.s37 | engine.s103;
        engine.s93 = engine.s157 ^ engine.s93;
        engine.s93 = engine.s7 & ~engine.s93;
        // s141 becomes s45 ^ s29 ^ s53 ^ s37. It is later overwritten by s135 | s2 and rebuilt
        // once more from s114.
        engine.s141 = engine.s141 ^ engine.s37;
        engine.s157 = engine.s37 & ~engine.s146;
        engine.s157 = engine.s140 ^ engine.s157;
        engine.s70 = engine.s157 & engine.s7;
        engine.s70 = engine.s157 ^ engine.s70;
        engine.s70 = engine.s61 & ~engine.s70;
        engine.s112 = engine.s37 | engine.s112;
        engine.s112 = engine.s77 ^ engine.s112;
        engine.s112 = engine.s7 & engine.s112;
        engine.s159 = engine.s159 & ~engine.s37;
        engine.s159 = engine.s89 ^ engine.s159;
        engine.s159 = engine.s7 & ~engine.s159;
        // s118 still holds s103 ^ (s53 | s45) from the method start, built from the entry s103.
        // Here it is narrowed to s37 & ~s118 and then XORed with s146.
        engine.s118 = engine.s37 & ~engine.s118;
        engine.s118 = engine.s146 ^ engine.s118;
        engine.s159 = engine.s118 ^ engine.s159;
        engine.s158 = engine.s158 & ~engine.s37;
        engine.s158 = engine.s53 ^ engine.s158;
        engine.s93 = engine.s158 ^ engine.s93;
        engine.s93 = engine.s61 & engine.s93;
        engine.s140 = engine.s140 & ~engine.s37;
        engine.s140 = engine.s139 ^ engine.s140;
        engine.s140 = engine.s7 & ~engine.s140;
        engine.s140 = engine.s141 ^ engine.s140;
        engine.s93 = engine.s140 ^ engine.s93;
        engine.s2 = engine.s93 ^ engine.s2;
        // s93, s140, s141 and s158 all take s135 | s2 and diverge later. s118 takes the same OR
        // and XORs s135 back in, which gives s2 & ~s135: a lane with s2=1 and s135=1 gives 1, then
        // 0.
        engine.s93 = engine.s135 | engine.s2;
        engine.s140 = engine.s135 | engine.s2;
        engine.s141 = engine.s135 | engine.s2;
        engine.s158 = engine.s135 | engine.s2;
        engine.s118 = engine.s2 | engine.s135;
        engine.s118 = engine.s135 ^ engine.s118;
        // First write to s103 in this method. Every read of its entry value comes before this
        // point, and later reads see s37 | s103 folded with s149.
        engine.s103 = engine.s37 | engine.s103;
        engine.s103 = engine.s149 ^ engine.s103;
        engine.s67 = engine.s37 | engine.s67;
        engine.s67 = engine.s146 ^ engine.s67;
        engine.s112 = engine.s67 ^ engine.s112;
        engine.s67 = engine.s21 & ~engine.s37;
        engine.s146 = engine.s146 & ~engine.s37;
        engine.s146 = engine.s164 ^ engine.s146;
        // After the next steps, s164 equals s37 & ~s5. A lane with s37=1 and s5=1 gives 1 from the
        // OR, then 0.
        engine.s164 = engine.s37 | engine.s5;
        engine.s149 = engine.s21 & engine.s164;
        engine.s89 = engine.s21 & engine.s164;
        engine.s164 = engine.s164 & ~engine.s5;
        engine.s149 = engine.s164 ^ engine.s149;
        engine.s149 = engine.s29 & ~engine.s149;
        engine.s164 = engine.s21 & ~engine.s37;
        engine.s157 = engine.s21 & engine.s37;
        engine.s114 = engine.s5 & ~engine.s37;
        engine.s89 = engine.s114 ^ engine.s89;
        engine.s101 = engine.s89 ^ engine.s101;
        engine.s101 = engine.s84 & engine.s101;
        engine.s114 = engine.s21 & engine.s114;
        engine.s114 = engine.s5 ^ engine.s114;
        engine.s89 = engine.s37 & engine.s5;
        engine.s157 = engine.s89 ^ engine.s157;
        engine.s157 = engine.s29 & ~engine.s157;
        engine.s157 = engine.s114 ^ engine.s157;
        engine.s153 = engine.s21 & engine.s89;
        engine.s153 = engine.s29 & ~engine.s153;
        engine.s153 = engine.s120 ^ engine.s153;
        engine.s101 = engine.s153 ^ engine.s101;
        // s153 must read s101 before the next step narrows s101 to s121 & s101. Swapping the two
        // steps would give s153 the narrowed value.
        engine.s153 = engine.s101 | engine.s121;
        engine.s101 = engine.s121 & engine.s101;
        engine.s120 = engine.s21 & ~engine.s89;
        engine.s120 = engine.s29 & ~engine.s120;
        engine.s122 = engine.s21 & ~engine.s89;
        engine.s122 = engine.s37 ^ engine.s122;
        engine.s96 = engine.s122 ^ engine.s96;
        engine.s96 = engine.s84 & ~engine.s96;
        engine.s164 = engine.s89 ^ engine.s164;
        engine.s122 = engine.s29 & engine.s164;
        engine.s122 = engine.s114 ^ engine.s122;
        engine.s122 = engine.s84 & ~engine.s122;
        engine.s164 = engine.s29 & engine.s164;
        engine.s89 = engine.s5 & ~engine.s89;
        engine.s67 = engine.s89 ^ engine.s67;
        engine.s164 = engine.s67 ^ engine.s164;
        engine.s164 = engine.s84 & ~engine.s164;
        engine.s164 = engine.s157 ^ engine.s164;
        engine.s89 = engine.s21 & ~engine.s89;
        engine.s89 = engine.s37 ^ engine.s89;
        engine.s149 = engine.s89 ^ engine.s149;
        engine.s96 = engine.s149 ^ engine.s96;
        engine.s149 = engine.s96 | engine.s121;
        engine.s149 = engine.s164 ^ engine.s149;
        engine.s149 = engine.s149 ^ engine.s48;
        // s158 still holds s135 | s2 here, so it becomes s149 & ~(s135 | s2).
        engine.s158 = engine.s149 & ~engine.s158;
        engine.s96 = engine.s121 & engine.s96;
        engine.s96 = engine.s164 ^ engine.s96;
        // First write to s34 in this method. Its earlier uses as a gate input all read the entry
        // value, and every later gate sees the folded one.
        engine.s34 = engine.s96 ^ engine.s34;
        engine.s96 = engine.s118 & ~engine.s34;
        engine.s120 = engine.s89 ^ engine.s120;
        engine.s122 = engine.s120 ^ engine.s122;
        engine.s101 = engine.s122 ^ engine.s101;
        engine.s52 = engine.s101 ^ engine.s52;
        engine.s153 = engine.s122 ^ engine.s153;
        engine.s62 = engine.s153 ^ engine.s62;
        engine.s153 = engine.s62 & ~engine.s0;
        // The two steps yield s62 | s0: s0 ^ (s62 & ~s0) keeps every lane where s0=1 and adds the
        // lanes where only s62=1.
        engine.s153 = engine.s0 ^ engine.s153;
        engine.s122 = engine.s62 & engine.s0;
        engine.s88 = engine.s37 | engine.s88;
        engine.s88 = engine.s129 ^ engine.s88;
        engine.s88 = engine.s7 & ~engine.s88;
        engine.s88 = engine.s146 ^ engine.s88;
        engine.s70 = engine.s88 ^ engine.s70;
        engine.s22 = engine.s70 ^ engine.s22;
        engine.s98 = engine.s37 | engine.s98;
        engine.s98 = engine.s77 ^ engine.s98;
        engine.s98 = engine.s7 & ~engine.s98;
        engine.s98 = engine.s104 ^ engine.s98;
        engine.s98 = engine.s61 & ~engine.s98;
        engine.s98 = engine.s112 ^ engine.s98;
        engine.s4 = engine.s98 ^ engine.s4;
        // Pair forms over s4 and s20: s112 becomes s20 & ~s4, the same as s70; s104 and s101 both
        // become s4 & ~s20; s146 is s4 ^ s20. For s4=0 and s20=1: s98=0, s112=1, s70=1.
        engine.s98 = engine.s4 & engine.s20;
        engine.s112 = engine.s20 & ~engine.s98;
        engine.s104 = engine.s4 & ~engine.s20;
        engine.s77 = engine.s104 & ~engine.s36;
        engine.s70 = engine.s20 & ~engine.s4;
        engine.s88 = engine.s36 & engine.s70;
        engine.s146 = engine.s4 ^ engine.s20;
        engine.s129 = engine.s20 | engine.s4;
        engine.s101 = engine.s129 & ~engine.s20;
        // s139 is reused after its earlier role ended: (s37 | s139) ^ s113, ANDed with s7, XORed
        // with s103, ANDed with s61, XORed with s159, then folded into s16.
        engine.s139 = engine.s37 | engine.s139;
        engine.s139 = engine.s113 ^ engine.s139;
        engine.s139 = engine.s139 & engine.s7;
        engine.s139 = engine.s103 ^ engine.s139;
        engine.s139 = engine.s139 & engine.s61;
        engine.s139 = engine.s159 ^ engine.s139;
        engine.s16 = engine.s139 ^ engine.s16;
        engine.s107 = engine.s48 & ~engine.s107;
        engine.s107 = engine.s13 ^ engine.s107;
        engine.s107 = engine.s86 | engine.s107;
        engine.s111 = engine.s48 & engine.s111;
        engine.s111 = engine.s110 ^ engine.s111;
        engine.s150 = engine.s111 ^ engine.s150;
        engine.s15 = engine.s150 ^ engine.s15;
        // Group over s15, s39, s31 and s61 after s15 is folded. s111 = s15 & ~s61, so s151 on the
        // next steps is (s61 | s15) & ~s39.
        engine.s150 = engine.s15 ^ engine.s39;
        engine.s111 = engine.s150 & engine.s31;
        engine.s111 = engine.s151 ^ engine.s111;
        engine.s71 = engine.s111 ^ engine.s71;
        engine.s111 = engine.s15 & ~engine.s61;
        engine.s151 = engine.s61 | engine.s111;
        engine.s151 = engine.s151 & ~engine.s39;
        engine.s110 = engine.s111 & ~engine.s39;
        // s111 ^ (s111 & ~s39) equals s111 & s39, so s110 ends as s15 & ~s61 & s39 & s31.
        engine.s110 = engine.s111 ^ engine.s110;
        engine.s110 = engine.s110 & engine.s31;
        engine.s13 = engine.s111 ^ engine.s39;
        engine.s13 = engine.s31 & engine.s13;
        engine.s111 = engine.s39 | engine.s111;
        engine.s139 = engine.s15 ^ engine.s61;
        engine.s136 = engine.s139 ^ engine.s136;
        // s159 takes s15 & ~s39 twice. s68 consumes the first copy before the second copy is XORed
        // with s139 and carried on.
        engine.s159 = engine.s15 & ~engine.s39;
        engine.s68 = engine.s159 ^ engine.s68;
        engine.s68 = engine.s68 & ~engine.s23;
        engine.s159 = engine.s15 & ~engine.s39;
        engine.s159 = engine.s139 ^ engine.s159;
        engine.s159 = engine.s159 & engine.s31;
        engine.s159 = engine.s151 ^ engine.s159;
        engine.s159 = engine.s23 | engine.s159;
        engine.s151 = engine.s15 | engine.s61;
        engine.s103 = engine.s31 & ~engine.s151;
        engine.s103 = engine.s150 ^ engine.s103;
        engine.s79 = engine.s103 ^ engine.s79;
        engine.s151 = engine.s39 | engine.s151;
        engine.s151 = engine.s15 ^ engine.s151;
        engine.s103 = engine.s61 & ~engine.s15;
        // With s103 = s61 & ~s15, this gives s61 & s15. A lane with s61=1 and s15=1 has s103=0, so
        // s150=1.
        engine.s150 = engine.s61 & ~engine.s103;
        engine.s150 = engine.s39 | engine.s150;
        engine.s150 = engine.s103 ^ engine.s150;
        engine.s150 = engine.s31 & engine.s150;
        engine.s150 = engine.s139 ^ engine.s150;
        engine.s160 = engine.s150 ^ engine.s160;
        engine.s76 = engine.s103 ^ engine.s76;
        engine.s76 = engine.s76 & ~engine.s23;
        engine.s76 = engine.s110 ^ engine.s76;
        engine.s76 = engine.s7 & ~engine.s76;
        engine.s76 = engine.s79 ^ engine.s76;
        engine.s32 = engine.s76 ^ engine.s32;
        // Forms over s32 and s16. s76 = s32 & ~s16; s79 and s150 both become s32 & s16; s113 and
        // s89 both become s16 | s32; s120 = s16 & ~s32; s164 = s16 ^ s32.
        engine.s76 = engine.s32 & ~engine.s16;
        engine.s79 = engine.s32 & ~engine.s76;
        engine.s110 = engine.s0 | engine.s32;
        engine.s150 = engine.s32 & engine.s16;
        engine.s139 = engine.s150 & engine.s0;
        engine.s113 = engine.s16 | engine.s32;
        engine.s120 = engine.s16 & ~engine.s32;
        engine.s89 = engine.s120 | engine.s32;
        engine.s164 = engine.s16 ^ engine.s32;
        engine.s157 = engine.s0 | engine.s164;
        engine.s103 = engine.s39 | engine.s103;
        engine.s13 = engine.s103 ^ engine.s13;
        engine.s142 = engine.s13 ^ engine.s142;
        engine.s142 = engine.s7 & engine.s142;
        engine.s142 = engine.s160 ^ engine.s142;
        engine.s50 = engine.s142 ^ engine.s50;
        engine.s142 = engine.s15 & engine.s61;
        engine.s111 = engine.s142 ^ engine.s111;
        engine.s111 = engine.s31 | engine.s111;
        engine.s111 = engine.s128 ^ engine.s111;
        engine.s94 = engine.s111 ^ engine.s94;
        engine.s94 = engine.s94 & engine.s7;
        engine.s94 = engine.s71 ^ engine.s94;
        engine.s28 = engine.s94 ^ engine.s28;
        // Forms over s28, s6 and s36. s160 and s128 both become s6 & ~s28 & ~s36. s160 must read
        // s128 before s128 is narrowed in place, even though both end equal.
        engine.s94 = engine.s28 | engine.s6;
        engine.s94 = engine.s36 & ~engine.s94;
        engine.s71 = engine.s28 | engine.s36;
        engine.s111 = engine.s28 | engine.s6;
        engine.s128 = engine.s6 & ~engine.s28;
        engine.s160 = engine.s128 & ~engine.s36;
        engine.s128 = engine.s128 & ~engine.s36;
        engine.s13 = engine.s6 & ~engine.s28;
        // s142 still holds s15 & s61 here, so it becomes s15 & s61 & ~s39 before feeding s103 and,
        // later, s151 and s159.
        engine.s142 = engine.s142 & ~engine.s39;
        engine.s103 = engine.s142 & engine.s31;
        engine.s103 = engine.s136 ^ engine.s103;
        engine.s68 = engine.s103 ^ engine.s68;
        engine.s68 = engine.s7 & ~engine.s68;
        engine.s142 = engine.s31 & ~engine.s142;
        engine.s142 = engine.s151 ^ engine.s142;
        engine.s159 = engine.s142 ^ engine.s159;
        engine.s68 = engine.s159 ^ engine.s68;
        engine.s54 = engine.s68 ^ engine.s54;
        engine.s68 = engine.s54 & ~engine.s0;
        engine.s115 = engine.s48 & ~engine.s115;
        engine.s115 = engine.s95 ^ engine.s115;
        engine.s107 = engine.s115 ^ engine.s107;
        // s19 absorbs the s107 chain. This group then combines s19 with s11, s35, s91, s116, s134,
        // s3, s57 and s27, with s103 as the main scratch.
        engine.s19 = engine.s107 ^ engine.s19;
        engine.s107 = engine.s3 & ~engine.s19;
        engine.s107 = engine.s134 ^ engine.s107;
        engine.s107 = engine.s107 & ~engine.s11;
        engine.s162 = engine.s19 | engine.s162;
        engine.s162 = engine.s91 ^ engine.s162;
        engine.s162 = engine.s162 ^ engine.s11;
        engine.s115 = engine.s92 & ~engine.s19;
        engine.s115 = engine.s116 ^ engine.s115;
        engine.s95 = engine.s19 | engine.s91;
        engine.s95 = engine.s3 ^ engine.s95;
        engine.s108 = engine.s95 ^ engine.s108;
        engine.s95 = engine.s35 & ~engine.s19;
        engine.s95 = engine.s92 ^ engine.s95;
        engine.s95 = engine.s95 & engine.s11;
        engine.s159 = engine.s19 | engine.s35;
        engine.s159 = engine.s91 ^ engine.s159;
        engine.s159 = engine.s11 | engine.s159;
        engine.s142 = engine.s19 | engine.s35;
        engine.s151 = engine.s116 ^ engine.s19;
        engine.s151 = engine.s11 & ~engine.s151;
        engine.s151 = engine.s142 ^ engine.s151;
        engine.s151 = engine.s57 | engine.s151;
        engine.s142 = engine.s3 & ~engine.s19;
        engine.s142 = engine.s11 | engine.s142;
        engine.s103 = engine.s134 & ~engine.s19;
        // The two steps reduce to s134 & s19: s134 ^ (s134 & ~s19) keeps the lanes where s19=1.
        engine.s103 = engine.s134 ^ engine.s103;
        engine.s126 = engine.s103 ^ engine.s126;
        engine.s126 = engine.s57 | engine.s126;
        engine.s107 = engine.s103 ^ engine.s107;
        engine.s107 = engine.s57 | engine.s107;
        engine.s95 = engine.s103 ^ engine.s95;
        engine.s95 = engine.s95 & ~engine.s57;
        engine.s95 = engine.s19 ^ engine.s95;
        engine.s95 = engine.s27 & ~engine.s95;
        engine.s161 = engine.s103 ^ engine.s161;
        engine.s103 = engine.s11 | engine.s19;
        engine.s151 = engine.s103 ^ engine.s151;
        engine.s151 = engine.s27 & ~engine.s151;
        engine.s103 = engine.s116 & ~engine.s19;
        engine.s103 = engine.s35 ^ engine.s103;
        engine.s103 = engine.s103 & engine.s11;
        engine.s103 = engine.s35 ^ engine.s103;
        engine.s103 = engine.s57 | engine.s103;
        // s136 = s19 | s91 matches the first value of s95 in this group, which has since been
        // overwritten. That is why it is recomputed rather than reused.
        engine.s136 = engine.s19 | engine.s91;
        engine.s134 = engine.s134 & ~engine.s19;
        engine.s134 = engine.s92 ^ engine.s134;
        engine.s75 = engine.s134 ^ engine.s75;
        engine.s75 = engine.s75 & ~engine.s57;
        engine.s75 = engine.s162 ^ engine.s75;
        engine.s162 = engine.s125 & ~engine.s19;
        engine.s162 = engine.s3 ^ engine.s162;
        engine.s162 = engine.s162 & engine.s11;
        engine.s162 = engine.s136 ^ engine.s162;
        engine.s126 = engine.s162 ^ engine.s126;
        // s116 is narrowed in place only after every read of its earlier value in this group. s91
        // is then overwritten after its own earlier reads, so these two steps must stay after
        // them.
        engine.s116 = engine.s116 & ~engine.s19;
        engine.s116 = engine.s91 ^ engine.s116;
        engine.s91 = engine.s11 & ~engine.s116;
        engine.s91 = engine.s115 ^ engine.s91;
        engine.s103 = engine.s91 ^ engine.s103;
        engine.s151 = engine.s103 ^ engine.s151;
        // s42, s38 and s24 receive the three main results of the s19 group through XOR folds.
        engine.s42 = engine.s151 ^ engine.s42;
        engine.s142 = engine.s116 ^ engine.s142;
        engine.s107 = engine.s142 ^ engine.s107;
        engine.s95 = engine.s107 ^ engine.s95;
        engine.s38 = engine.s95 ^ engine.s38;
        engine.s163 = engine.s19 | engine.s163;
        engine.s163 = engine.s125 ^ engine.s163;
        engine.s159 = engine.s163 ^ engine.s159;
        engine.s159 = engine.s159 & ~engine.s57;
        engine.s159 = engine.s161 ^ engine.s159;
        engine.s159 = engine.s27 & ~engine.s159;
        engine.s159 = engine.s126 ^ engine.s159;
        engine.s24 = engine.s159 ^ engine.s24;
        engine.s159 = engine.s2 | engine.s24;
        engine.s93 = engine.s159 ^ engine.s93;
        engine.s158 = engine.s93 ^ engine.s158;
        engine.s158 = engine.s32 & ~engine.s158;
        engine.s159 = engine.s135 | engine.s159;
        engine.s159 = engine.s149 | engine.s159;
        engine.s89 = engine.s24 & engine.s89;
        engine.s89 = engine.s32 ^ engine.s89;
        engine.s126 = engine.s135 | engine.s24;
        engine.s161 = engine.s24 & engine.s120;
        // s125 = s2 ^ s24 is a shared term. s107 becomes s2 ^ (s125 & ~s135), s142 becomes s125 ^
        // s135, and s116 starts as s125 & ~s135.
        engine.s125 = engine.s2 ^ engine.s24;
        engine.s95 = engine.s149 | engine.s125;
        engine.s107 = engine.s125 & ~engine.s135;
        engine.s107 = engine.s2 ^ engine.s107;
        engine.s142 = engine.s125 ^ engine.s135;
        engine.s116 = engine.s125 & ~engine.s135;
        engine.s151 = engine.s24 & engine.s32;
        engine.s151 = engine.s0 | engine.s151;
        engine.s151 = engine.s89 ^ engine.s151;
        // s89 is reused as s2 & ~s24 and combined with s135 and s149 in several forms. The final
        // s89 in this stretch is s103 ^ (s32 & (s93 ^ (s89 & ~s149))).
        engine.s89 = engine.s2 & ~engine.s24;
        engine.s103 = engine.s89 & ~engine.s135;
        engine.s103 = engine.s103 & ~engine.s149;
        engine.s159 = engine.s89 ^ engine.s159;
        engine.s159 = engine.s32 & ~engine.s159;
        engine.s91 = engine.s89 | engine.s24;
        engine.s115 = engine.s91 ^ engine.s135;
        engine.s103 = engine.s115 ^ engine.s103;
        engine.s89 = engine.s89 & ~engine.s149;
        engine.s89 = engine.s93 ^ engine.s89;
        engine.s89 = engine.s32 & engine.s89;
        engine.s89 = engine.s103 ^ engine.s89;
        engine.s103 = engine.s24 & engine.s2;
        engine.s93 = engine.s103 & ~engine.s149;
        engine.s93 = engine.s107 ^ engine.s93;
        engine.s93 = engine.s32 & ~engine.s93;
        engine.s115 = engine.s103 & ~engine.s135;
        // The two steps give s103 & s135, where s103 is s24 & s2 at this point.
        engine.s115 = engine.s103 ^ engine.s115;
        engine.s95 = engine.s115 ^ engine.s95;
        engine.s95 = engine.s32 & ~engine.s95;
        engine.s115 = engine.s115 & ~engine.s149;
        engine.s115 = engine.s126 ^ engine.s115;
        engine.s93 = engine.s115 ^ engine.s93;
        engine.s103 = engine.s149 | engine.s103;
        engine.s103 = engine.s142 ^ engine.s103;
        engine.s159 = engine.s103 ^ engine.s159;
        // s164 is still s16 ^ s32, so s103 becomes s16 ^ s32 ^ s24.
        engine.s103 = engine.s164 ^ engine.s24;
        engine.s142 = engine.s24 & ~engine.s120;
        engine.s142 = engine.s150 ^ engine.s142;
        engine.s115 = engine.s24 & engine.s150;
        engine.s157 = engine.s115 ^ engine.s157;
        engine.s115 = engine.s24 & ~engine.s135;
        engine.s140 = engine.s24 ^ engine.s140;
        engine.s126 = engine.s149 & ~engine.s140;
        engine.s126 = engine.s107 ^ engine.s126;
        engine.s95 = engine.s126 ^ engine.s95;
        engine.s126 = engine.s24 & ~engine.s164;
        // Reduces to s24 | s164: lanes with s164=1 give 1 directly, and lanes with s164=0 pass
        // s24.
        engine.s126 = engine.s164 ^ engine.s126;
        engine.s113 = engine.s24 & ~engine.s113;
        engine.s113 = engine.s120 ^ engine.s113;
        // s107 = s24 & ~s2, so s162 on the next step becomes s24 & s2. For s24=1 and s2=1: s107=0,
        // s162=1.
        engine.s107 = engine.s24 & ~engine.s2;
        engine.s162 = engine.s24 & ~engine.s107;
        engine.s136 = engine.s135 | engine.s162;
        engine.s136 = engine.s125 ^ engine.s136;
        engine.s136 = engine.s136 & ~engine.s149;
        engine.s136 = engine.s140 ^ engine.s136;
        engine.s158 = engine.s136 ^ engine.s158;
        engine.s116 = engine.s162 ^ engine.s116;
        engine.s115 = engine.s162 ^ engine.s115;
        engine.s162 = engine.s107 & ~engine.s135;
        // The pair of steps gives s107 & s135. The two steps after it give s135 & ~s107.
        engine.s162 = engine.s107 ^ engine.s162;
        engine.s136 = engine.s32 & ~engine.s162;
        engine.s140 = engine.s135 | engine.s107;
        engine.s140 = engine.s107 ^ engine.s140;
        engine.s140 = engine.s149 & ~engine.s140;
        engine.s140 = engine.s125 ^ engine.s140;
        engine.s136 = engine.s140 ^ engine.s136;
        engine.s140 = engine.s149 | engine.s107;
        engine.s140 = engine.s115 ^ engine.s140;
        engine.s140 = engine.s32 & engine.s140;
        engine.s140 = engine.s162 ^ engine.s140;
        engine.s107 = engine.s135 | engine.s107;
        engine.s107 = engine.s91 ^ engine.s107;
        engine.s107 = engine.s149 | engine.s107;
        engine.s107 = engine.s116 ^ engine.s107;
        // s107 ends as (((s135 | s107) ^ s91) | s149) ^ s116, XORed with s32. s116 is reused for
        // the s24/s76 form right after.
        engine.s107 = engine.s107 ^ engine.s32;
        engine.s116 = engine.s24 & ~engine.s76;
        engine.s116 = engine.s79 ^ engine.s116;
        engine.s91 = engine.s0 | engine.s116;
        engine.s91 = engine.s113 ^ engine.s91;
        engine.s116 = engine.s0 | engine.s116;
        engine.s116 = engine.s76 ^ engine.s116;
        engine.s113 = engine.s24 & ~engine.s32;
        engine.s113 = engine.s120 ^ engine.s113;
        engine.s113 = engine.s0 | engine.s113;
        engine.s113 = engine.s142 ^ engine.s113;
        engine.s79 = engine.s24 & ~engine.s79;
        engine.s79 = engine.s164 ^ engine.s79;
        engine.s79 = engine.s0 | engine.s79;
        engine.s79 = engine.s161 ^ engine.s79;
        engine.s161 = engine.s24 & ~engine.s32;
        // Reduces to s24 | s32. For s24=1 and s32=0, the and-not gives 1 and XOR with 0 keeps 1.
        // For s32=1, the result is 1 whatever s24 is.
        engine.s161 = engine.s32 ^ engine.s161;
        engine.s164 = engine.s161 & ~engine.s0;
        engine.s164 = engine.s24 ^ engine.s164;
        engine.s161 = engine.s0 | engine.s161;
        engine.s76 = engine.s24 & engine.s76;
        engine.s76 = engine.s32 ^ engine.s76;
        engine.s161 = engine.s76 ^ engine.s161;
        engine.s142 = engine.s0 | engine.s76;
        engine.s142 = engine.s103 ^ engine.s142;
        engine.s120 = engine.s24 & ~engine.s32;
        engine.s120 = engine.s0 | engine.s120;
        engine.s120 = engine.s126 ^ engine.s120;
        engine.s150 = engine.s24 & engine.s150;
        engine.s150 = engine.s16 ^ engine.s150;
        engine.s150 = engine.s0 & engine.s150;
        engine.s150 = engine.s103 ^ engine.s150;
        // s87 chain into s44: ((s163 ^ s87) | s57) ^ s108, ANDed with s27, XORed with s75.
        engine.s87 = engine.s163 ^ engine.s87;
        engine.s87 = engine.s57 | engine.s87;
        engine.s87 = engine.s108 ^ engine.s87;
        engine.s87 = engine.s87 & engine.s27;
        engine.s87 = engine.s75 ^ engine.s87;
        engine.s44 = engine.s87 ^ engine.s44;
        engine.s87 = engine.s44 & ~engine.s6;
        engine.s75 = engine.s6 & ~engine.s44;
        engine.s108 = engine.s75 & ~engine.s28;
        engine.s108 = engine.s75 ^ engine.s108;
        engine.s108 = engine.s108 & ~engine.s36;
        engine.s75 = engine.s75 & ~engine.s28;
        engine.s75 = engine.s87 ^ engine.s75;
        engine.s163 = engine.s75 & ~engine.s36;
        engine.s75 = engine.s75 & ~engine.s36;
        engine.s103 = engine.s44 ^ engine.s6;
        engine.s126 = engine.s103 & ~engine.s28;
        // s162 = s44 & s6, so s115 becomes s6 & ~s44. This group builds many variants over s44,
        // s6, s28 and s36 for the later s60 steps.
        engine.s162 = engine.s44 & engine.s6;
        engine.s115 = engine.s6 & ~engine.s162;
        engine.s71 = engine.s115 ^ engine.s71;
        engine.s125 = engine.s28 | engine.s115;
        engine.s125 = engine.s87 ^ engine.s125;
        engine.s125 = engine.s125 ^ engine.s36;
        engine.s111 = engine.s115 ^ engine.s111;
        engine.s134 = engine.s111 & ~engine.s36;
        engine.s75 = engine.s111 ^ engine.s75;
        engine.s13 = engine.s162 ^ engine.s13;
        engine.s160 = engine.s13 ^ engine.s160;
        engine.s92 = engine.s162 & ~engine.s28;
        engine.s92 = engine.s92 & ~engine.s36;
        engine.s92 = engine.s115 ^ engine.s92;
        engine.s115 = engine.s28 | engine.s162;
        engine.s67 = engine.s6 | engine.s44;
        engine.s114 = engine.s67 & ~engine.s28;
        engine.s123 = engine.s28 | engine.s67;
        engine.s123 = engine.s67 ^ engine.s123;
        engine.s123 = engine.s123 ^ engine.s36;
        engine.s59 = engine.s28 | engine.s67;
        engine.s59 = engine.s87 ^ engine.s59;
        // Consumes the s6 | s36 value held in s72 since much earlier, XORing it with s59.
        engine.s72 = engine.s59 ^ engine.s72;
        engine.s59 = engine.s67 & ~engine.s28;
        engine.s59 = engine.s162 ^ engine.s59;
        engine.s59 = engine.s59 & ~engine.s36;
        engine.s87 = engine.s67 & ~engine.s6;
        engine.s163 = engine.s87 ^ engine.s163;
        engine.s126 = engine.s87 ^ engine.s126;
        engine.s128 = engine.s126 ^ engine.s128;
        engine.s126 = engine.s36 & ~engine.s126;
        engine.s126 = engine.s111 ^ engine.s126;
        engine.s111 = engine.s28 | engine.s87;
        engine.s111 = engine.s162 ^ engine.s111;
        engine.s134 = engine.s111 ^ engine.s134;
        engine.s114 = engine.s87 ^ engine.s114;
        engine.s114 = engine.s36 | engine.s114;
        engine.s114 = engine.s13 ^ engine.s114;
        engine.s67 = engine.s28 | engine.s67;
        engine.s67 = engine.s103 ^ engine.s67;
        engine.s59 = engine.s67 ^ engine.s59;
        // s48 is overwritten here. Its earlier value was last read in the s115 update, and s86
        // right after reads the new one.
        engine.s48 = engine.s78 & engine.s48;
        engine.s48 = engine.s69 ^ engine.s48;
        engine.s86 = engine.s48 | engine.s86;
        engine.s86 = engine.s131 ^ engine.s86;
        engine.s1 = engine.s86 ^ engine.s1;
        engine.s86 = engine.s17 & engine.s1;
        // s86 = s17 & s1, so this gives s17 & ~s1 before the s25 and s33 terms are applied.
        engine.s131 = engine.s17 & ~engine.s86;
        engine.s131 = engine.s25 | engine.s131;
        engine.s131 = engine.s33 & engine.s131;
        engine.s73 = engine.s86 ^ engine.s73;
        engine.s73 = engine.s33 & ~engine.s73;
        engine.s133 = engine.s73 ^ engine.s133;
        engine.s133 = engine.s63 | engine.s133;
        engine.s73 = engine.s86 & ~engine.s25;
        // Reduces to s86 & s25, i.e. s17 & s1 & s25 at this point.
        engine.s73 = engine.s86 ^ engine.s73;
        engine.s86 = engine.s33 & engine.s73;
        engine.s73 = engine.s33 & ~engine.s73;
        engine.s48 = engine.s1 ^ engine.s17;
        engine.s69 = engine.s25 | engine.s48;
        engine.s78 = engine.s25 | engine.s48;
        // The pair of steps gives s25 & ~s48, with s48 = s1 ^ s17 here.
        engine.s78 = engine.s48 ^ engine.s78;
        engine.s78 = engine.s33 & ~engine.s78;
        engine.s67 = engine.s48 & ~engine.s25;
        engine.s67 = engine.s48 ^ engine.s67;
        engine.s86 = engine.s67 ^ engine.s86;
        engine.s131 = engine.s67 ^ engine.s131;
        engine.s85 = engine.s48 ^ engine.s85;
        engine.s78 = engine.s85 ^ engine.s78;
        engine.s78 = engine.s9 | engine.s78;
        engine.s78 = engine.s131 ^ engine.s78;
        engine.s78 = engine.s63 | engine.s78;
        engine.s131 = engine.s33 & engine.s85;
        engine.s85 = engine.s85 & ~engine.s33;
        engine.s48 = engine.s25 | engine.s48;
        engine.s48 = engine.s1 ^ engine.s48;
        engine.s67 = engine.s1 & ~engine.s17;
        engine.s67 = engine.s67 ^ engine.s25;
        engine.s85 = engine.s67 ^ engine.s85;
        engine.s103 = engine.s25 | engine.s1;
        engine.s103 = engine.s33 & ~engine.s103;
        engine.s103 = engine.s48 ^ engine.s103;
        engine.s103 = engine.s103 & ~engine.s9;
        engine.s48 = engine.s1 | engine.s17;
        engine.s13 = engine.s33 & engine.s48;
        engine.s13 = engine.s67 ^ engine.s13;
        engine.s103 = engine.s13 ^ engine.s103;
        engine.s48 = engine.s48 & ~engine.s17;
        engine.s131 = engine.s48 ^ engine.s131;
        engine.s131 = engine.s9 | engine.s131;
        engine.s131 = engine.s86 ^ engine.s131;
        engine.s131 = engine.s63 & engine.s131;
        engine.s65 = engine.s1 | engine.s65;
        engine.s65 = engine.s97 ^ engine.s65;
        engine.s60 = engine.s65 ^ engine.s60;
        // s65 is reused only after its folded value was consumed by s60.
        engine.s65 = engine.s38 | engine.s60;
        engine.s128 = engine.s60 & ~engine.s128;
        engine.s128 = engine.s75 ^ engine.s128;
        engine.s71 = engine.s60 & engine.s71;
        engine.s71 = engine.s108 ^ engine.s71;
        engine.s71 = engine.s71 | engine.s52;
        engine.s108 = engine.s60 & ~engine.s22;
        // s75 = s22 | (s60 & ~s22), which equals s22 | s60, the same value s163 takes a few steps
        // later.
        engine.s75 = engine.s22 | engine.s108;
        engine.s94 = engine.s60 & ~engine.s94;
        engine.s94 = engine.s134 ^ engine.s94;
        engine.s115 = engine.s60 & ~engine.s115;
        engine.s115 = engine.s163 ^ engine.s115;
        engine.s115 = engine.s52 | engine.s115;
        engine.s163 = engine.s22 | engine.s60;
        engine.s92 = engine.s60 & engine.s92;
        engine.s92 = engine.s125 ^ engine.s92;
        engine.s71 = engine.s92 ^ engine.s71;
        // First write to s3 in this method. All its earlier reads, throughout the groups above,
        // use the entry value.
        engine.s3 = engine.s71 ^ engine.s3;
        engine.s59 = engine.s60 & ~engine.s59;
        engine.s59 = engine.s126 ^ engine.s59;
        engine.s115 = engine.s59 ^ engine.s115;
        engine.s115 = engine.s115 ^ engine.s17;
        engine.s59 = engine.s60 & engine.s22;
        engine.s126 = engine.s22 & ~engine.s60;
        engine.s71 = engine.s38 & ~engine.s126;
        // s126 = s22 & ~s60, so s92 = s22 & ~s126 equals s22 & s60, the same as s59 two steps
        // earlier.
        engine.s92 = engine.s22 & ~engine.s126;
        engine.s72 = engine.s60 & engine.s72;
        engine.s72 = engine.s123 ^ engine.s72;
        engine.s72 = engine.s52 | engine.s72;
        engine.s72 = engine.s94 ^ engine.s72;
        engine.s23 = engine.s72 ^ engine.s23;
        engine.s160 = engine.s60 & engine.s160;
        engine.s160 = engine.s114 ^ engine.s160;
        engine.s160 = engine.s160 & ~engine.s52;
        engine.s160 = engine.s128 ^ engine.s160;
        // First write to s5 in this method. Its earlier reads in the s37 group use the entry
        // value, and the s27 and s84 forms below use the folded one.
        engine.s5 = engine.s160 ^ engine.s5;
        engine.s160 = engine.s60 ^ engine.s22;
        engine.s127 = engine.s1 | engine.s127;
        engine.s127 = engine.s80 ^ engine.s127;
        engine.s10 = engine.s127 ^ engine.s10;
        engine.s127 = engine.s1 & ~engine.s25;
        engine.s127 = engine.s17 ^ engine.s127;
        engine.s73 = engine.s127 ^ engine.s73;
        engine.s127 = engine.s25 | engine.s1;
        engine.s127 = engine.s1 ^ engine.s127;
        engine.s80 = engine.s33 & ~engine.s127;
        engine.s80 = engine.s69 ^ engine.s80;
        engine.s80 = engine.s9 | engine.s80;
        engine.s137 = engine.s1 | engine.s137;
        engine.s137 = engine.s152 ^ engine.s137;
        engine.s8 = engine.s137 ^ engine.s8;
        // With s8 now folded, pairs of earlier results are combined as (s8 & x) ^ y and then gated
        // by s62; the results feed s41, s27, s31 and s84.
        engine.s151 = engine.s8 & engine.s151;
        engine.s151 = engine.s116 ^ engine.s151;
        engine.s151 = engine.s62 & engine.s151;
        engine.s157 = engine.s8 & engine.s157;
        engine.s157 = engine.s79 ^ engine.s157;
        engine.s157 = engine.s157 | engine.s62;
        engine.s76 = engine.s8 & engine.s76;
        engine.s76 = engine.s139 ^ engine.s76;
        engine.s76 = engine.s62 | engine.s76;
        engine.s120 = engine.s8 & engine.s120;
        engine.s120 = engine.s91 ^ engine.s120;
        engine.s120 = engine.s120 & ~engine.s62;
        engine.s161 = engine.s8 & engine.s161;
        engine.s161 = engine.s113 ^ engine.s161;
        engine.s76 = engine.s161 ^ engine.s76;
        engine.s41 = engine.s76 ^ engine.s41;
        engine.s164 = engine.s8 & ~engine.s164;
        engine.s164 = engine.s142 ^ engine.s164;
        engine.s157 = engine.s164 ^ engine.s157;
        engine.s27 = engine.s157 ^ engine.s27;
        engine.s157 = engine.s5 & ~engine.s27;
        // The two steps give s5 & s27. For s5=1 and s27=1, the and-not gives 0 and the XOR gives
        // 1.
        engine.s157 = engine.s5 ^ engine.s157;
        engine.s142 = engine.s27 | engine.s5;
        engine.s76 = engine.s5 ^ engine.s27;
        engine.s161 = engine.s5 & ~engine.s27;
        engine.s151 = engine.s164 ^ engine.s151;
        engine.s31 = engine.s151 ^ engine.s31;
        engine.s110 = engine.s8 & engine.s110;
        engine.s110 = engine.s150 ^ engine.s110;
        engine.s120 = engine.s110 ^ engine.s120;
        engine.s84 = engine.s120 ^ engine.s84;
        engine.s120 = engine.s5 | engine.s84;
        engine.s110 = engine.s5 & ~engine.s84;
        engine.s64 = engine.s64 & ~engine.s1;
        engine.s64 = engine.s145 ^ engine.s64;
        engine.s58 = engine.s64 ^ engine.s58;
        // Forms over s58 and s34. With s151 = s34 & ~s58, s164 becomes s58 | s34. With s91 = s58 &
        // ~s34, s139 becomes s58 & s34.
        engine.s64 = engine.s42 & engine.s58;
        engine.s145 = engine.s34 ^ engine.s58;
        engine.s150 = engine.s42 & engine.s145;
        engine.s151 = engine.s34 & ~engine.s58;
        engine.s164 = engine.s58 | engine.s151;
        engine.s113 = engine.s34 | engine.s58;
        engine.s91 = engine.s58 & ~engine.s34;
        engine.s139 = engine.s58 & ~engine.s91;
        engine.s79 = engine.s50 & ~engine.s91;
        engine.s116 = engine.s1 & ~engine.s25;
        engine.s137 = engine.s116 & ~engine.s33;
        engine.s137 = engine.s9 | engine.s137;
        engine.s137 = engine.s85 ^ engine.s137;
        engine.s133 = engine.s137 ^ engine.s133;
        engine.s40 = engine.s133 ^ engine.s40;
        // s40 drives second folds into s15, s37 and s19, each of which was already folded once
        // earlier in the method.
        engine.s140 = engine.s40 & ~engine.s140;
        engine.s140 = engine.s136 ^ engine.s140;
        engine.s15 = engine.s140 ^ engine.s15;
        engine.s140 = engine.s15 & ~engine.s23;
        engine.s136 = engine.s31 | engine.s15;
        engine.s133 = engine.s15 & engine.s23;
        engine.s89 = engine.s40 & ~engine.s89;
        engine.s89 = engine.s158 ^ engine.s89;
        engine.s89 = engine.s89 ^ engine.s1;
        engine.s158 = engine.s89 & engine.s115;
        engine.s95 = engine.s40 & ~engine.s95;
        engine.s95 = engine.s107 ^ engine.s95;
        engine.s37 = engine.s95 ^ engine.s37;
        engine.s95 = engine.s37 & ~engine.s5;
        engine.s107 = engine.s5 | engine.s37;
        engine.s93 = engine.s40 & engine.s93;
        engine.s93 = engine.s159 ^ engine.s93;
        engine.s19 = engine.s93 ^ engine.s19;
        engine.s93 = engine.s19 & ~engine.s27;
        engine.s159 = engine.s27 | engine.s19;
        engine.s116 = engine.s33 & engine.s116;
        engine.s116 = engine.s127 ^ engine.s116;
        engine.s116 = engine.s9 | engine.s116;
        engine.s116 = engine.s73 ^ engine.s116;
        engine.s131 = engine.s116 ^ engine.s131;
        // First write to s26 in this method; its only earlier read, into s72, used the entry
        // value.
        engine.s26 = engine.s131 ^ engine.s26;
        engine.s131 = engine.s26 & ~engine.s113;
        engine.s131 = engine.s42 & engine.s131;
        engine.s73 = engine.s26 & ~engine.s58;
        engine.s73 = engine.s42 | engine.s73;
        engine.s113 = engine.s113 ^ engine.s26;
        engine.s131 = engine.s113 ^ engine.s131;
        engine.s127 = engine.s26 & engine.s34;
        engine.s127 = engine.s58 ^ engine.s127;
        engine.s127 = engine.s42 & engine.s127;
        engine.s137 = engine.s26 & ~engine.s91;
        engine.s137 = engine.s151 ^ engine.s137;
        engine.s85 = engine.s42 & engine.s137;
        engine.s85 = engine.s139 ^ engine.s85;
        engine.s152 = engine.s26 & engine.s164;
        engine.s152 = engine.s34 ^ engine.s152;
        engine.s64 = engine.s152 ^ engine.s64;
        engine.s64 = engine.s50 & engine.s64;
        engine.s152 = engine.s135 | engine.s26;
        engine.s69 = engine.s2 | engine.s152;
        engine.s152 = engine.s2 | engine.s152;
        // s152 ends as (s2 | s135 | s26) ^ s26, which equals (s2 | s135) & ~s26.
        engine.s152 = engine.s26 ^ engine.s152;
        engine.s128 = engine.s26 & ~engine.s34;
        engine.s128 = engine.s145 ^ engine.s128;
        engine.s114 = engine.s42 & engine.s128;
        engine.s128 = engine.s128 & ~engine.s42;
        engine.s72 = engine.s26 & ~engine.s139;
        engine.s72 = engine.s58 ^ engine.s72;
        engine.s94 = engine.s26 & engine.s135;
        engine.s123 = engine.s94 & ~engine.s34;
        engine.s123 = engine.s118 ^ engine.s123;
        engine.s123 = engine.s123 & ~engine.s105;
        engine.s125 = engine.s94 & ~engine.s2;
        engine.s134 = engine.s94 ^ engine.s2;
        engine.s134 = engine.s134 | engine.s34;
        engine.s134 = engine.s94 ^ engine.s134;
        engine.s134 = engine.s105 | engine.s134;
        engine.s97 = engine.s26 & ~engine.s91;
        engine.s97 = engine.s91 ^ engine.s97;
        engine.s97 = engine.s97 & ~engine.s42;
        engine.s97 = engine.s137 ^ engine.s97;
        engine.s79 = engine.s97 ^ engine.s79;
        engine.s97 = engine.s135 ^ engine.s26;
        engine.s69 = engine.s97 ^ engine.s69;
        engine.s137 = engine.s34 & engine.s69;
        engine.s137 = engine.s105 | engine.s137;
        engine.s69 = engine.s34 & ~engine.s69;
        engine.s86 = engine.s2 | engine.s97;
        engine.s48 = engine.s86 | engine.s34;
        engine.s48 = engine.s152 ^ engine.s48;
        engine.s134 = engine.s48 ^ engine.s134;
        engine.s134 = engine.s10 & engine.s134;
        engine.s86 = engine.s86 & ~engine.s34;
        engine.s48 = engine.s26 & ~engine.s135;
        engine.s96 = engine.s48 ^ engine.s96;
        engine.s96 = engine.s96 & ~engine.s105;
        engine.s152 = engine.s48 ^ engine.s2;
        engine.s48 = engine.s26 & ~engine.s48;
        engine.s48 = engine.s2 | engine.s48;
        engine.s48 = engine.s94 ^ engine.s48;
        engine.s48 = engine.s34 & ~engine.s48;
        engine.s48 = engine.s97 ^ engine.s48;
        engine.s13 = engine.s26 & engine.s91;
        engine.s13 = engine.s91 ^ engine.s13;
        engine.s13 = engine.s42 & ~engine.s13;
        engine.s13 = engine.s113 ^ engine.s13;
        engine.s64 = engine.s13 ^ engine.s64;
        engine.s13 = engine.s26 & ~engine.s34;
        engine.s13 = engine.s58 ^ engine.s13;
        engine.s128 = engine.s13 ^ engine.s128;
        engine.s128 = engine.s50 & ~engine.s128;
        engine.s113 = engine.s42 & ~engine.s13;
        engine.s113 = engine.s72 ^ engine.s113;
        engine.s113 = engine.s50 & engine.s113;
        engine.s72 = engine.s26 & ~engine.s145;
        engine.s72 = engine.s145 ^ engine.s72;
        engine.s150 = engine.s72 ^ engine.s150;
        engine.s150 = engine.s50 & ~engine.s150;
        engine.s150 = engine.s85 ^ engine.s150;
        engine.s150 = engine.s4 | engine.s150;
        engine.s72 = engine.s42 & ~engine.s72;
        engine.s85 = engine.s26 & ~engine.s151;
        engine.s85 = engine.s145 ^ engine.s85;
        engine.s85 = engine.s42 | engine.s85;
        engine.s85 = engine.s13 ^ engine.s85;
        engine.s113 = engine.s85 ^ engine.s113;
        engine.s150 = engine.s113 ^ engine.s150;
        // s7 takes its second fold here. Every gate between its first and second fold read the
        // first value.
        engine.s7 = engine.s150 ^ engine.s7;
        engine.s136 = engine.s7 & engine.s136;
        engine.s150 = engine.s26 & ~engine.s34;
        engine.s150 = engine.s139 ^ engine.s150;
        engine.s139 = engine.s42 & ~engine.s150;
        engine.s139 = engine.s150 ^ engine.s139;
        engine.s150 = engine.s26 & engine.s58;
        engine.s150 = engine.s145 ^ engine.s150;
        engine.s145 = engine.s42 & engine.s150;
        engine.s145 = engine.s34 ^ engine.s145;
        engine.s145 = engine.s50 & engine.s145;
        engine.s145 = engine.s127 ^ engine.s145;
        engine.s145 = engine.s4 | engine.s145;
        engine.s73 = engine.s150 ^ engine.s73;
        engine.s128 = engine.s73 ^ engine.s128;
        engine.s145 = engine.s128 ^ engine.s145;
        engine.s21 = engine.s145 ^ engine.s21;
        engine.s145 = engine.s37 & ~engine.s21;
        // With s145 = s37 & ~s21, this gives s37 & s21. For s37=1 and s21=1, s145=0 and the result
        // is 1.
        engine.s128 = engine.s37 & ~engine.s145;
        engine.s107 = engine.s145 ^ engine.s107;
        engine.s107 = engine.s107 & ~engine.s84;
        engine.s107 = engine.s21 ^ engine.s107;
        engine.s73 = engine.s5 | engine.s145;
        engine.s73 = engine.s37 ^ engine.s73;
        engine.s73 = engine.s84 | engine.s73;
        engine.s150 = engine.s5 | engine.s145;
        engine.s127 = engine.s145 & ~engine.s5;
        engine.s113 = engine.s21 & ~engine.s37;
        engine.s85 = engine.s5 | engine.s113;
        engine.s13 = engine.s5 | engine.s113;
        engine.s13 = engine.s128 ^ engine.s13;
        engine.s128 = engine.s37 | engine.s113;
        engine.s85 = engine.s128 ^ engine.s85;
        engine.s85 = engine.s84 | engine.s85;
        engine.s128 = engine.s128 & ~engine.s5;
        engine.s128 = engine.s21 ^ engine.s128;
        engine.s85 = engine.s128 ^ engine.s85;
        engine.s113 = engine.s113 & ~engine.s5;
        engine.s113 = engine.s145 ^ engine.s113;
        engine.s110 = engine.s113 ^ engine.s110;
        engine.s113 = engine.s37 | engine.s21;
        engine.s95 = engine.s113 ^ engine.s95;
        engine.s113 = engine.s84 & ~engine.s95;
        engine.s113 = engine.s21 ^ engine.s113;
        engine.s73 = engine.s95 ^ engine.s73;
        engine.s95 = engine.s21 ^ engine.s5;
        engine.s145 = engine.s95 | engine.s84;
        engine.s145 = engine.s127 ^ engine.s145;
        engine.s95 = engine.s95 | engine.s84;
        engine.s95 = engine.s13 ^ engine.s95;
        engine.s13 = engine.s21 ^ engine.s37;
        engine.s150 = engine.s13 ^ engine.s150;
        engine.s120 = engine.s150 ^ engine.s120;
        engine.s150 = engine.s26 & engine.s164;
        engine.s72 = engine.s150 ^ engine.s72;
        engine.s72 = engine.s50 & engine.s72;
        engine.s72 = engine.s131 ^ engine.s72;
        engine.s72 = engine.s72 & ~engine.s4;
        engine.s72 = engine.s79 ^ engine.s72;
        engine.s57 = engine.s72 ^ engine.s57;
        // s72 and s79 both become s57 & ~s41, and s131, s150 and s128 all become s57 & s41. Those
        // copies are left for the caller.
        engine.s72 = engine.s57 & ~engine.s41;
        engine.s79 = engine.s57 & ~engine.s41;
        engine.s131 = engine.s57 & engine.s41;
        engine.s150 = engine.s57 & engine.s41;
        engine.s13 = engine.s57 & engine.s3;
        engine.s127 = engine.s41 ^ engine.s57;
        engine.s127 = engine.s3 & engine.s127;
        engine.s128 = engine.s57 & engine.s41;
        engine.s164 = engine.s26 & engine.s164;
        engine.s164 = engine.s151 ^ engine.s164;
        engine.s114 = engine.s164 ^ engine.s114;
        engine.s114 = engine.s50 & ~engine.s114;
        engine.s114 = engine.s139 ^ engine.s114;
        engine.s114 = engine.s114 & ~engine.s4;
        engine.s114 = engine.s64 ^ engine.s114;
        engine.s47 = engine.s114 ^ engine.s47;
        engine.s114 = engine.s135 & ~engine.s26;
        // s114 = s135 & ~s26, so s64 becomes s135 | s26 before the s2 and s34 terms narrow it.
        engine.s64 = engine.s114 | engine.s26;
        engine.s139 = engine.s64 & ~engine.s2;
        engine.s139 = engine.s135 ^ engine.s139;
        engine.s86 = engine.s139 ^ engine.s86;
        engine.s137 = engine.s86 ^ engine.s137;
        engine.s134 = engine.s137 ^ engine.s134;
        engine.s134 = engine.s134 ^ engine.s25;
        // s137 and s164 both become s115 | s134, and s86 and s151 both become s134 & ~s115.
        engine.s137 = engine.s115 | engine.s134;
        engine.s86 = engine.s134 & ~engine.s115;
        engine.s164 = engine.s115 | engine.s134;
        engine.s151 = engine.s134 & ~engine.s115;
        engine.s69 = engine.s139 ^ engine.s69;
        engine.s64 = engine.s64 & ~engine.s2;
        engine.s64 = engine.s64 & ~engine.s34;
        engine.s64 = engine.s125 ^ engine.s64;
        engine.s64 = engine.s10 & ~engine.s64;
        engine.s141 = engine.s114 ^ engine.s141;
        engine.s141 = engine.s141 | engine.s34;
        engine.s141 = engine.s2 ^ engine.s141;
        engine.s141 = engine.s105 | engine.s141;
        engine.s125 = engine.s2 | engine.s114;
        engine.s125 = engine.s135 ^ engine.s125;
        engine.s91 = engine.s34 & engine.s125;
        engine.s91 = engine.s152 ^ engine.s91;
        engine.s91 = engine.s91 & ~engine.s105;
        engine.s91 = engine.s48 ^ engine.s91;
        engine.s125 = engine.s125 & ~engine.s34;
        engine.s125 = engine.s97 ^ engine.s125;
        engine.s141 = engine.s125 ^ engine.s141;
        engine.s125 = engine.s114 & ~engine.s2;
        engine.s125 = engine.s114 ^ engine.s125;
        engine.s125 = engine.s34 & engine.s125;
        engine.s125 = engine.s118 ^ engine.s125;
        engine.s123 = engine.s125 ^ engine.s123;
        engine.s123 = engine.s10 & ~engine.s123;
        engine.s123 = engine.s91 ^ engine.s123;
        engine.s39 = engine.s123 ^ engine.s39;
        // After s39 is folded, s123 and s125 both become s39 & ~s31, s118 and s48 both become s39
        // & s31, and s91 is s31 ^ s39.
        engine.s123 = engine.s39 & ~engine.s31;
        engine.s91 = engine.s31 ^ engine.s39;
        engine.s125 = engine.s39 & ~engine.s31;
        engine.s118 = engine.s39 & engine.s31;
        engine.s48 = engine.s39 & engine.s31;
        // Last step. s97 is s135 ^ s26, so s67 is left as (s135 ^ s26) ^ (s2 | s114); every field
        // keeps its final value for whoever reads the state next.
        engine.s67 = engine.s2 | engine.s114;
        engine.s67 = engine.s97 ^ engine.s67;
    }
}
