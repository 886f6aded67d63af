/*
 * Advances a shared BitsliceState in place by running one fixed, branch-free sequence of AND,
 * AND-NOT, OR and XOR assignments over its integer word fields. The constructor only stores the
 * state reference; transform then reads and overwrites the fields in strict top-to-bottom order.
 * Many fields act first as inputs, then as scratch, and some take a newly computed value by XOR
 * into themselves. Because every operator is bitwise, each bit position of the words evolves
 * independently of all the others. In the comments below, "entry value" means the value a field
 * held when transform was called; the byte-array parameters take no part.
 */
package unnamed;

/**
 * Has no state of its own beyond the one reference, so after transform returns every result lives
 * in the BitsliceState fields; callers read them from that object, not from outBytes, and the
 * arrays may be null or of any length because they are never touched.
 */
final class CipherStateProcessor implements BlockTransform {
    /**
     * Holds the caller's BitsliceState by reference. Every call to transform changes the fields
     * of that object, and any other holder of the same object sees those changes. Two processors
     * that share one state, or two threads calling transform at once, would mix reads and
     * writes of the same fields.
     */
    private final BitsliceState state;

    /**
     * The state is stored as given. A null state fails with a NullPointerException at the first
     * field access in transform, not here.
     */
    CipherStateProcessor(BitsliceState state) {
        this.state = state;
    }

    // Runs one fixed boolean network over the shared state words; the byte arrays are not read or written.
    @Override
    public final void transform(byte[] inBytes, byte[] outBytes) {
        // F changes by XOR with a function of the entry values of aD, aF, ci and bK, so these four
        // steps must come before any of those fields is overwritten. Per bit: where aD and aF
        // differ, the AND-NOT with ci gives 0 and F flips only where bK is 1; where they agree, F
        // flips where ci XOR bK is 1. For example aD=1, aF=1, ci=1, bK=0 gives 1, so that bit of F
        // toggles.
        this.state.wordaF = this.state.wordaD ^ this.state.wordaF;
        this.state.wordaF = this.state.wordci & ~this.state.wordaF;
        this.state.wordaF = this.state.wordbK ^ this.state.wordaF;
        this.state.wordF = this.state.wordaF ^ this.state.wordF;
        // From here on aF, bK and aD hold scratch values built from the updated F. Their entry
        // values were consumed by the four steps above, so moving any of these writes ahead of
        // those steps would change what is XORed into F.
        this.state.wordaF = this.state.wordp | this.state.wordF;
        this.state.wordbK = this.state.wordal | this.state.wordF;
        this.state.wordaD = this.state.wordF & this.state.wordal;
        // s equals N & F & al per bit, since aD was just set to F & al. It is kept untouched until
        // ad exists further down, where it is narrowed by ad and combined with W.
        this.state.words = this.state.wordN & this.state.wordaD;
        this.state.wordbZ = this.state.wordal ^ this.state.wordF;
        // Together with the next step, bX becomes (al | F) XOR (N & ~(al XOR F)). For al=0, F=0,
        // N=1 the inner term is 1 and bK is 0, giving bX=1; for al=1, F=1, N=1 both parts are 1
        // and bX is 0.
        this.state.wordbX = this.state.wordN & ~this.state.wordbZ;
        this.state.wordbX = this.state.wordbK ^ this.state.wordbX;
        // W = bZ XOR (N & bZ) reduces to bZ & ~N: bZ=1, N=0 gives 1, bZ=1, N=1 gives 0, and bZ=0
        // always gives 0. W waits until the group built around ad, where it is XORed with s.
        this.state.wordW = this.state.wordN & this.state.wordbZ;
        this.state.wordW = this.state.wordbZ ^ this.state.wordW;
        // ce, aR and ag are further fixed functions of al, F and N only. None of them is read or
        // rewritten again until ad and V have been computed much later, so they carry these values
        // across the long groups built around Q, M and j.
        this.state.wordce = this.state.wordN & ~this.state.wordbZ;
        this.state.wordaR = this.state.wordbZ ^ this.state.wordN;
        this.state.wordag = this.state.wordN & ~this.state.wordF;
        // cw becomes (al | F) XOR (N & F), reading bK while it still holds al | F; bK is
        // overwritten in the next two steps, so this step must come first.
        this.state.wordcw = this.state.wordN & this.state.wordF;
        this.state.wordcw = this.state.wordbK ^ this.state.wordcw;
        // bK now equals (F & al) XOR (N & F), which is F & (al XOR N): F=1, al=1, N=0 gives 1, and
        // any bit with F=0 gives 0. This value is kept until it is masked by ad.
        this.state.wordbK = this.state.wordN & this.state.wordF;
        this.state.wordbK = this.state.wordaD ^ this.state.wordbK;
        // aD is reused for F & p; that value waits, unread, until h is known, where h & ~aD is
        // taken.
        this.state.wordaD = this.state.wordF & this.state.wordp;
        // cx = al & ~F and cy = N & ~cx; cy later takes F & al by XOR, and both are read again
        // only once ad is known.
        this.state.wordcx = this.state.wordal & ~this.state.wordF;
        this.state.wordcy = this.state.wordN & ~this.state.wordcx;
        // cx | F covers exactly the bits of al | F, so cz first equals al | F: al=1, F=0 gives
        // cx=1 and cz=1, while al=0, F=1 gives cx=0 and cz=1.
        this.state.wordcz = this.state.wordcx | this.state.wordF;
        this.state.wordcA = this.state.wordN & this.state.wordcz;
        this.state.wordcA = this.state.wordcx ^ this.state.wordcA;
        // bR takes al | F by XOR into its entry value; this is its only change before the ad group
        // reads it alongside ag and cE.
        this.state.wordbR = this.state.wordcz ^ this.state.wordbR;
        // cz is overwritten with (al XOR F) XOR (N & (al | F)), reading bZ before bZ is itself
        // reassigned a few steps later; swapping the order would feed the new bZ in.
        this.state.wordcz = this.state.wordN & this.state.wordcz;
        this.state.wordcz = this.state.wordbZ ^ this.state.wordcz;
        this.state.wordcx = this.state.wordN & ~this.state.wordcx;
        // bZ becomes al XOR (N & F); this later value is the one the ad group uses when building
        // cA.
        this.state.wordbZ = this.state.wordN & this.state.wordF;
        this.state.wordbZ = this.state.wordal ^ this.state.wordbZ;
        this.state.wordcB = this.state.wordN & ~this.state.wordF;
        // cD = F & ~cC, with cC = F & ~al, simplifies to F & al: at F=1, al=1 cC is 0 and cD is 1;
        // at F=1, al=0 cC is 1 and cD is 0. Both cy and aH take this value by XOR.
        this.state.wordcC = this.state.wordF & ~this.state.wordal;
        this.state.wordcD = this.state.wordF & ~this.state.wordcC;
        this.state.wordcy = this.state.wordcD ^ this.state.wordcy;
        // aH keeps its entry value XORed with F & al; it is next masked by the updated V, then
        // XORed with cx in the ad group.
        this.state.wordaH = this.state.wordcD ^ this.state.wordaH;
        // cC XOR (N & ~cC) equals cC | N: cC=0, N=1 gives 1, and with cC=1 the AND term is 0 so
        // the result stays 1.
        this.state.wordcD = this.state.wordN & ~this.state.wordcC;
        this.state.wordcD = this.state.wordcC ^ this.state.wordcD;
        // cC = F & ~al and N & ~F cannot both be 1 in one bit, because one needs F=1 and the other
        // F=0, so this XOR acts as an OR of the two.
        this.state.wordcB = this.state.wordcC ^ this.state.wordcB;
        // cE = F XOR (N & ~cC) and cF = cC XOR N complete the values taken from F, al and N; both
        // are revised only after ad is known.
        this.state.wordcE = this.state.wordN & ~this.state.wordcC;
        this.state.wordcE = this.state.wordF ^ this.state.wordcE;
        this.state.wordcF = this.state.wordcC ^ this.state.wordN;
        // A second chain starts here that reads none of the values just built: y is folded into
        // bP, and bP drives cG and bq through the masks O, bT and G. G is still its entry value at
        // this point, since G is only reassigned much later from cB.
        this.state.wordbP = this.state.wordy ^ this.state.wordbP;
        this.state.wordcG = this.state.wordbP & this.state.wordbT;
        this.state.wordcG = this.state.wordak ^ this.state.wordcG;
        this.state.wordcG = this.state.wordO & ~this.state.wordcG;
        this.state.wordcG = this.state.wordco ^ this.state.wordcG;
        // bd takes cG by XOR and L then takes the new bd, so L changes by the old bd XOR cG, not
        // by cG alone.
        this.state.wordbd = this.state.wordcG ^ this.state.wordbd;
        this.state.wordL = this.state.wordbd ^ this.state.wordL;
        this.state.wordbq = this.state.wordbP ^ this.state.wordbq;
        this.state.wordbq = this.state.wordO & ~this.state.wordbq;
        this.state.wordbq = this.state.wordaz ^ this.state.wordbq;
        // bq ends as (az XOR (O & ~(bP XOR bq))) & ~G, so any bit set in G clears bq before aZ is
        // added.
        this.state.wordbq = this.state.wordbq & ~this.state.wordG;
        // z, aZ, bq and aL are updated in a chain, each XORing in the value just computed. aL is
        // not written again in this method and is later used many times as a mask.
        this.state.wordz = this.state.wordbP ^ this.state.wordz;
        this.state.wordaZ = this.state.wordz ^ this.state.wordaZ;
        this.state.wordbq = this.state.wordaZ ^ this.state.wordbq;
        this.state.wordaL = this.state.wordbq ^ this.state.wordaL;
        // a is masked by ~bz once; the reads of a that follow, for cn, for t and for at, all see
        // this masked value, because a is not reassigned until the group built around S.
        this.state.worda = this.state.worda & ~this.state.wordbz;
        this.state.wordcn = this.state.worda ^ this.state.wordcn;
        this.state.wordbf = this.state.wordcn ^ this.state.wordbf;
        // bf becomes q XOR (ax & ~(cn XOR bf)), and Q then absorbs it. Q is the pivot for the next
        // group and changes once more much later, so every read until then sees this first update.
        this.state.wordbf = this.state.wordax & ~this.state.wordbf;
        this.state.wordbf = this.state.wordq ^ this.state.wordbf;
        this.state.wordQ = this.state.wordbf ^ this.state.wordQ;
        // bf is reused as bW XOR Q; it is only read again when ck is formed.
        this.state.wordbf = this.state.wordbW ^ this.state.wordQ;
        // Most steps down to h combine Q with the entry value of one field, such as aC, bL, I, n,
        // Y, bO, aA, B, cj or aa, optionally mask with A, and then OR with bu. bu still holds its
        // entry value here, since it changes only in the ad group; wherever bu has a bit set, the
        // OR forces that bit to 1.
        this.state.wordaC = this.state.wordQ & ~this.state.wordaC;
        this.state.wordbL = this.state.wordQ & this.state.wordbL;
        this.state.wordbL = this.state.wordbV ^ this.state.wordbL;
        this.state.wordbL = this.state.wordA & ~this.state.wordbL;
        this.state.wordbV = this.state.wordQ & ~this.state.wordI;
        this.state.wordbV = this.state.wordn ^ this.state.wordbV;
        this.state.wordbV = this.state.wordA & this.state.wordbV;
        // n is overwritten with ah XOR (Q & Y) after its entry value was already used to build bV;
        // Y here is also its entry value, as Y is reassigned only once aq is complete.
        this.state.wordn = this.state.wordQ & this.state.wordY;
        this.state.wordn = this.state.wordah ^ this.state.wordn;
        this.state.wordbO = this.state.wordQ & this.state.wordbO;
        this.state.wordbO = this.state.wordA & this.state.wordbO;
        this.state.wordbO = this.state.wordaC ^ this.state.wordbO;
        // With bu=1 the bit of bO is 1 regardless of A, Q or aC; with bu=0 it is aC XOR (A & Q &
        // bO), where aC already holds Q & ~aC.
        this.state.wordbO = this.state.wordbu | this.state.wordbO;
        this.state.wordaA = this.state.wordQ & this.state.wordaA;
        this.state.wordaA = this.state.wordbI ^ this.state.wordaA;
        this.state.wordB = this.state.wordQ & this.state.wordB;
        this.state.wordB = this.state.wordA & ~this.state.wordB;
        this.state.wordcj = this.state.wordQ & ~this.state.wordcj;
        this.state.wordcj = this.state.wordbW ^ this.state.wordcj;
        this.state.wordcj = this.state.wordA & ~this.state.wordcj;
        this.state.wordcj = this.state.wordaA ^ this.state.wordcj;
        this.state.wordcj = this.state.wordbu | this.state.wordcj;
        this.state.wordaa = this.state.wordQ & ~this.state.wordaa;
        this.state.wordaa = this.state.wordbH ^ this.state.wordaa;
        this.state.wordbL = this.state.wordaa ^ this.state.wordbL;
        this.state.wordcj = this.state.wordbL ^ this.state.wordcj;
        // h absorbs cj by XOR and becomes the pivot for the next group; h is not written again, so
        // every later read sees this value.
        this.state.wordh = this.state.wordcj ^ this.state.wordh;
        // aD still holds F & p from the opening group, so aD becomes h & ~(F & p). It is then kept
        // unread until the group built around x folds aF into it.
        this.state.wordaD = this.state.wordh & ~this.state.wordaD;
        // The next five values cover the combinations of h and L: cj = h & ~L, bL = h | L, aa = h
        // & ~L (since (L | h) & ~L drops L), bH = h & L and aA = L & ~h. The group built around aj
        // reads them in these forms.
        this.state.wordcj = this.state.wordh & ~this.state.wordL;
        this.state.wordbL = this.state.wordL | this.state.wordh;
        this.state.wordaa = this.state.wordbL & ~this.state.wordL;
        this.state.wordbH = this.state.wordh & this.state.wordL;
        this.state.wordaA = this.state.wordL & ~this.state.wordh;
        // bV, which so far is A & (n XOR (Q & ~I)), takes aB by XOR and is ORed with bu, then
        // takes bg before V absorbs it.
        this.state.wordaB = this.state.wordQ & this.state.wordaB;
        this.state.wordaB = this.state.wordbc ^ this.state.wordaB;
        this.state.wordbV = this.state.wordaB ^ this.state.wordbV;
        this.state.wordbV = this.state.wordbu | this.state.wordbV;
        this.state.wordbg = this.state.wordQ & ~this.state.wordbg;
        this.state.wordbg = this.state.wordbm ^ this.state.wordbg;
        this.state.wordbg = this.state.wordA & this.state.wordbg;
        this.state.wordbg = this.state.wordn ^ this.state.wordbg;
        this.state.wordbV = this.state.wordbg ^ this.state.wordbV;
        this.state.wordV = this.state.wordbV ^ this.state.wordV;
        // aH is replaced by V & ~aH using the updated V: V=1, aH=0 gives 1, and any bit with V=0
        // becomes 0.
        this.state.wordaH = this.state.wordV & ~this.state.wordaH;
        this.state.wordck = this.state.wordQ & this.state.wordck;
        this.state.wordck = this.state.wordJ ^ this.state.wordck;
        this.state.wordck = this.state.wordA & this.state.wordck;
        // ck combines bf (bW XOR Q) with A & (J XOR (Q & ck)); it is consumed while building av
        // and recomputed as scratch once M is known.
        this.state.wordck = this.state.wordbf ^ this.state.wordck;
        this.state.wordbM = this.state.wordQ & ~this.state.wordbM;
        this.state.wordbM = this.state.wordbo ^ this.state.wordbM;
        this.state.wordav = this.state.wordQ & ~this.state.wordav;
        this.state.wordav = this.state.wordar ^ this.state.wordav;
        this.state.wordav = this.state.wordA & ~this.state.wordav;
        this.state.wordav = this.state.wordbM ^ this.state.wordav;
        this.state.wordav = this.state.wordav & ~this.state.wordbu;
        this.state.wordav = this.state.wordck ^ this.state.wordav;
        this.state.wordcf = this.state.wordav ^ this.state.wordcf;
        // av is overwritten with cf | bE right after cf absorbs the old av; this OR form is what
        // the bn group later extends and XORs into fieldo.
        this.state.wordav = this.state.wordcf | this.state.wordbE;
        // d reads Q after its update, giving bI XOR (d & ~Q) with the entry bI; B, bO and v are
        // then chained from it.
        this.state.wordd = this.state.wordd & ~this.state.wordQ;
        this.state.wordd = this.state.wordbI ^ this.state.wordd;
        this.state.wordB = this.state.wordd ^ this.state.wordB;
        this.state.wordbO = this.state.wordB ^ this.state.wordbO;
        this.state.wordv = this.state.wordbO ^ this.state.wordv;
        // t becomes bB XOR (bn & ~(t & ~a)); bn and bB are still their entry values here.
        this.state.wordt = this.state.wordt & ~this.state.worda;
        this.state.wordt = this.state.wordbn & ~this.state.wordt;
        this.state.wordt = this.state.wordbB ^ this.state.wordt;
        this.state.wordby = this.state.wordt ^ this.state.wordby;
        // M takes by by XOR and drives the long group that follows. ac, ay, ae and U act there as
        // masks with their entry values, because ac and ay are only updated at the ends of the x
        // and bn groups, ae first changes in the bn group, and U is never written.
        this.state.wordM = this.state.wordby ^ this.state.wordM;
        // by = R XOR (M & ~ao), then it splits: t keeps by & ~ac while by itself becomes ac | by.
        this.state.wordby = this.state.wordM & ~this.state.wordao;
        this.state.wordby = this.state.wordR ^ this.state.wordby;
        this.state.wordt = this.state.wordby & ~this.state.wordac;
        this.state.wordby = this.state.wordac | this.state.wordby;
        this.state.wordbB = this.state.wordcb ^ this.state.wordM;
        this.state.wordbO = this.state.wordbB & ~this.state.wordac;
        this.state.wordbh = this.state.wordbB ^ this.state.wordbh;
        this.state.wordB = this.state.wordbv ^ this.state.wordM;
        this.state.wordB = this.state.wordB & ~this.state.wordac;
        this.state.wordd = this.state.wordM & this.state.wordci;
        this.state.wordd = this.state.wordR ^ this.state.wordd;
        this.state.wordaK = this.state.wordaK | this.state.wordM;
        this.state.wordaK = this.state.wordr ^ this.state.wordaK;
        this.state.wordbN = this.state.wordM | this.state.wordbN;
        this.state.wordbN = this.state.wordba ^ this.state.wordbN;
        this.state.wordbN = this.state.wordbC | this.state.wordbN;
        this.state.wordba = this.state.wordaf ^ this.state.wordM;
        this.state.wordaW = this.state.wordba ^ this.state.wordaW;
        this.state.wordba = this.state.wordM & ~this.state.wordci;
        this.state.wordba = this.state.wordcb ^ this.state.wordba;
        this.state.wordaM = this.state.wordaM | this.state.wordM;
        this.state.wordaM = this.state.wordaS ^ this.state.wordaM;
        this.state.wordr = this.state.wordaq | this.state.wordM;
        this.state.wordr = this.state.wordbC | this.state.wordr;
        this.state.wordbI = this.state.wordM & this.state.wordR;
        this.state.wordck = this.state.wordbI & ~this.state.wordac;
        // E XOR (M & E) equals E & ~M: E=1, M=0 gives 1 and E=1, M=1 gives 0. bO, which held bB &
        // ~ac, takes this value by XOR.
        this.state.wordbM = this.state.wordM & this.state.wordE;
        this.state.wordbM = this.state.wordE ^ this.state.wordbM;
        this.state.wordbO = this.state.wordbM ^ this.state.wordbO;
        this.state.wordbM = this.state.wordM & ~this.state.wordaN;
        this.state.wordbM = this.state.wordR ^ this.state.wordbM;
        this.state.wordt = this.state.wordbM ^ this.state.wordt;
        this.state.wordt = this.state.worday | this.state.wordt;
        this.state.wordbQ = this.state.wordM & this.state.wordbQ;
        this.state.wordbQ = this.state.wordbw ^ this.state.wordbQ;
        // bM is built inside out: aO XOR (bD & ~M), masked by ~bC, XORed with bj, masked with ae,
        // XORed with aW, and bi then absorbs it. bi is not written again and later serves as a
        // mask in the bn and bl groups.
        this.state.wordbM = this.state.wordbD & ~this.state.wordM;
        this.state.wordbM = this.state.wordaO ^ this.state.wordbM;
        this.state.wordbM = this.state.wordbM & ~this.state.wordbC;
        this.state.wordbM = this.state.wordbj ^ this.state.wordbM;
        this.state.wordbM = this.state.wordae & ~this.state.wordbM;
        this.state.wordbM = this.state.wordaW ^ this.state.wordbM;
        this.state.wordbi = this.state.wordbM ^ this.state.wordbi;
        // bM is reset to M & E & ~ac for use with d further down, independent of the value already
        // folded into bi.
        this.state.wordbM = this.state.wordM & this.state.wordE;
        this.state.wordbM = this.state.wordbM & ~this.state.wordac;
        // aW becomes U | (d XOR ((ba XOR ((R XOR (M & ~E)) & ~ac)) & ~ay)), where d is R XOR (M &
        // ci); any bit set in U forces aW to 1.
        this.state.wordaW = this.state.wordM & ~this.state.wordE;
        this.state.wordaW = this.state.wordR ^ this.state.wordaW;
        this.state.wordaW = this.state.wordaW & ~this.state.wordac;
        this.state.wordaW = this.state.wordba ^ this.state.wordaW;
        this.state.wordaW = this.state.wordaW & ~this.state.worday;
        this.state.wordaW = this.state.wordd ^ this.state.wordaW;
        this.state.wordaW = this.state.wordU | this.state.wordaW;
        // r, which held bC | aq | M, takes M & bw by XOR and is then masked by ae.
        this.state.wordd = this.state.wordM & this.state.wordbw;
        this.state.wordr = this.state.wordd ^ this.state.wordr;
        this.state.wordr = this.state.wordae & this.state.wordr;
        this.state.wordd = this.state.wordM & ~this.state.wordci;
        this.state.wordd = this.state.wordbJ ^ this.state.wordd;
        this.state.wordba = this.state.wordac | this.state.wordd;
        this.state.wordbM = this.state.wordd ^ this.state.wordbM;
        // bU = aK XOR ((aJ XOR (bU | M)) & ~bC), using aK while it still holds r XOR (aK | M); aK
        // is overwritten right after, so this must come first.
        this.state.wordbU = this.state.wordbU | this.state.wordM;
        this.state.wordbU = this.state.wordaJ ^ this.state.wordbU;
        this.state.wordbU = this.state.wordbU & ~this.state.wordbC;
        this.state.wordbU = this.state.wordaK ^ this.state.wordbU;
        // B, which held (bv XOR M) & ~ac, takes aK = bJ XOR (M & ci) by XOR, is ORed with ay,
        // XORed with bO and ORed with U; a set bit of U makes that bit of B 1.
        this.state.wordaK = this.state.wordM & this.state.wordci;
        this.state.wordaK = this.state.wordbJ ^ this.state.wordaK;
        this.state.wordB = this.state.wordaK ^ this.state.wordB;
        this.state.wordB = this.state.worday | this.state.wordB;
        this.state.wordB = this.state.wordbO ^ this.state.wordB;
        this.state.wordB = this.state.wordB | this.state.wordU;
        this.state.wordbO = this.state.wordM & this.state.wordcb;
        this.state.wordbO = this.state.wordbJ ^ this.state.wordbO;
        this.state.wordan = this.state.wordM & this.state.wordan;
        this.state.wordan = this.state.wordas ^ this.state.wordan;
        this.state.wordbN = this.state.wordan ^ this.state.wordbN;
        // an is rebuilt as cb XOR (M & ~bJ) and added by XOR to both bS and ck, so the two share
        // this term.
        this.state.wordan = this.state.wordM & ~this.state.wordbJ;
        this.state.wordan = this.state.wordcb ^ this.state.wordan;
        this.state.wordbS = this.state.wordan ^ this.state.wordbS;
        this.state.wordck = this.state.wordan ^ this.state.wordck;
        this.state.wordck = this.state.wordck & ~this.state.worday;
        // af becomes bN XOR (ae & (aM XOR (bC | (as XOR (af | M))))) and Z then absorbs it.
        this.state.wordaf = this.state.wordaf | this.state.wordM;
        this.state.wordaf = this.state.wordas ^ this.state.wordaf;
        this.state.wordaf = this.state.wordbC | this.state.wordaf;
        this.state.wordaf = this.state.wordaM ^ this.state.wordaf;
        this.state.wordaf = this.state.wordae & this.state.wordaf;
        this.state.wordaf = this.state.wordbN ^ this.state.wordaf;
        this.state.wordZ = this.state.wordaf ^ this.state.wordZ;
        // af is reused as aN XOR (M & E), reading the entry aN before aN itself is replaced in the
        // next step; the new aN reads af, so the two steps cannot swap.
        this.state.wordaf = this.state.wordM & this.state.wordE;
        this.state.wordaf = this.state.wordaN ^ this.state.wordaf;
        this.state.wordaN = this.state.wordac & ~this.state.wordaf;
        this.state.wordaN = this.state.wordan ^ this.state.wordaN;
        this.state.wordaN = this.state.wordaN & ~this.state.worday;
        this.state.wordaN = this.state.wordbM ^ this.state.wordaN;
        this.state.wordaN = this.state.wordU | this.state.wordaN;
        this.state.wordaf = this.state.wordac | this.state.wordaf;
        this.state.wordaf = this.state.wordbI ^ this.state.wordaf;
        this.state.wordaf = this.state.worday | this.state.wordaf;
        this.state.wordaf = this.state.wordbS ^ this.state.wordaf;
        this.state.wordaf = this.state.wordaf & ~this.state.wordU;
        // bS = bO XOR (ac | (M & ~ao)) is added to t, t to aW, and j then absorbs aW; j is not
        // written again and is paired with bl further down.
        this.state.wordbS = this.state.wordM & ~this.state.wordao;
        this.state.wordbS = this.state.wordac | this.state.wordbS;
        this.state.wordbS = this.state.wordbO ^ this.state.wordbS;
        this.state.wordt = this.state.wordbS ^ this.state.wordt;
        this.state.wordaW = this.state.wordt ^ this.state.wordaW;
        this.state.wordj = this.state.wordaW ^ this.state.wordj;
        // With aW = j XOR bE, t becomes (j XOR bE) & ~al, takes bM = j XOR (bE & j) = j & ~bE by
        // XOR, and ends as aL & ~t. For j=1, bE=0, al=0: aW=1, t=1, bM=1, t=0, result aL & 1 = aL.
        this.state.wordaW = this.state.wordj ^ this.state.wordbE;
        this.state.wordt = this.state.wordaW & ~this.state.wordal;
        this.state.wordbS = this.state.wordbE & ~this.state.wordj;
        this.state.wordbO = this.state.wordbS & this.state.wordal;
        this.state.wordbI = this.state.wordbE & ~this.state.wordj;
        this.state.wordbM = this.state.wordbE & this.state.wordj;
        this.state.wordbM = this.state.wordj ^ this.state.wordbM;
        this.state.wordt = this.state.wordbM ^ this.state.wordt;
        this.state.wordt = this.state.wordaL & ~this.state.wordt;
        // bD becomes bU XOR (ae & ~(bQ XOR (bC | (bw XOR (M & ~bD))))) and ad absorbs it. ad is
        // the pivot that finally consumes the values kept from the opening group.
        this.state.wordbD = this.state.wordM & ~this.state.wordbD;
        this.state.wordbD = this.state.wordbw ^ this.state.wordbD;
        this.state.wordbD = this.state.wordbC | this.state.wordbD;
        this.state.wordbD = this.state.wordbQ ^ this.state.wordbD;
        this.state.wordbD = this.state.wordae & ~this.state.wordbD;
        this.state.wordbD = this.state.wordbU ^ this.state.wordbD;
        this.state.wordad = this.state.wordbD ^ this.state.wordad;
        // The F, al and N values from the opening group now meet ad and V: bK, still F & (al XOR
        // N), is masked by ad, XORed with bX and gated by V.
        this.state.wordbK = this.state.wordbK & this.state.wordad;
        this.state.wordbK = this.state.wordbX ^ this.state.wordbK;
        this.state.wordbK = this.state.wordV & ~this.state.wordbK;
        this.state.wordcx = this.state.wordad | this.state.wordcx;
        this.state.wordcx = this.state.wordbX ^ this.state.wordcx;
        // aH, already V & ~aH, takes bX XOR (ad | cx) by XOR, where cx held N & ~cx from the
        // opening group.
        this.state.wordaH = this.state.wordcx ^ this.state.wordaH;
        this.state.wordag = this.state.wordag & ~this.state.wordad;
        this.state.wordag = this.state.wordbR ^ this.state.wordag;
        this.state.wordag = this.state.wordV & this.state.wordag;
        this.state.wordcx = this.state.wordcy & this.state.wordad;
        this.state.wordcx = this.state.wordce ^ this.state.wordcx;
        this.state.wordbK = this.state.wordcx ^ this.state.wordbK;
        this.state.wordbK = this.state.wordaL & ~this.state.wordbK;
        this.state.wordbK = this.state.wordaH ^ this.state.wordbK;
        // bK becomes aH XOR (aL & ~(cx XOR bK)) with cx = ce XOR (cy & ad); aI absorbs it, is not
        // written again, and later gates most values in the y group.
        this.state.wordaI = this.state.wordbK ^ this.state.wordaI;
        this.state.wordbK = this.state.wordad & this.state.wordbR;
        this.state.wordbK = this.state.wordal ^ this.state.wordbK;
        // cF becomes V & ~(i XOR (ad & ~cF)), then takes cy = al XOR (ad & ~cy) by XOR, is masked
        // by aL, XORed with cA and finally with the entry ae. cF is not written again and is
        // paired with w and fieldo later.
        this.state.wordcF = this.state.wordad & ~this.state.wordcF;
        this.state.wordcF = this.state.wordi ^ this.state.wordcF;
        this.state.wordcF = this.state.wordV & ~this.state.wordcF;
        this.state.wordcC = this.state.wordcC & this.state.wordad;
        this.state.wordcC = this.state.wordcA ^ this.state.wordcC;
        this.state.wordcC = this.state.wordV & ~this.state.wordcC;
        this.state.wordcC = this.state.wordbK ^ this.state.wordcC;
        this.state.wordbK = this.state.wordcB & this.state.wordad;
        this.state.wordbK = this.state.wordcD ^ this.state.wordbK;
        this.state.wordbK = this.state.wordV & this.state.wordbK;
        this.state.wordcD = this.state.wordad | this.state.wordal;
        this.state.wordcD = this.state.wordaR ^ this.state.wordcD;
        this.state.wordcA = this.state.wordad & ~this.state.wordaR;
        this.state.wordcA = this.state.wordbZ ^ this.state.wordcA;
        this.state.wordcA = this.state.wordV & this.state.wordcA;
        this.state.wordcA = this.state.wordcD ^ this.state.wordcA;
        this.state.wordcE = this.state.wordcE & ~this.state.wordad;
        this.state.wordcE = this.state.wordbR ^ this.state.wordcE;
        this.state.wordcy = this.state.wordad & ~this.state.wordcy;
        this.state.wordcy = this.state.wordal ^ this.state.wordcy;
        this.state.wordcF = this.state.wordcy ^ this.state.wordcF;
        this.state.wordcF = this.state.wordaL & ~this.state.wordcF;
        this.state.wordcF = this.state.wordcA ^ this.state.wordcF;
        this.state.wordcF = this.state.wordcF ^ this.state.wordae;
        // cw = aR XOR (ad & ~cw), where aR is still al XOR F XOR N; ag absorbs it before ag is
        // used inside cB.
        this.state.wordcw = this.state.wordad & ~this.state.wordcw;
        this.state.wordcw = this.state.wordaR ^ this.state.wordcw;
        this.state.wordag = this.state.wordcw ^ this.state.wordag;
        // s, which was N & F & al, is narrowed by ad and XORed with W (bZ & ~N); bK then combines
        // it and k absorbs the result.
        this.state.words = this.state.words & this.state.wordad;
        this.state.words = this.state.wordW ^ this.state.words;
        this.state.wordbK = this.state.words ^ this.state.wordbK;
        this.state.wordbK = this.state.wordaL & ~this.state.wordbK;
        this.state.wordbK = this.state.wordcC ^ this.state.wordbK;
        this.state.wordk = this.state.wordbK ^ this.state.wordk;
        // cB becomes ag XOR (aL & (cE XOR (V & ~(cz XOR (cB & ad))))), with cE just reset to bR
        // XOR (cE & ~ad). bu absorbs cB, so reads of bu above this point see its entry value and
        // reads below see the new one.
        this.state.wordcB = this.state.wordcB & this.state.wordad;
        this.state.wordcB = this.state.wordcz ^ this.state.wordcB;
        this.state.wordcB = this.state.wordV & ~this.state.wordcB;
        this.state.wordcB = this.state.wordcE ^ this.state.wordcB;
        this.state.wordcB = this.state.wordaL & this.state.wordcB;
        this.state.wordcB = this.state.wordag ^ this.state.wordcB;
        this.state.wordbu = this.state.wordcB ^ this.state.wordbu;
        // aS = ((M & ~aS) XOR aq) & ~bC reads the entry aq, which is overwritten right after with
        // bB XOR ((bJ XOR (M & ~E)) & ac).
        this.state.wordaS = this.state.wordM & ~this.state.wordaS;
        this.state.wordaS = this.state.wordaq ^ this.state.wordaS;
        this.state.wordaS = this.state.wordaS & ~this.state.wordbC;
        this.state.wordaq = this.state.wordM & ~this.state.wordE;
        this.state.wordaq = this.state.wordbJ ^ this.state.wordaq;
        this.state.wordaq = this.state.wordaq & this.state.wordac;
        this.state.wordaq = this.state.wordbB ^ this.state.wordaq;
        // bB is reused as bv XOR (M & ~ci), with bv still holding its entry value; ba, ck and af
        // are then chained so that bz absorbs af.
        this.state.wordbB = this.state.wordM & ~this.state.wordci;
        this.state.wordbB = this.state.wordbv ^ this.state.wordbB;
        this.state.wordba = this.state.wordbB ^ this.state.wordba;
        this.state.wordck = this.state.wordba ^ this.state.wordck;
        this.state.wordaf = this.state.wordck ^ this.state.wordaf;
        // bz changes here, after its entry value was used to mask a; the bn group reads this new
        // bz.
        this.state.wordbz = this.state.wordaf ^ this.state.wordbz;
        // bv becomes aq XOR (~ay & (d XOR (ac | (E XOR (M & bv))))) and feeds aN and then br; br
        // is not written again in this method.
        this.state.wordbv = this.state.wordM & this.state.wordbv;
        this.state.wordbv = this.state.wordE ^ this.state.wordbv;
        this.state.wordbv = this.state.wordac | this.state.wordbv;
        this.state.wordbv = this.state.wordd ^ this.state.wordbv;
        this.state.wordbv = this.state.wordbv & ~this.state.worday;
        this.state.wordbv = this.state.wordaq ^ this.state.wordbv;
        this.state.wordaN = this.state.wordbv ^ this.state.wordaN;
        this.state.wordbr = this.state.wordaN ^ this.state.wordbr;
        // aN and bv are recomputed from the new br, as br | H and bY & ~br, and keep those values
        // in the state.
        this.state.wordaN = this.state.wordbr | this.state.wordH;
        this.state.wordbv = this.state.wordbY & ~this.state.wordbr;
        // ao = bx XOR (M & ~ao) and by = bh XOR (ay | (ao XOR by)); B absorbs by and aj absorbs B.
        // aj is not written again and anchors the next group.
        this.state.wordao = this.state.wordM & ~this.state.wordao;
        this.state.wordao = this.state.wordbx ^ this.state.wordao;
        this.state.wordby = this.state.wordao ^ this.state.wordby;
        this.state.wordby = this.state.worday | this.state.wordby;
        this.state.wordby = this.state.wordbh ^ this.state.wordby;
        this.state.wordB = this.state.wordby ^ this.state.wordB;
        this.state.wordaj = this.state.wordB ^ this.state.wordaj;
        // The values down to D mix the new aj with h, L and their combinations from the h group;
        // for example by = L XOR (aj & h) and ao = bL XOR (aj & h), where bL is h | L.
        this.state.wordB = this.state.wordaj & ~this.state.wordh;
        this.state.wordby = this.state.wordaj & this.state.wordh;
        this.state.wordby = this.state.wordL ^ this.state.wordby;
        this.state.wordbh = this.state.wordaj & this.state.wordbH;
        this.state.wordao = this.state.wordaj & this.state.wordh;
        this.state.wordao = this.state.wordbL ^ this.state.wordao;
        this.state.wordbx = this.state.wordF & ~this.state.wordaj;
        this.state.wordaq = this.state.wordaj & ~this.state.wordp;
        this.state.wordd = this.state.wordaj & this.state.wordaA;
        this.state.wordd = this.state.wordbH ^ this.state.wordd;
        this.state.wordaf = this.state.wordaj & ~this.state.wordh;
        this.state.wordaf = this.state.wordbH ^ this.state.wordaf;
        this.state.wordck = this.state.wordaj & ~this.state.wordL;
        this.state.wordck = this.state.wordbL ^ this.state.wordck;
        this.state.wordba = this.state.wordaa ^ this.state.wordaj;
        // bB = aj | F gives bJ = bB & ~F = aj & ~F, and cE = aj & F gives cz = F & ~aj. With aj=1,
        // F=0: bB=1, bJ=1, cE=0, cz=0.
        this.state.wordbB = this.state.wordaj | this.state.wordF;
        this.state.wordbJ = this.state.wordbB & ~this.state.wordF;
        this.state.wordcB = this.state.wordp | this.state.wordbB;
        this.state.wordag = this.state.wordbB & ~this.state.wordp;
        this.state.wordcE = this.state.wordaj & this.state.wordF;
        this.state.wordcz = this.state.wordF & ~this.state.wordcE;
        this.state.wordbK = this.state.wordcz & ~this.state.wordp;
        this.state.wordcC = this.state.wordp | this.state.wordcz;
        this.state.words = this.state.wordbL ^ this.state.wordaj;
        this.state.wordW = this.state.wordaj & this.state.wordh;
        this.state.wordcw = this.state.wordaj ^ this.state.wordF;
        this.state.wordaR = this.state.wordaj & ~this.state.wordbH;
        this.state.wordaR = this.state.wordh ^ this.state.wordaR;
        this.state.wordaa = this.state.wordaj & ~this.state.wordaa;
        this.state.wordaa = this.state.wordL ^ this.state.wordaa;
        this.state.wordcA = this.state.wordaj & this.state.wordaA;
        this.state.wordcA = this.state.wordh ^ this.state.wordcA;
        // cy = aj & ~F & ~p, formed in two masking steps; it is next used when ao is folded into
        // it in the x group.
        this.state.wordcy = this.state.wordaj & ~this.state.wordF;
        this.state.wordcy = this.state.wordcy & ~this.state.wordp;
        this.state.wordbR = this.state.wordaj & this.state.wordcj;
        this.state.wordbR = this.state.wordbH ^ this.state.wordbR;
        this.state.wordcD = this.state.wordaj & this.state.wordh;
        this.state.wordcD = this.state.wordbH ^ this.state.wordcD;
        // bH, no longer needed as h & L, is reused as bj XOR (M & ~E); it passes through aS and r
        // into D.
        this.state.wordbH = this.state.wordM & ~this.state.wordE;
        this.state.wordbH = this.state.wordbj ^ this.state.wordbH;
        this.state.wordaS = this.state.wordbH ^ this.state.wordaS;
        this.state.wordr = this.state.wordaS ^ this.state.wordr;
        // D absorbs r and then acts, with ab and T, as the main mask for the values that end in c,
        // cd, e and w; D is not written again.
        this.state.wordD = this.state.wordr ^ this.state.wordD;
        // r = by XOR (D & ~h) with by = L XOR (aj & h); this r is consumed by ck later in this
        // group.
        this.state.wordr = this.state.wordD & ~this.state.wordh;
        this.state.wordr = this.state.wordby ^ this.state.wordr;
        this.state.wordcA = this.state.wordcA & ~this.state.wordD;
        this.state.wordcA = this.state.words ^ this.state.wordcA;
        this.state.words = this.state.wordbh & ~this.state.wordD;
        this.state.words = this.state.wordL ^ this.state.words;
        // ab is only read, never written, in this method; each & ~ab clears the bits where ab is
        // 1, and the ORs into ck and B set them.
        this.state.words = this.state.words & ~this.state.wordab;
        this.state.wordbR = this.state.wordbR & ~this.state.wordD;
        this.state.wordbR = this.state.wordW ^ this.state.wordbR;
        this.state.wordbL = this.state.wordbL | this.state.wordD;
        this.state.wordbL = this.state.wordao ^ this.state.wordbL;
        this.state.wordbL = this.state.wordbL & ~this.state.wordab;
        this.state.wordao = this.state.wordcD & ~this.state.wordD;
        this.state.wordao = this.state.wordaA ^ this.state.wordao;
        this.state.wordao = this.state.wordao & ~this.state.wordab;
        this.state.wordaA = this.state.wordcj & ~this.state.wordD;
        this.state.wordaA = this.state.wordcD ^ this.state.wordaA;
        this.state.wordaA = this.state.wordaA & ~this.state.wordab;
        this.state.wordaA = this.state.wordbR ^ this.state.wordaA;
        // T gates aA here and twice more below: wherever T is 0, the gated term is 0 regardless of
        // D and ab. T is never written in this method.
        this.state.wordaA = this.state.wordT & ~this.state.wordaA;
        this.state.wordbR = this.state.wordD & ~this.state.wordh;
        this.state.wordbR = this.state.wordcj ^ this.state.wordbR;
        this.state.wordcj = this.state.wordd & ~this.state.wordD;
        this.state.wordcj = this.state.wordaa ^ this.state.wordcj;
        this.state.wordao = this.state.wordcj ^ this.state.wordao;
        this.state.wordao = this.state.wordT & ~this.state.wordao;
        this.state.wordcj = this.state.wordv & ~this.state.wordD;
        this.state.wordaa = this.state.wordD | this.state.wordba;
        this.state.wordaa = this.state.wordaa & ~this.state.wordab;
        this.state.wordck = this.state.wordck | this.state.wordD;
        this.state.wordck = this.state.wordaf ^ this.state.wordck;
        this.state.wordck = this.state.wordab | this.state.wordck;
        this.state.wordck = this.state.wordr ^ this.state.wordck;
        this.state.wordaA = this.state.wordck ^ this.state.wordaA;
        // c absorbs aA XOR ck, where ck = r XOR (ab | (af XOR (ck | D))); aA is then reused for
        // the next T-gated term.
        this.state.wordc = this.state.wordaA ^ this.state.wordc;
        this.state.wordaA = this.state.wordD & this.state.wordB;
        this.state.wordaA = this.state.wordaA & ~this.state.wordab;
        this.state.wordaA = this.state.wordbR ^ this.state.wordaA;
        this.state.wordaA = this.state.wordT & ~this.state.wordaA;
        this.state.wordbR = this.state.wordaR & ~this.state.wordD;
        this.state.wordbR = this.state.wordby ^ this.state.wordbR;
        this.state.wordaa = this.state.wordbR ^ this.state.wordaa;
        this.state.wordao = this.state.wordaa ^ this.state.wordao;
        // cd absorbs ao, built from bR and aa; cd is not written again and is paired with G and ay
        // in later groups.
        this.state.wordcd = this.state.wordao ^ this.state.wordcd;
        this.state.wordbh = this.state.wordD & ~this.state.wordbh;
        this.state.wordbh = this.state.wordaR ^ this.state.wordbh;
        this.state.words = this.state.wordbh ^ this.state.words;
        this.state.wordba = this.state.wordD & ~this.state.wordba;
        this.state.wordba = this.state.wordby ^ this.state.wordba;
        this.state.wordbL = this.state.wordba ^ this.state.wordbL;
        this.state.wordbL = this.state.wordT & ~this.state.wordbL;
        this.state.wordbL = this.state.words ^ this.state.wordbL;
        // e absorbs bL = s XOR (T & ~(ba XOR bL)); e is not written again and is paired with Y and
        // A near the end.
        this.state.worde = this.state.wordbL ^ this.state.worde;
        this.state.wordB = this.state.wordD & this.state.wordB;
        this.state.wordB = this.state.wordd ^ this.state.wordB;
        this.state.wordB = this.state.wordab | this.state.wordB;
        this.state.wordB = this.state.wordcA ^ this.state.wordB;
        this.state.wordaA = this.state.wordB ^ this.state.wordaA;
        this.state.wordw = this.state.wordaA ^ this.state.wordw;
        // With the new w: aA = cF | w, B = cF XOR w, cA = cF & ~w, d = cA | w (equal to cF | w),
        // bL = w & ~cF, s = w & ~bL (equal to w & cF) and ba = w & cF. The fieldo group masks
        // these forms.
        this.state.wordaA = this.state.wordcF | this.state.wordw;
        this.state.wordB = this.state.wordcF ^ this.state.wordw;
        this.state.wordcA = this.state.wordcF & ~this.state.wordw;
        this.state.wordd = this.state.wordcA | this.state.wordw;
        this.state.wordbL = this.state.wordw & ~this.state.wordcF;
        this.state.words = this.state.wordw & ~this.state.wordbL;
        this.state.wordba = this.state.wordw & this.state.wordcF;
        // at = a XOR at uses a still masked by ~bz; bk = aQ XOR (bn & ~(at XOR bk)) with the entry
        // bn, then aY and S each absorb the value before.
        this.state.wordat = this.state.worda ^ this.state.wordat;
        this.state.wordbk = this.state.wordat ^ this.state.wordbk;
        this.state.wordbk = this.state.wordbn & ~this.state.wordbk;
        this.state.wordbk = this.state.wordaQ ^ this.state.wordbk;
        this.state.wordaY = this.state.wordbk ^ this.state.wordaY;
        this.state.wordS = this.state.wordaY ^ this.state.wordS;
        // bs and bC are read with entry values throughout this group, and bs is only overwritten
        // after S has been folded into aP. aY = S & ~bC, and both bk and aY then take aY & ~bs.
        this.state.wordaY = this.state.wordS & ~this.state.wordbC;
        this.state.wordbk = this.state.wordaY & ~this.state.wordbs;
        this.state.wordaY = this.state.wordaY & ~this.state.wordbs;
        // at = (bs | aQ) XOR aQ reduces to bs & ~aQ: where aQ = bC | S is 1 the result is 0,
        // otherwise it equals bs.
        this.state.wordaQ = this.state.wordbC | this.state.wordS;
        this.state.wordat = this.state.wordbs | this.state.wordaQ;
        this.state.wordat = this.state.wordaQ ^ this.state.wordat;
        this.state.wordaE = this.state.wordat ^ this.state.wordaE;
        // K, read with its entry value, is ORed into aE, aV, aX, au, aR and ch, forcing those bits
        // to 1; K is updated only once ae is complete in the bn group.
        this.state.wordaE = this.state.wordK | this.state.wordaE;
        this.state.wordat = this.state.wordaQ & ~this.state.wordbC;
        this.state.wordat = this.state.wordbs | this.state.wordat;
        this.state.wordaY = this.state.wordaQ ^ this.state.wordaY;
        // aY becomes bC XOR (ae & ~(aQ XOR aY)); cg absorbs it and is then ORed with be.
        this.state.wordaY = this.state.wordae & ~this.state.wordaY;
        this.state.wordaY = this.state.wordbC ^ this.state.wordaY;
        this.state.wordcg = this.state.wordaY ^ this.state.wordcg;
        this.state.wordcg = this.state.wordbe | this.state.wordcg;
        this.state.wordaY = this.state.wordbC & ~this.state.wordS;
        this.state.wordaV = this.state.wordaY ^ this.state.wordaV;
        this.state.wordaV = this.state.wordae & this.state.wordaV;
        this.state.wordaE = this.state.wordaV ^ this.state.wordaE;
        this.state.wordaE = this.state.wordaE & ~this.state.wordbe;
        this.state.wordaV = this.state.wordaY & ~this.state.wordbs;
        this.state.wordaV = this.state.wordaV & ~this.state.wordae;
        this.state.wordaV = this.state.wordK | this.state.wordaV;
        this.state.wordaY = this.state.wordaY & ~this.state.wordbs;
        this.state.wordaY = this.state.wordaQ ^ this.state.wordaY;
        this.state.wordaX = this.state.wordaY ^ this.state.wordaX;
        this.state.wordaX = this.state.wordK | this.state.wordaX;
        // aY is reused as S XOR bC, and a is reassigned for the first time since its masking, as
        // aQ XOR (bs | aY).
        this.state.wordaY = this.state.wordS ^ this.state.wordbC;
        this.state.worda = this.state.wordbs | this.state.wordaY;
        this.state.worda = this.state.wordaQ ^ this.state.worda;
        this.state.wordby = this.state.wordae & ~this.state.worda;
        this.state.wordbk = this.state.wordaY ^ this.state.wordbk;
        this.state.wordbk = this.state.wordae | this.state.wordbk;
        // bh = S & bC drives au, aR, ao, ch and aa; ao = (bs | bh) XOR bh reduces to bs & ~bh.
        this.state.wordbh = this.state.wordS & this.state.wordbC;
        this.state.wordau = this.state.wordbh ^ this.state.wordau;
        this.state.wordau = this.state.wordK | this.state.wordau;
        this.state.wordaR = this.state.wordbh & ~this.state.wordbs;
        this.state.wordaR = this.state.wordaQ ^ this.state.wordaR;
        this.state.wordaR = this.state.wordK | this.state.wordaR;
        this.state.wordao = this.state.wordbs | this.state.wordbh;
        this.state.wordao = this.state.wordbh ^ this.state.wordao;
        this.state.wordch = this.state.wordao ^ this.state.wordch;
        this.state.wordch = this.state.wordK | this.state.wordch;
        this.state.wordao = this.state.wordbh & this.state.wordae;
        this.state.wordaa = this.state.wordbs | this.state.wordbh;
        this.state.wordaa = this.state.wordaY ^ this.state.wordaa;
        this.state.wordao = this.state.wordaa ^ this.state.wordao;
        this.state.wordaV = this.state.wordao ^ this.state.wordaV;
        this.state.wordao = this.state.wordbC & ~this.state.wordbh;
        this.state.wordaa = this.state.wordbs | this.state.wordao;
        this.state.wordaa = this.state.wordae & ~this.state.wordaa;
        this.state.wordbR = this.state.wordbs | this.state.wordao;
        this.state.wordbR = this.state.wordaQ ^ this.state.wordbR;
        this.state.wordaa = this.state.wordbR ^ this.state.wordaa;
        this.state.wordaR = this.state.wordaa ^ this.state.wordaR;
        this.state.wordaR = this.state.wordaR & ~this.state.wordbe;
        this.state.wordat = this.state.wordao ^ this.state.wordat;
        this.state.wordca = this.state.wordat ^ this.state.wordca;
        this.state.wordau = this.state.wordca ^ this.state.wordau;
        this.state.wordcg = this.state.wordau ^ this.state.wordcg;
        // x absorbs cg, which by now holds the XOR of au, ca and the earlier cg; x is not written
        // again and is the pivot for the next group.
        this.state.wordx = this.state.wordcg ^ this.state.wordx;
        // cg = bJ XOR x with bJ = aj & ~F; the following steps pair x with bB, cE, cw and aj from
        // the aj group and gate them with h, p and N.
        this.state.wordcg = this.state.wordbJ ^ this.state.wordx;
        this.state.wordau = this.state.wordp | this.state.wordcg;
        // ca = h & ~(cg XOR (cg & p)), which is h & ~(cg & ~p): cg=1, p=0 gives 0, while cg=1, p=1
        // gives h.
        this.state.wordca = this.state.wordcg & this.state.wordp;
        this.state.wordca = this.state.wordcg ^ this.state.wordca;
        this.state.wordca = this.state.wordh & ~this.state.wordca;
        this.state.wordcg = this.state.wordx & ~this.state.wordcE;
        this.state.wordcg = this.state.wordbB ^ this.state.wordcg;
        this.state.wordaq = this.state.wordcg ^ this.state.wordaq;
        this.state.wordaq = this.state.wordh & ~this.state.wordaq;
        this.state.wordao = this.state.wordx & this.state.wordcw;
        this.state.wordao = this.state.wordbB ^ this.state.wordao;
        this.state.wordao = this.state.wordp | this.state.wordao;
        this.state.wordaa = this.state.wordx & ~this.state.wordbB;
        this.state.wordaa = this.state.wordbx ^ this.state.wordaa;
        this.state.wordau = this.state.wordaa ^ this.state.wordau;
        this.state.wordau = this.state.wordh & ~this.state.wordau;
        this.state.wordaa = this.state.wordx & this.state.wordaj;
        this.state.wordao = this.state.wordaa ^ this.state.wordao;
        this.state.wordau = this.state.wordao ^ this.state.wordau;
        // N is ANDed in last for au, aq and bK, so wherever N is 0 all three come out 0.
        this.state.wordau = this.state.wordN & this.state.wordau;
        this.state.wordao = this.state.wordx & ~this.state.wordcE;
        this.state.wordao = this.state.wordbx ^ this.state.wordao;
        this.state.wordcy = this.state.wordao ^ this.state.wordcy;
        this.state.wordaq = this.state.wordcy ^ this.state.wordaq;
        this.state.wordaq = this.state.wordN & this.state.wordaq;
        this.state.wordcy = this.state.wordx & this.state.wordaj;
        this.state.wordcy = this.state.wordF ^ this.state.wordcy;
        this.state.wordbK = this.state.wordcy ^ this.state.wordbK;
        this.state.wordbK = this.state.wordh & this.state.wordbK;
        this.state.wordcy = this.state.wordx & ~this.state.wordbB;
        this.state.wordcy = this.state.wordbJ ^ this.state.wordcy;
        this.state.wordbK = this.state.wordcy ^ this.state.wordbK;
        this.state.wordbK = this.state.wordN & ~this.state.wordbK;
        this.state.wordcw = this.state.wordx & ~this.state.wordcw;
        this.state.wordcw = this.state.wordcE ^ this.state.wordcw;
        this.state.wordag = this.state.wordcw ^ this.state.wordag;
        this.state.wordcw = this.state.wordx & this.state.wordbB;
        this.state.wordcw = this.state.wordcz ^ this.state.wordcw;
        this.state.wordcC = this.state.wordcw ^ this.state.wordcC;
        this.state.wordcC = this.state.wordh & this.state.wordcC;
        this.state.wordaF = this.state.wordcw ^ this.state.wordaF;
        // aD, held since the h group as h & ~(F & p), finally absorbs aF = cw XOR (p | F); bK
        // takes aD and is XORed with the entry bs, and bK is not written again after this.
        this.state.wordaD = this.state.wordaF ^ this.state.wordaD;
        this.state.wordbK = this.state.wordaD ^ this.state.wordbK;
        this.state.wordbK = this.state.wordbK ^ this.state.wordbs;
        this.state.wordaD = this.state.wordx & this.state.wordaj;
        this.state.wordaD = this.state.wordaj ^ this.state.wordaD;
        this.state.wordaD = this.state.wordaD & this.state.wordp;
        this.state.wordaD = this.state.wordh & ~this.state.wordaD;
        this.state.wordaD = this.state.wordag ^ this.state.wordaD;
        // cB is built from ag, h, N and aD, and G then absorbs it; from here on reads of G see the
        // updated value.
        this.state.wordag = this.state.wordx & ~this.state.wordbB;
        this.state.wordag = this.state.wordbB ^ this.state.wordag;
        this.state.wordcB = this.state.wordag ^ this.state.wordcB;
        this.state.wordcB = this.state.wordh & this.state.wordcB;
        this.state.wordcB = this.state.wordN & ~this.state.wordcB;
        this.state.wordcB = this.state.wordaD ^ this.state.wordcB;
        this.state.wordG = this.state.wordcB ^ this.state.wordG;
        // With the new G: cB, aD and ag all become G & ~cd, bB = (cd | G) XOR G reduces to cd &
        // ~G, and aF = cd | G. The y group later masks these with y.
        this.state.wordcB = this.state.wordG & ~this.state.wordcd;
        this.state.wordaD = this.state.wordG & ~this.state.wordcd;
        this.state.wordag = this.state.wordG & ~this.state.wordcd;
        this.state.wordbB = this.state.wordcd | this.state.wordG;
        this.state.wordbB = this.state.wordG ^ this.state.wordbB;
        this.state.wordaF = this.state.wordcd | this.state.wordG;
        this.state.wordcw = this.state.wordx & ~this.state.wordaj;
        this.state.wordcw = this.state.wordbJ ^ this.state.wordcw;
        // bJ is reused as cw XOR p, with cw = bJ XOR (x & ~aj) read from the previous bJ; cC takes
        // it, then aq, and Y absorbs aq.
        this.state.wordbJ = this.state.wordcw ^ this.state.wordp;
        this.state.wordcC = this.state.wordbJ ^ this.state.wordcC;
        this.state.wordaq = this.state.wordcC ^ this.state.wordaq;
        // Y changes only here, so earlier reads of Y saw its entry value; it is then paired with e
        // in the following steps.
        this.state.wordY = this.state.wordaq ^ this.state.wordY;
        // aq = e | Y, cC = Y & e, bJ = Y XOR e, cz = e & ~Y, cE = e & ~cz (equal to e & Y), cy = Y
        // & ~e and ao = e | cy (equal to e | Y). The final group reads cy, cz, cE and bJ in these
        // forms.
        this.state.wordaq = this.state.worde | this.state.wordY;
        this.state.wordcC = this.state.wordY & this.state.worde;
        this.state.wordbJ = this.state.wordY ^ this.state.worde;
        this.state.wordcz = this.state.worde & ~this.state.wordY;
        this.state.wordcE = this.state.worde & ~this.state.wordcz;
        this.state.wordcy = this.state.wordY & ~this.state.worde;
        this.state.wordao = this.state.worde | this.state.wordcy;
        // cw = cg XOR (p | cw); ca and au then absorb it and ac absorbs au. ac is not written
        // again, so every earlier mask by ac used its entry value.
        this.state.wordcw = this.state.wordp | this.state.wordcw;
        this.state.wordcw = this.state.wordcg ^ this.state.wordcw;
        this.state.wordca = this.state.wordcw ^ this.state.wordca;
        this.state.wordau = this.state.wordca ^ this.state.wordau;
        this.state.wordac = this.state.wordau ^ this.state.wordac;
        // at = (a XOR (ae | at)) & ~K reads the entry ae and the entry K one last time before both
        // change below.
        this.state.wordat = this.state.wordae | this.state.wordat;
        this.state.wordat = this.state.worda ^ this.state.wordat;
        this.state.wordat = this.state.wordat & ~this.state.wordK;
        this.state.wordbh = this.state.wordae | this.state.wordbh;
        this.state.wordch = this.state.wordbh ^ this.state.wordch;
        this.state.wordch = this.state.wordbe | this.state.wordch;
        this.state.wordch = this.state.wordaV ^ this.state.wordch;
        // bn absorbs ch = aV XOR (be | (bh XOR ch)); bn is not written again and is combined with
        // bE, l, cf, P and bz in the following steps.
        this.state.wordbn = this.state.wordch ^ this.state.wordbn;
        // ch = bn & ~bE and aV = bn XOR (ch & ~l): bn=1, bE=0, l=0 gives ch=1 and aV=0, while
        // bn=1, bE=1 gives ch=0 and aV=1.
        this.state.wordch = this.state.wordbn & ~this.state.wordbE;
        this.state.wordaV = this.state.wordch & ~this.state.wordl;
        this.state.wordaV = this.state.wordbn ^ this.state.wordaV;
        this.state.wordbh = this.state.wordcf | this.state.wordaV;
        this.state.wordbh = this.state.wordbn ^ this.state.wordbh;
        this.state.wordbh = this.state.wordP | this.state.wordbh;
        // ae is overwritten here as ch & ~cf and from now on serves only as scratch; every read of
        // ae above this point saw its entry value.
        this.state.wordae = this.state.wordch & ~this.state.wordcf;
        this.state.worda = this.state.wordch & ~this.state.wordcf;
        // cc = b XOR (bn & ~cc) uses the entry values of b and cc; b is then reused as bz & cc,
        // reading the bz that changed earlier.
        this.state.wordcc = this.state.wordbn & ~this.state.wordcc;
        this.state.wordcc = this.state.wordb ^ this.state.wordcc;
        this.state.wordb = this.state.wordbz & this.state.wordcc;
        this.state.wordau = this.state.wordbn | this.state.wordap;
        this.state.wordau = this.state.wordau & ~this.state.wordbz;
        this.state.wordau = this.state.wordcc ^ this.state.wordau;
        // cc and bA hold bE & ~bn and bE | bn; most of the following values mask these with ~l, OR
        // them with cf and OR them with P.
        this.state.wordcc = this.state.wordbE & ~this.state.wordbn;
        this.state.wordca = this.state.wordcc & ~this.state.wordl;
        this.state.wordcw = this.state.wordca & ~this.state.wordcf;
        this.state.wordca = this.state.wordcf | this.state.wordca;
        this.state.wordbA = this.state.wordbn | this.state.wordbA;
        this.state.wordbA = this.state.wordam ^ this.state.wordbA;
        this.state.wordb = this.state.wordbA ^ this.state.wordb;
        this.state.wordbA = this.state.wordbE | this.state.wordbn;
        this.state.wordcg = this.state.wordl | this.state.wordbA;
        this.state.wordbx = this.state.wordcf | this.state.wordbA;
        this.state.wordbx = this.state.wordbA ^ this.state.wordbx;
        this.state.wordaa = this.state.wordbA & ~this.state.wordl;
        this.state.wordaa = this.state.wordbE ^ this.state.wordaa;
        this.state.worda = this.state.wordaa ^ this.state.worda;
        this.state.worda = this.state.wordP | this.state.worda;
        this.state.wordaa = this.state.wordbA & ~this.state.wordl;
        this.state.wordbR = this.state.wordbA & ~this.state.wordl;
        this.state.wordaQ = this.state.wordbA & ~this.state.wordbn;
        this.state.wordck = this.state.wordl | this.state.wordaQ;
        this.state.wordck = this.state.wordch ^ this.state.wordck;
        this.state.wordr = this.state.wordbA & ~this.state.wordl;
        this.state.wordr = this.state.wordcf | this.state.wordr;
        this.state.wordcm = this.state.wordbn & this.state.wordcm;
        this.state.wordcm = this.state.wordbz & ~this.state.wordcm;
        // af = bE & bn gives cD = bn XOR (af & ~l); W = cf | cD, and cD is then reset to P | (bn
        // XOR (cD & cf)).
        this.state.wordaf = this.state.wordbE & this.state.wordbn;
        this.state.wordcD = this.state.wordaf & ~this.state.wordl;
        this.state.wordcD = this.state.wordbn ^ this.state.wordcD;
        this.state.wordW = this.state.wordcf | this.state.wordcD;
        this.state.wordcD = this.state.wordcD & this.state.wordcf;
        this.state.wordcD = this.state.wordbn ^ this.state.wordcD;
        this.state.wordcD = this.state.wordP | this.state.wordcD;
        this.state.wordaS = this.state.wordbn & ~this.state.wordaf;
        this.state.wordbH = this.state.wordl | this.state.wordaS;
        this.state.wordbH = this.state.wordbA ^ this.state.wordbH;
        this.state.wordca = this.state.wordbH ^ this.state.wordca;
        this.state.wordbh = this.state.wordca ^ this.state.wordbh;
        this.state.wordbR = this.state.wordaS ^ this.state.wordbR;
        // av, still cf | bE, takes bR = aS XOR (bA & ~l) by XOR, is masked by ~P, XORed with bx
        // and gated by bi.
        this.state.wordav = this.state.wordbR ^ this.state.wordav;
        this.state.wordav = this.state.wordav & ~this.state.wordP;
        this.state.wordav = this.state.wordbx ^ this.state.wordav;
        this.state.wordav = this.state.wordbi & ~this.state.wordav;
        this.state.wordcw = this.state.wordaf ^ this.state.wordcw;
        this.state.wordbx = this.state.wordaf & ~this.state.wordl;
        this.state.wordbx = this.state.wordcc ^ this.state.wordbx;
        this.state.wordcc = this.state.wordl | this.state.wordbn;
        this.state.wordcc = this.state.wordbA ^ this.state.wordcc;
        this.state.wordcc = this.state.wordcf & ~this.state.wordcc;
        this.state.wordcc = this.state.wordbn ^ this.state.wordcc;
        this.state.wordcc = this.state.wordcc & ~this.state.wordP;
        this.state.wordg = this.state.wordg & ~this.state.wordbn;
        this.state.wordaw = this.state.wordbn & this.state.wordaw;
        this.state.wordaw = this.state.wordaU ^ this.state.wordaw;
        this.state.wordaw = this.state.wordbz & this.state.wordaw;
        this.state.wordaw = this.state.wordcu ^ this.state.wordaw;
        this.state.wordaw = this.state.wordcf | this.state.wordaw;
        this.state.wordaw = this.state.wordb ^ this.state.wordaw;
        // Q absorbs aw here, its second and last change; every read of Q from here on, including
        // the final group, sees this value.
        this.state.wordQ = this.state.wordaw ^ this.state.wordQ;
        // aw = bu | (Y XOR (Q & ~cE)) with the updated bu, Y and Q and cE = e & Y, and b = Q &
        // ~cy; both are completed only in the last two steps.
        this.state.wordaw = this.state.wordQ & ~this.state.wordcE;
        this.state.wordaw = this.state.wordY ^ this.state.wordaw;
        this.state.wordaw = this.state.wordbu | this.state.wordaw;
        this.state.wordb = this.state.wordQ & ~this.state.wordcy;
        // cu = bE XOR bn; its masked and ORed variants feed W, cD, cg, r and a, and a feeds av.
        this.state.wordcu = this.state.wordbE ^ this.state.wordbn;
        this.state.wordaU = this.state.wordcu & ~this.state.wordl;
        this.state.wordaU = this.state.wordaf ^ this.state.wordaU;
        this.state.wordW = this.state.wordaU ^ this.state.wordW;
        this.state.wordcD = this.state.wordW ^ this.state.wordcD;
        this.state.wordcg = this.state.wordcu ^ this.state.wordcg;
        this.state.wordr = this.state.wordcg ^ this.state.wordr;
        this.state.worda = this.state.wordr ^ this.state.worda;
        this.state.wordav = this.state.worda ^ this.state.wordav;
        // fieldo absorbs av and is not written again; it is then paired with the cF and w
        // combinations formed after w changed.
        this.state.fieldo = this.state.wordav ^ this.state.fieldo;
        // av = cF XOR (fieldo & cF) reduces to cF & ~fieldo: cF=1, fieldo=1 gives 0 and cF=1,
        // fieldo=0 gives 1.
        this.state.wordav = this.state.fieldo & this.state.wordcF;
        this.state.wordav = this.state.wordcF ^ this.state.wordav;
        this.state.worda = this.state.wordaA ^ this.state.fieldo;
        this.state.wordr = this.state.fieldo & this.state.wordcF;
        this.state.wordr = this.state.wordw ^ this.state.wordr;
        this.state.wordcg = this.state.fieldo & this.state.wordbL;
        // W = cF XOR (fieldo & ~cF) reduces to cF | fieldo, because the AND term can only be 1
        // where cF is 0.
        this.state.wordW = this.state.fieldo & ~this.state.wordcF;
        this.state.wordW = this.state.wordcF ^ this.state.wordW;
        this.state.wordaU = this.state.fieldo & this.state.wordw;
        this.state.wordaU = this.state.wordbL ^ this.state.wordaU;
        this.state.wordaf = this.state.fieldo & this.state.wordcA;
        this.state.wordaf = this.state.wordd ^ this.state.wordaf;
        this.state.wordd = this.state.fieldo & this.state.wordd;
        this.state.wordd = this.state.wordba ^ this.state.wordd;
        this.state.wordbA = this.state.fieldo & ~this.state.wordB;
        this.state.wordbA = this.state.wordbL ^ this.state.wordbA;
        this.state.wordbR = this.state.fieldo & ~this.state.wordcF;
        this.state.wordbR = this.state.wordw ^ this.state.wordbR;
        this.state.wordaS = this.state.fieldo & ~this.state.wordcF;
        this.state.wordaS = this.state.wordcA ^ this.state.wordaS;
        this.state.wordca = this.state.fieldo & this.state.wordB;
        this.state.wordca = this.state.wordB ^ this.state.wordca;
        this.state.wordbH = this.state.fieldo & ~this.state.wordaA;
        this.state.wordbH = this.state.wordba ^ this.state.wordbH;
        this.state.wordba = this.state.fieldo & this.state.wordcF;
        this.state.wordba = this.state.wordcA ^ this.state.wordba;
        // cA is reused as ch XOR (cu & ~l) and feeds ae, then is rebuilt as the bi-gated term that
        // bb absorbs.
        this.state.wordcA = this.state.wordcu & ~this.state.wordl;
        this.state.wordcA = this.state.wordch ^ this.state.wordcA;
        this.state.wordae = this.state.wordcA ^ this.state.wordae;
        this.state.wordae = this.state.wordae & ~this.state.wordP;
        this.state.wordae = this.state.wordbi & ~this.state.wordae;
        this.state.wordcA = this.state.wordcf | this.state.wordcu;
        this.state.wordcA = this.state.wordaV ^ this.state.wordcA;
        this.state.wordcA = this.state.wordcA & ~this.state.wordP;
        this.state.wordcA = this.state.wordcw ^ this.state.wordcA;
        this.state.wordcA = this.state.wordbi & this.state.wordcA;
        this.state.wordcA = this.state.wordbh ^ this.state.wordcA;
        this.state.wordbb = this.state.wordcA ^ this.state.wordbb;
        this.state.wordaa = this.state.wordcu ^ this.state.wordaa;
        this.state.wordaa = this.state.wordcf | this.state.wordaa;
        this.state.wordaa = this.state.wordck ^ this.state.wordaa;
        this.state.wordcc = this.state.wordaa ^ this.state.wordcc;
        // ae, built from cc and a bi-gated term, is absorbed by K; K is not written again, so its
        // reads above saw its entry value.
        this.state.wordae = this.state.wordcc ^ this.state.wordae;
        this.state.wordK = this.state.wordae ^ this.state.wordK;
        // cq, aP, bp and cr mix bn with entry values, mostly gated by bz; M absorbs cr, its second
        // change, and M is not read after this.
        this.state.wordcq = this.state.wordcq & ~this.state.wordbn;
        this.state.wordaP = this.state.wordbn & this.state.wordaP;
        this.state.wordaP = this.state.wordbz & this.state.wordaP;
        this.state.wordbp = this.state.wordbn & ~this.state.wordbp;
        this.state.wordbp = this.state.wordcv ^ this.state.wordbp;
        this.state.wordbp = this.state.wordbz & this.state.wordbp;
        this.state.wordbp = this.state.wordg ^ this.state.wordbp;
        this.state.wordbp = this.state.wordcf | this.state.wordbp;
        this.state.wordcr = this.state.wordbn & this.state.wordcr;
        this.state.wordcr = this.state.wordaT ^ this.state.wordcr;
        this.state.wordcr = this.state.wordbz & this.state.wordcr;
        this.state.wordcr = this.state.wordcq ^ this.state.wordcr;
        this.state.wordcr = this.state.wordcf | this.state.wordcr;
        this.state.wordcr = this.state.wordau ^ this.state.wordcr;
        this.state.wordM = this.state.wordcr ^ this.state.wordM;
        // cr is reused as P | (bx XOR (cf | bn)), combined with ai, gated by bi and XORed with cD;
        // ay absorbs the result and is not written again, so earlier masks by ay used its entry
        // value.
        this.state.wordcr = this.state.wordcf | this.state.wordbn;
        this.state.wordcr = this.state.wordbx ^ this.state.wordcr;
        this.state.wordcr = this.state.wordP | this.state.wordcr;
        this.state.wordcs = this.state.wordbn & ~this.state.wordcs;
        this.state.wordcs = this.state.wordai ^ this.state.wordcs;
        this.state.wordai = this.state.wordl | this.state.wordbn;
        this.state.wordai = this.state.wordcf | this.state.wordai;
        this.state.wordai = this.state.wordaQ ^ this.state.wordai;
        this.state.wordcr = this.state.wordai ^ this.state.wordcr;
        this.state.wordcr = this.state.wordbi & ~this.state.wordcr;
        this.state.wordcr = this.state.wordcD ^ this.state.wordcr;
        this.state.worday = this.state.wordcr ^ this.state.worday;
        // cr = G | ay, cD = cd | cr, and cr = ay XOR (cd | cr), which reduces to (cd | G) & ~ay:
        // ay=1 gives 0 and ay=0 gives cd | G.
        this.state.wordcr = this.state.wordG | this.state.worday;
        this.state.wordcD = this.state.wordcd | this.state.wordcr;
        this.state.wordcr = this.state.wordcd | this.state.wordcr;
        this.state.wordcr = this.state.worday ^ this.state.wordcr;
        this.state.wordai = this.state.worday ^ this.state.wordG;
        this.state.wordaQ = this.state.wordcd | this.state.wordai;
        this.state.wordbx = this.state.wordai & ~this.state.wordcd;
        this.state.wordau = this.state.wordai ^ this.state.wordcd;
        this.state.wordcq = this.state.wordG & ~this.state.worday;
        this.state.wordaT = this.state.wordG & ~this.state.wordcq;
        this.state.wordaT = this.state.wordcd | this.state.wordaT;
        this.state.wordaT = this.state.wordcq ^ this.state.wordaT;
        this.state.wordcB = this.state.wordcq ^ this.state.wordcB;
        this.state.wordbx = this.state.wordcq ^ this.state.wordbx;
        // g = (ay & G) XOR cd, cv = ay & ~G and ae = G | cv (equal to G | ay); these and the
        // earlier G and cd values are split by y below.
        this.state.wordg = this.state.worday & this.state.wordG;
        this.state.wordg = this.state.wordg ^ this.state.wordcd;
        this.state.wordcv = this.state.worday & ~this.state.wordG;
        this.state.wordae = this.state.wordG | this.state.wordcv;
        this.state.wordaQ = this.state.wordae ^ this.state.wordaQ;
        this.state.wordae = this.state.wordae & ~this.state.wordcd;
        this.state.wordae = this.state.worday ^ this.state.wordae;
        this.state.wordcc = this.state.wordcd | this.state.wordcv;
        this.state.wordcc = this.state.wordai ^ this.state.wordcc;
        this.state.wordai = this.state.wordcv & ~this.state.wordcd;
        this.state.wordag = this.state.wordcv ^ this.state.wordag;
        // cp = cs XOR (bz & ~(bY XOR (bn & ~cp))); bp takes it and y absorbs bp. y is not written
        // again, and its one earlier read, into bP, saw the entry value.
        this.state.wordcp = this.state.wordbn & ~this.state.wordcp;
        this.state.wordcp = this.state.wordbY ^ this.state.wordcp;
        this.state.wordcp = this.state.wordbz & ~this.state.wordcp;
        this.state.wordcp = this.state.wordcs ^ this.state.wordcp;
        this.state.wordbp = this.state.wordcp ^ this.state.wordbp;
        this.state.wordy = this.state.wordbp ^ this.state.wordy;
        // aI gates most values in this group; any bit with aI=0 makes the gated term 0 before it
        // is XORed with the values split on y.
        this.state.wordcr = this.state.wordcr & ~this.state.wordy;
        this.state.wordcr = this.state.wordau ^ this.state.wordcr;
        // bB is cd & ~G here, so bp = aF XOR (bB & y) with aF = cd | G. For cd=1, G=0, y=1: bB=1,
        // bp = 1 XOR 1 = 0, then aI & ~0 = aI.
        this.state.wordbp = this.state.wordbB & this.state.wordy;
        this.state.wordbp = this.state.wordaF ^ this.state.wordbp;
        this.state.wordbp = this.state.wordaI & ~this.state.wordbp;
        this.state.wordae = this.state.wordy | this.state.wordae;
        this.state.wordaD = this.state.wordy & ~this.state.wordaD;
        this.state.wordaD = this.state.wordaQ ^ this.state.wordaD;
        this.state.wordbB = this.state.wordbB & this.state.wordy;
        this.state.wordbB = this.state.wordcD ^ this.state.wordbB;
        this.state.wordbp = this.state.wordbB ^ this.state.wordbp;
        this.state.wordbB = this.state.wordcq & ~this.state.wordy;
        this.state.wordbB = this.state.wordcq ^ this.state.wordbB;
        this.state.wordbB = this.state.wordaI & ~this.state.wordbB;
        this.state.wordbB = this.state.wordaD ^ this.state.wordbB;
        this.state.wordcc = this.state.wordy & ~this.state.wordcc;
        this.state.wordcc = this.state.wordau ^ this.state.wordcc;
        this.state.wordaF = this.state.wordy & ~this.state.wordaF;
        this.state.wordaF = this.state.wordbx ^ this.state.wordaF;
        this.state.wordaF = this.state.wordaI & ~this.state.wordaF;
        this.state.wordaF = this.state.wordae ^ this.state.wordaF;
        this.state.wordcq = this.state.wordy & ~this.state.wordcq;
        this.state.wordcq = this.state.worday ^ this.state.wordcq;
        this.state.wordcq = this.state.wordaI & ~this.state.wordcq;
        this.state.wordcq = this.state.wordcr ^ this.state.wordcq;
        // aT takes y by XOR in place; cr then adds it to the aI-masked ay XOR (y & ~g).
        this.state.wordaT = this.state.wordaT ^ this.state.wordy;
        this.state.wordcr = this.state.wordy & ~this.state.wordg;
        this.state.wordcr = this.state.worday ^ this.state.wordcr;
        this.state.wordcr = this.state.wordcr & this.state.wordaI;
        this.state.wordcr = this.state.wordaT ^ this.state.wordcr;
        this.state.wordg = this.state.wordy | this.state.wordg;
        this.state.wordg = this.state.wordau ^ this.state.wordg;
        this.state.wordg = this.state.wordaI & ~this.state.wordg;
        this.state.wordau = this.state.wordG | this.state.wordy;
        this.state.wordag = this.state.wordag & this.state.wordy;
        this.state.wordag = this.state.wordcB ^ this.state.wordag;
        this.state.wordag = this.state.wordaI & ~this.state.wordag;
        this.state.wordag = this.state.wordcc ^ this.state.wordag;
        this.state.wordcc = this.state.wordy & ~this.state.wordG;
        this.state.wordai = this.state.wordai & this.state.wordy;
        this.state.wordai = this.state.wordG ^ this.state.wordai;
        this.state.wordg = this.state.wordai ^ this.state.wordg;
        this.state.wordai = this.state.wordy & ~this.state.wordG;
        // aP becomes ((ct XOR aP) & ~cf) XOR cm XOR S, where ct = bG XOR (bn & ct) and cm has just
        // absorbed am = cl XOR (bn & ~am); S here still holds its value from the S group.
        this.state.wordct = this.state.wordbn & this.state.wordct;
        this.state.wordct = this.state.wordbG ^ this.state.wordct;
        this.state.wordaP = this.state.wordct ^ this.state.wordaP;
        this.state.wordaP = this.state.wordaP & ~this.state.wordcf;
        this.state.wordam = this.state.wordbn & ~this.state.wordam;
        this.state.wordam = this.state.wordcl ^ this.state.wordam;
        this.state.wordcm = this.state.wordam ^ this.state.wordcm;
        this.state.wordaP = this.state.wordcm ^ this.state.wordaP;
        this.state.wordaP = this.state.wordaP ^ this.state.wordS;
        // bs changes here for the first time, to aY XOR (S & ~bs); bk, at, aR and bl then absorb
        // in turn. bl is not written again and pairs with j, bE and al below.
        this.state.wordbs = this.state.wordS & ~this.state.wordbs;
        this.state.wordbs = this.state.wordaY ^ this.state.wordbs;
        this.state.wordbk = this.state.wordbs ^ this.state.wordbk;
        this.state.wordat = this.state.wordbk ^ this.state.wordat;
        this.state.wordaR = this.state.wordat ^ this.state.wordaR;
        this.state.wordbl = this.state.wordaR ^ this.state.wordbl;
        // aR = j & ~bl, at = bE & aR and bk = bl & j start the last large group, which splits on
        // j, bl and bE, masks with al, gates with aL and bi, and ends in E, O, m and A.
        this.state.wordaR = this.state.wordj & ~this.state.wordbl;
        this.state.wordat = this.state.wordbE & this.state.wordaR;
        this.state.wordbk = this.state.wordbl & this.state.wordj;
        this.state.wordaY = this.state.wordbE & this.state.wordbk;
        this.state.wordaY = this.state.wordaR ^ this.state.wordaY;
        this.state.wordaY = this.state.wordal | this.state.wordaY;
        this.state.wordaR = this.state.wordj | this.state.wordbl;
        this.state.wordaR = this.state.wordbE & ~this.state.wordaR;
        this.state.wordaR = this.state.wordaR & this.state.wordal;
        this.state.wordaR = this.state.wordaW ^ this.state.wordaR;
        this.state.wordaW = this.state.wordbl & ~this.state.wordj;
        this.state.wordS = this.state.wordbE & this.state.wordaW;
        this.state.wordS = this.state.wordaW ^ this.state.wordS;
        this.state.wordS = this.state.wordS & this.state.wordal;
        this.state.wordat = this.state.wordaW ^ this.state.wordat;
        // cm = al | at and then at = at & al both read the same at; swapping them would make cm
        // read the narrowed at.
        this.state.wordcm = this.state.wordal | this.state.wordat;
        this.state.wordat = this.state.wordat & this.state.wordal;
        this.state.wordaW = this.state.wordj | this.state.wordaW;
        this.state.wordam = this.state.wordbE & this.state.wordaW;
        this.state.wordam = this.state.wordbk ^ this.state.wordam;
        this.state.wordat = this.state.wordam ^ this.state.wordat;
        // aW XOR bE is taken in place, masked by al, XORed with bM and gated by aL; aW later takes
        // at by XOR before bS absorbs it.
        this.state.wordaW = this.state.wordaW ^ this.state.wordbE;
        this.state.wordaW = this.state.wordal & this.state.wordaW;
        this.state.wordaW = this.state.wordbM ^ this.state.wordaW;
        this.state.wordaW = this.state.wordaL & ~this.state.wordaW;
        this.state.wordbM = this.state.wordbl & ~this.state.wordal;
        this.state.wordbM = this.state.wordbS ^ this.state.wordbM;
        this.state.wordbM = this.state.wordaL & ~this.state.wordbM;
        this.state.wordbM = this.state.wordat ^ this.state.wordbM;
        this.state.wordbM = this.state.wordbM & ~this.state.wordbi;
        this.state.wordat = this.state.wordbl ^ this.state.wordj;
        this.state.wordbO = this.state.wordat ^ this.state.wordbO;
        this.state.wordbO = this.state.wordaL & this.state.wordbO;
        this.state.wordbO = this.state.wordaR ^ this.state.wordbO;
        this.state.wordaR = this.state.wordbE & ~this.state.wordat;
        this.state.wordaR = this.state.wordj ^ this.state.wordaR;
        this.state.wordbS = this.state.wordal | this.state.wordaR;
        this.state.wordaR = this.state.wordal | this.state.wordaR;
        this.state.wordam = this.state.wordbE & ~this.state.wordat;
        this.state.wordam = this.state.wordbl ^ this.state.wordam;
        this.state.wordaR = this.state.wordam ^ this.state.wordaR;
        this.state.wordaR = this.state.wordaL & ~this.state.wordaR;
        this.state.wordaR = this.state.wordcm ^ this.state.wordaR;
        this.state.wordaR = this.state.wordaR & ~this.state.wordbi;
        this.state.wordcm = this.state.wordbE & ~this.state.wordat;
        this.state.wordcm = this.state.wordal | this.state.wordcm;
        this.state.wordbk = this.state.wordbE & ~this.state.wordbl;
        this.state.wordbk = this.state.wordat ^ this.state.wordbk;
        this.state.wordbk = this.state.wordbk ^ this.state.wordal;
        this.state.wordbI = this.state.wordbl ^ this.state.wordbI;
        this.state.wordaY = this.state.wordbI ^ this.state.wordaY;
        this.state.wordt = this.state.wordaY ^ this.state.wordt;
        this.state.wordaR = this.state.wordt ^ this.state.wordaR;
        // E absorbs aR, the XOR of bI, aY, t and a gated aR; every earlier read of E saw its entry
        // value. r, still w XOR (fieldo & cF), is then cleared where the new E is 1.
        this.state.wordE = this.state.wordaR ^ this.state.wordE;
        this.state.wordr = this.state.wordr & ~this.state.wordE;
        this.state.wordaR = this.state.wordaL & this.state.wordbI;
        this.state.wordaR = this.state.wordbk ^ this.state.wordaR;
        this.state.wordbM = this.state.wordaR ^ this.state.wordbM;
        // O absorbs bM and is not written again; its earlier reads, while building cG and bq, saw
        // its entry value.
        this.state.wordO = this.state.wordbM ^ this.state.wordO;
        // bM = O XOR y and aR = (G | O) XOR bM; with O=1, y=0, G=0: bM=1 and aR = 1 XOR 1 = 0.
        this.state.wordbM = this.state.wordO ^ this.state.wordy;
        this.state.wordaR = this.state.wordG | this.state.wordO;
        this.state.wordaR = this.state.wordbM ^ this.state.wordaR;
        this.state.wordbk = this.state.wordO & ~this.state.wordy;
        this.state.wordt = this.state.wordbk & ~this.state.wordG;
        this.state.wordaY = this.state.wordbk & ~this.state.wordG;
        this.state.wordcl = this.state.wordy | this.state.wordbk;
        this.state.wordct = this.state.wordcl & ~this.state.wordG;
        this.state.wordbG = this.state.wordcl & ~this.state.wordG;
        this.state.wordbG = this.state.wordy ^ this.state.wordbG;
        this.state.wordai = this.state.wordbk ^ this.state.wordai;
        this.state.wordcB = this.state.wordbk & ~this.state.wordG;
        this.state.wordcB = this.state.wordy ^ this.state.wordcB;
        this.state.wordaT = this.state.wordO | this.state.wordy;
        this.state.wordau = this.state.wordaT ^ this.state.wordau;
        this.state.wordaT = this.state.wordO & ~this.state.wordG;
        // ae = y & ~O gives bx = y & ~ae, which is y & O, so cp = bx XOR (O & y & ~G) reduces to O
        // & y & G.
        this.state.wordae = this.state.wordy & ~this.state.wordO;
        this.state.wordaY = this.state.wordae ^ this.state.wordaY;
        this.state.wordbx = this.state.wordy & ~this.state.wordae;
        this.state.wordct = this.state.wordbx ^ this.state.wordct;
        this.state.wordaD = this.state.wordG | this.state.wordbx;
        this.state.wordaD = this.state.wordae ^ this.state.wordaD;
        this.state.wordcD = this.state.wordae & ~this.state.wordG;
        this.state.wordcD = this.state.wordcl ^ this.state.wordcD;
        this.state.wordcl = this.state.wordae ^ this.state.wordG;
        // aQ = O XOR (O & ~G) reduces to O & G: O=1, G=0 gives 1 XOR 1 = 0.
        this.state.wordaQ = this.state.wordO & ~this.state.wordG;
        this.state.wordaQ = this.state.wordO ^ this.state.wordaQ;
        this.state.wordcp = this.state.wordO & this.state.wordy;
        this.state.wordcp = this.state.wordcp & ~this.state.wordG;
        this.state.wordcp = this.state.wordbx ^ this.state.wordcp;
        // bS becomes bO XOR (bi | (cm XOR (aL & (bI XOR bS)))) with cm just updated, and m absorbs
        // it; m is not written again.
        this.state.wordbS = this.state.wordbI ^ this.state.wordbS;
        this.state.wordbS = this.state.wordaL & this.state.wordbS;
        this.state.wordcm = this.state.wordbI ^ this.state.wordcm;
        this.state.wordbS = this.state.wordcm ^ this.state.wordbS;
        this.state.wordbS = this.state.wordbS | this.state.wordbi;
        this.state.wordbS = this.state.wordbO ^ this.state.wordbS;
        this.state.wordm = this.state.wordbS ^ this.state.wordm;
        // bS is rebuilt from (bE & bl) XOR at, passes through at, aW and the aL and bi masks, and
        // A absorbs it; A changes only here, so its reads in the Q group saw its entry value.
        this.state.wordbS = this.state.wordbE & this.state.wordbl;
        this.state.wordbS = this.state.wordat ^ this.state.wordbS;
        this.state.wordat = this.state.wordal & this.state.wordbS;
        this.state.wordat = this.state.wordbI ^ this.state.wordat;
        this.state.wordaW = this.state.wordat ^ this.state.wordaW;
        this.state.wordbS = this.state.wordal & ~this.state.wordbS;
        this.state.wordbS = this.state.wordam ^ this.state.wordbS;
        this.state.wordbS = this.state.wordaL & this.state.wordbS;
        this.state.wordbS = this.state.wordS ^ this.state.wordbS;
        this.state.wordbS = this.state.wordbi | this.state.wordbS;
        this.state.wordbS = this.state.wordaW ^ this.state.wordbS;
        this.state.wordA = this.state.wordbS ^ this.state.wordA;
        // bS = Q & ~(e XOR (A & e)), which is Q & ~(e & ~A): e=1, A=0 gives 0, and e=0 gives Q.
        this.state.wordbS = this.state.wordA & this.state.worde;
        this.state.wordbS = this.state.worde ^ this.state.wordbS;
        this.state.wordbS = this.state.wordQ & ~this.state.wordbS;
        // cy = Y & ~e never overlaps e, so aW = e XOR (A & cy) equals e | (A & Y); S and aW then
        // both take Q & ~aW.
        this.state.wordaW = this.state.wordA & this.state.wordcy;
        this.state.wordaW = this.state.worde ^ this.state.wordaW;
        this.state.wordS = this.state.wordQ & ~this.state.wordaW;
        this.state.wordaW = this.state.wordQ & ~this.state.wordaW;
        // am = Q & ~(e XOR A) is 1 only where Q is 1 and e equals A.
        this.state.wordam = this.state.worde ^ this.state.wordA;
        this.state.wordam = this.state.wordQ & ~this.state.wordam;
        // at = bJ XOR (A & bJ) reduces to bJ & ~A, with bJ = Y XOR e.
        this.state.wordat = this.state.wordA & this.state.wordbJ;
        this.state.wordat = this.state.wordbJ ^ this.state.wordat;
        this.state.wordbI = this.state.wordQ & ~this.state.wordA;
        // bO = Q & ~(cE XOR (A & e)); with cE = e & Y this is Q & ~(e & (Y XOR A)), so e=1, Y=1,
        // A=0 gives 0.
        this.state.wordbO = this.state.wordA & this.state.worde;
        this.state.wordbO = this.state.wordcE ^ this.state.wordbO;
        this.state.wordbO = this.state.wordQ & ~this.state.wordbO;
        // With cz = e & ~Y, cm = cz XOR (A & ~cy) feeds both bI and bS, and bS is then cleared
        // wherever bu is 1.
        this.state.wordcm = this.state.wordA & ~this.state.wordcy;
        this.state.wordcm = this.state.wordcz ^ this.state.wordcm;
        this.state.wordbI = this.state.wordcm ^ this.state.wordbI;
        this.state.wordbS = this.state.wordcm ^ this.state.wordbS;
        this.state.wordbS = this.state.wordbS & ~this.state.wordbu;
        // cz and A & ~e never overlap, because cz needs e=1, so cm here is Q & (cz | (A & ~e)).
        this.state.wordcm = this.state.wordA & ~this.state.worde;
        this.state.wordcm = this.state.wordcz ^ this.state.wordcm;
        this.state.wordcm = this.state.wordQ & this.state.wordcm;
        // bx = cz & ~A and cs = Y XOR (A & ~cz); am then takes cs and is cleared wherever bu is 1.
        this.state.wordbx = this.state.wordA & this.state.wordcz;
        this.state.wordbx = this.state.wordcz ^ this.state.wordbx;
        this.state.wordcs = this.state.wordA & ~this.state.wordcz;
        this.state.wordcs = this.state.wordY ^ this.state.wordcs;
        this.state.wordam = this.state.wordcs ^ this.state.wordam;
        this.state.wordam = this.state.wordam & ~this.state.wordbu;
        // aq held e | Y, so aq becomes bI XOR (bu | (A & ~(e | Y) & ~Q)); a set bit of bu yields
        // bI XOR 1 in that position.
        this.state.wordaq = this.state.wordA & ~this.state.wordaq;
        this.state.wordaq = this.state.wordaq & ~this.state.wordQ;
        this.state.wordaq = this.state.wordbu | this.state.wordaq;
        this.state.wordaq = this.state.wordbI ^ this.state.wordaq;
        // bI = Q & ~(cE XOR (A & Y)) with cE = e & Y, that is Q & ~(Y & (e XOR A)).
        this.state.wordbI = this.state.wordA & this.state.wordY;
        this.state.wordbI = this.state.wordcE ^ this.state.wordbI;
        this.state.wordbI = this.state.wordQ & ~this.state.wordbI;
        // cs = (at XOR (Q & ~(A & e))) & ~bu reuses at = bJ & ~A from above.
        this.state.wordcs = this.state.wordA & this.state.worde;
        this.state.wordcs = this.state.wordQ & ~this.state.wordcs;
        this.state.wordcs = this.state.wordat ^ this.state.wordcs;
        this.state.wordcs = this.state.wordcs & ~this.state.wordbu;
        // cv = e XOR (A & ~cz); b, which held Q & ~cy, takes cv, and aw then takes b, so the final
        // aw depends on the last values of Q, A, e and bu.
        this.state.wordcv = this.state.wordA & ~this.state.wordcz;
        this.state.wordcv = this.state.worde ^ this.state.wordcv;
        this.state.wordb = this.state.wordcv ^ this.state.wordb;
        this.state.wordaw = this.state.wordb ^ this.state.wordaw;
    }
}
