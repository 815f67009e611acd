/*
 * Rewrites the fields of one shared state object with a fixed sequence of AND, AND-NOT, OR and XOR
 * steps. Because only bitwise operators are used, each bit position is computed on its own, with
 * no carries and no overflow. The object is given to the constructor and kept for the life of the
 * instance, and each call to the method changes it in place, so repeated calls keep transforming
 * the earlier result. Many fields act first as inputs, then as scratch, then as outputs, so the
 * order of statements is part of the result.
 */
package com.google.android.gms.b;

final class n implements g {
    /**
     * The state object that each call reads and writes. Because it is final, an instance stays
     * tied to the one object passed to the constructor.
     */
    final f a;

    /**
     * Stores the reference it is given, so changes made through this instance are visible to any
     * other code that holds the same object. If null is passed, nothing fails here; the first
     * field access inside a throws NullPointerException instead.
     */
    n(final f state_) {
        a = state_;
    }

    // Mixes the shared state words in place; the two block arguments are not read.
    @Override
    public void a(final byte[] input_, final byte[] output_) {
        // None of I, bJ, bb or ar has been written yet in this call, so ap is built from the
        // values the previous call left behind.
        a.ap = (a.ap & ~ a.I);
        a.ap ^= a.bJ;
        a.ap |= a.bb;
        a.ap ^= a.ar;

        // The new ap flows first into am and then into T by XOR. T therefore keeps its old bits
        // and flips only where this chain is set.
        a.am ^= a.ap;
        a.T ^= a.am;

        a.bk |= a.c;
        a.bk ^= a.aQ;
        a.bk |= a.I;
        a.bk ^= a.bW;

        a.aS ^= a.bk;
        // After the AND with k, each bit where k is clear becomes zero. In those positions aS ends
        // up equal to bL.
        a.aS &= a.k;
        a.aS ^= a.bL;

        a.R ^= a.aS;
        a.aA ^= a.bm;
        // aA has to be XORed into E before the next statement overwrites aA with E & a. Swapping
        // the two would lose aA's earlier value.
        a.E ^= a.aA;

        // From here on, aA, bm, aS, bL, bk and bW act as scratch values built from the new E, a,
        // ak and ac. For example, E = 0b1100 and a = 0b1010 give aA = 0b1000; with ak = 0b1111, bm
        // becomes 0b0111 and aS becomes 0b1000.
        a.aA = a.E & a.a;

        a.bm = (a.ak & ~ a.aA);

        a.aS = a.ak & a.aA;

        a.bL = a.ak & a.aA;
        a.bL = (a.ac & ~ a.bL);

        a.bk = a.ac & a.aA;

        a.bW = (a.a & ~ a.aA);

        // aQ, am, ap and the last bW all begin as ak & ~bW, using the bW from just above. bW
        // itself is overwritten last, so moving its update earlier would change the other three.
        a.aQ = (a.ak & ~ a.bW);

        a.am = (a.ak & ~ a.bW);
        a.am ^= a.E;

        a.ap = (a.ak & ~ a.bW);
        a.ap ^= a.aA;
        a.ap |= a.ac;

        a.bW = (a.ak & ~ a.bW);

        a.ar = a.E | a.ce;
        a.ar ^= a.ch;
        a.ar ^= a.M;

        // bJ picks up be & ~E, is limited to M, is XORed with ch and has its g bits cleared, and
        // only then is ar XORed in. Where g is set, bJ simply equals ar.
        a.bJ = (a.be & ~ a.E);
        a.bJ &= a.M;
        a.bJ ^= a.ch;
        a.bJ = (a.bJ & ~ a.g);
        a.bJ ^= a.ar;

        a.ar = (a.ce & ~ a.E);
        a.ar ^= a.ah;
        a.ar &= a.M;

        // aT briefly holds E | a. It feeds aJ, bh and cg before it is replaced by bm ^ ac.
        a.aT = a.E | a.a;

        a.aJ = (a.ak & ~ a.aT);
        a.aJ ^= a.aT;
        a.aJ = (a.ac & ~ a.aJ);

        a.bh = a.ak & a.aT;
        a.bh ^= a.E;

        a.bk ^= a.bh;
        a.bk |= a.M;

        a.bh &= a.ac;

        a.cg = a.aT | a.ac;

        a.bm ^= a.aT;
        a.aT = a.bm ^ a.ac;

        // s marks bits set in E but not in a; for example, E = 0b1100 and a = 0b1010 give s =
        // 0b0100. s feeds bW, bA and aS, is then narrowed by ak, and is finally XORed with the new
        // aT = E ^ a.
        a.s = (a.E & ~ a.a);

        a.bW ^= a.s;
        a.bW = (a.bW & ~ a.ac);
        a.bW ^= a.bX;

        a.bA = a.s ^ a.ak;

        a.bh ^= a.bA;

        a.bA = (a.s & ~ a.ac);

        a.bA ^= a.bm;
        a.bA |= a.M;

        a.aS ^= a.s;

        a.bm = a.ak & a.s;

        a.bm ^= a.aA;

        a.bm = (a.ac & ~ a.bm);

        a.bm ^= a.aS;
        a.bm = (a.bm & ~ a.M);

        a.bm ^= a.aT;

        a.s &= a.ak;

        a.aT = a.E ^ a.a;

        a.s ^= a.aT;

        a.ap ^= a.s;
        a.ap = (a.ap & ~ a.M);

        a.aS = a.ak & a.aT;

        a.aS ^= a.aA;

        a.aV = (a.ak & ~ a.aT);

        a.aV ^= a.aA;

        // The term (ai & ~E) ^ ai equals ai & E, so after the M and E steps the value is (ai & E &
        // M) ^ E. After g bits are cleared and E is XORed in again, bits where g is set hold E and
        // the rest hold ai & E & M. aA is o with those bits cleared.
        a.aA = (a.ai & ~ a.E);

        a.aA ^= a.ai;

        a.aA &= a.M;

        a.aA ^= a.E;

        a.aA = (a.aA & ~ a.g);

        a.aA ^= a.E;

        a.aA = (a.o & ~ a.aA);

        a.bR = (a.a & ~ a.E);

        a.bO = a.ak & a.bR;

        a.ao = (a.ac & ~ a.bO);
        a.ao ^= a.am;
        a.ao |= a.M;

        a.ao ^= a.bh;

        a.bO &= a.ac;

        a.bO ^= a.aV;

        a.aV = a.ak & a.bR;
        a.aV ^= a.aT;

        a.bL ^= a.aV;
        a.bL |= a.M;

        a.aV = a.ak & a.bR;
        a.aV ^= a.bR;
        a.aV &= a.ac;
        a.aV ^= a.s;

        a.bA ^= a.aV;
        a.bA &= a.U;

        a.bA ^= a.ao;

        // br takes in bA here. The new br is used at once to set bits of cf, clear bits of ay and
        // rebuild bA, so all three must come after this XOR.
        a.br ^= a.bA;
        a.cf |= a.br;
        a.ay = (a.ay & ~ a.br);
        a.bA = a.br | a.cb;

        a.ao = a.ac & a.bR;

        a.ao ^= a.bX;
        a.ao = (a.ao & ~ a.M);

        a.ao ^= a.bO;

        a.ao = (a.U & ~ a.ao);
        a.ao ^= a.bm;

        a.j ^= a.ao;

        // bm and bO start with the same value and then diverge: bm is XORed with aw and bO with
        // bV. For example, j = 0b0110, bE = 0b0011 and bl = 0b0001 give ao = 0b0010, and both
        // copies start as 0b0010.
        a.ao = a.j & a.bE;
        a.bm = (a.ao & ~ a.bl);

        a.bO = (a.ao & ~ a.bl);

        a.bH ^= a.ao;

        a.ao = (a.j & ~ a.bE);

        a.bX = (a.ao & ~ a.bl);
        a.bX ^= a.ao;

        a.aV = a.ao ^ a.bl;

        a.s = (a.aL & ~ a.aV);

        a.aT = a.aL & a.aV;
        a.aT ^= a.bH;

        a.ao &= a.aL;
        a.ao ^= a.bX;

        a.bX = a.bE ^ a.j;

        a.bH = (a.bX & ~ a.aL);

        a.bV ^= a.bX;

        a.bh = a.aL & a.bV;

        a.am = (a.aL & ~ a.bV);
        a.am ^= a.j;

        // aw = bE | j, so the next line's aw & ~j reduces to bE & ~j.
        a.aw = a.bE | a.j;

        a.bu = (a.aw & ~ a.j);

        a.bN = a.aL | a.bu;
        a.bN ^= a.aV;

        a.ci ^= a.bu;

        a.bu = a.ci & a.aL;

        a.bu ^= a.j;

        a.ci &= a.aL;

        a.bm ^= a.aw;

        a.ci ^= a.bm;

        a.aI ^= a.aw;

        a.aI = (a.aI & ~ a.aL);

        a.bm = (a.j & ~ a.bl);

        a.bm ^= a.bE;

        a.bm = (a.bm & ~ a.aL);

        a.bm ^= a.bV;

        a.bV = (a.bE & ~ a.j);

        a.bO ^= a.bV;

        a.s ^= a.bO;

        a.bO = (a.bV & ~ a.bl);

        a.bO ^= a.aw;

        a.bh ^= a.bO;
        a.bH ^= a.bO;
        a.bV = (a.bV & ~ a.bl);

        a.bV ^= a.j;

        a.cc ^= a.bV;

        a.bV = a.j ^ a.bl;
        a.bV = a.aL | a.bV;

        a.bV ^= a.bX;

        a.aQ ^= a.bR;

        a.aQ &= a.ac;

        a.aQ ^= a.aS;

        a.ap ^= a.aQ;

        // aQ mixes bw with E under M and then ORs in g. Every bit of g is set in aQ before ar is
        // XORed in.
        a.aQ = a.bw ^ a.E;
        a.aQ = (a.aQ & ~ a.M);

        a.aQ ^= a.bw;
        a.aQ |= a.g;
        a.bw = (a.ai & ~ a.E);

        a.an ^= a.bw;
        a.an |= a.g;

        a.aS = a.bw & a.M;

        a.aS ^= a.ch;

        a.aS |= a.g;

        a.aS ^= a.bw;

        a.aS = a.o & a.aS;

        a.aS ^= a.bJ;

        // H has not been reassigned yet in this call, so aS takes H's value from before. H is
        // rebuilt later in the m section.
        a.aS ^= a.H;

        a.ci = (a.ci & ~ a.aS);

        a.ci ^= a.bH;
        // From here on, aS is the main mask, combined with P, af and d to derive the next group of
        // words.
        a.bH = (a.aS & ~ a.P);

        a.bJ = a.af & a.bH;
        a.bH ^= a.af;

        a.n ^= a.bH;

        a.cc |= a.aS;
        // bH is recomputed as P | aS after its earlier AND-NOT form has been folded into n. Later
        // reads of bH see this OR form.
        a.bH = a.P | a.aS;

        a.bw = (a.af & ~ a.bH);

        a.bw ^= a.aS;
        a.bw &= a.d;

        a.ch = a.af & a.bH;

        a.bR = (a.af & ~ a.bH);

        a.bX = (a.d & ~ a.bR);

        a.bX ^= a.by;

        // Since bH is P | aS, bH & ~aS equals P & ~aS. For example, P = 0b1010 and aS = 0b0110
        // give by = 0b1000.
        a.by = (a.bH & ~ a.aS);
        a.bO = a.bH ^ a.af;
        a.aw = a.d | a.bO;

        a.bB ^= a.bH;

        a.bw ^= a.bB;

        a.bB = a.aS & a.P;

        a.aV = a.d | a.bB;

        a.aW = a.bB ^ a.af;
        a.aW ^= a.d;

        // bB is aS & P, so bI comes out as aS & ~P. It is spread into bJ, au and bU before being
        // replaced by d & ~bU.
        a.bI = (a.aS & ~ a.bB);

        a.bJ ^= a.bI;

        a.au ^= a.bI;

        a.au |= a.d;

        a.au ^= a.af;

        a.bU ^= a.bI;

        a.bI = (a.d & ~ a.bU);

        // bc = P ^ aS is used three times: for ch, for bZ and bU through af & bc, and then
        // narrowed to af & ~bc.
        a.bc = a.P ^ a.aS;

        a.ch ^= a.bc;

        a.ch |= a.d;

        a.bZ = a.af & a.bc;
        a.bZ ^= a.bB;
        a.bZ = (a.bZ & ~ a.d);

        a.bZ ^= a.bU;
        a.bU = a.af & a.bc;

        a.bU ^= a.by;

        a.bU = (a.d & ~ a.bU);

        a.bc = (a.af & ~ a.bc);

        a.bc ^= a.bH;
        a.bc |= a.d;

        a.bc ^= a.bR;

        a.aB ^= a.aS;

        a.ch ^= a.aB;

        a.bx ^= a.aB;

        a.bu |= a.aS;

        a.bu ^= a.ao;

        a.ao = (a.d & ~ a.aS);

        a.ao ^= a.bJ;

        a.s = (a.s & ~ a.aS);

        a.s ^= a.aT;

        a.am = (a.am & ~ a.aS);

        a.am ^= a.bV;
        a.bV = (a.af & ~ a.aS);

        a.bV ^= a.aS;

        a.bU ^= a.bV;

        a.bV |= a.d;

        a.bh = (a.bh & ~ a.aS);

        a.bh ^= a.bm;

        a.aI |= a.aS;

        a.aI ^= a.bN;

        // bN, ah and ax reuse ax, be and ce under E and M. ah has g ORed in, so its g bits are
        // always set before ax is XORed into it.
        a.bN = (a.ax & ~ a.E);

        a.bN ^= a.ah;

        a.ah = a.bN & a.M;

        a.at ^= a.bN;

        a.bN = (a.be & ~ a.E);

        a.bN ^= a.ce;

        a.ah ^= a.bN;
        a.ah |= a.g;

        a.ax = (a.ax & ~ a.E);

        a.ax ^= a.be;
        a.ax &= a.M;

        // ce = E ^ ak is folded into cg and aJ, which in turn change bL and bk before l receives
        // bk.
        a.ce = a.E ^ a.ak;

        a.cg ^= a.ce;

        a.bL ^= a.cg;

        a.aJ ^= a.ce;

        a.bk ^= a.aJ;

        a.bk = (a.U & ~ a.bk);

        a.bk ^= a.ap;

        a.l ^= a.bk;

        a.bk = a.E | a.ai;

        a.bk ^= a.aO;

        a.ar ^= a.bk;

        a.ax ^= a.bk;

        a.ah ^= a.ax;
        a.ax = a.E | a.ai;

        a.ax ^= a.w;
        a.ax = (a.ax & ~ a.M);

        a.ax |= a.g;

        a.ax ^= a.ar;

        a.ax = (a.o & ~ a.ax);

        a.ar = a.E | a.be;

        a.ar &= a.M;

        a.ar ^= a.bN;
        a.aQ ^= a.ar;

        a.aA ^= a.aQ;

        // D takes in aA, and the section that follows reads the new D together with T, L and br.
        // This XOR must therefore come before those reads.
        a.D ^= a.aA;

        a.aA = a.T ^ a.D;
        a.aR |= a.D;
        a.aR ^= a.av;
        a.av = (a.aR & ~ a.br);

        a.aR = (a.br & ~ a.aR);
        a.bj = (a.bj & ~ a.D);
        a.bj ^= a.bg;
        a.av ^= a.bj;

        a.I ^= a.av;

        a.aR ^= a.bj;

        a.bT ^= a.aR;
        a.bP = (a.bP & ~ a.D);

        a.bP ^= a.aH;
        a.aH = (a.bP & ~ a.br);

        a.bP = (a.br & ~ a.bP);

        // bj and av both begin as T & ~D & ~L. Further down, bN = (D | T) & ~D reduces to T & ~D;
        // for example, T = 0b0110 and D = 0b0011 give 0b0100.
        a.aR = a.T & ~a.D;

        a.bj = (a.aR & ~ a.L);

        a.av = (a.aR & ~ a.L);

        a.bg = a.T & a.D;

        a.aQ = (a.D & ~ a.bg);

        a.ar = a.L | a.aQ;

        a.bN = a.D | a.T;
        a.bN &= ~a.D;

        a.bd |= a.D;
        a.bd ^= a.bq;
        a.aH ^= a.bd;

        a.ak ^= a.aH;

        a.bP ^= a.bd;

        a.aa ^= a.bP;

        a.bP = (a.D & ~ a.T);

        a.bs ^= a.E;

        a.aq ^= a.bs;

        a.aq = (a.aq & ~ a.M);

        a.aq ^= a.bW;
        a.aq = (a.U & a.aq);

        a.aq ^= a.bL;
        // aj is updated from aq. The words that follow, built from p, x, F, h and N, depend on
        // this new aj.
        a.aj ^= a.aq;

        a.aq = a.F | a.aj;

        a.bL = (a.p & ~ a.aj);

        a.bW = (a.p & ~ a.aj);

        a.bs = a.p & a.aj;

        a.bs = (a.F & ~ a.bs);

        a.bD ^= a.aj;

        a.bd = (a.aj & ~ a.x);

        a.aH = a.p & a.bd;

        a.bq = (a.aj & ~ a.bd);

        a.bk = (a.F & ~ a.bq);

        a.aO = (a.p & ~ a.bd);

        a.aO ^= a.bd;

        a.ap = a.aj & a.x;

        a.aJ = a.ap ^ a.p;

        a.aq ^= a.aJ;

        a.aJ &= a.F;

        // ce, bd and bs all start from p & aj. They are separate fields, so each later change to
        // one leaves the others untouched.
        a.ce = a.p & a.aj;

        a.cg = (a.p & ~ a.aj);
        a.cg &= a.F;

        a.cg ^= a.bK;
        a.cg = (a.h & ~ a.cg);

        a.bK = (a.p & ~ a.aj);

        a.bK ^= a.bd;

        a.bd = a.p & a.aj;

        a.bd ^= a.ap;

        a.bm = a.bd & a.F;

        a.aT = a.bd & ~a.F;

        a.aT ^= a.bd;

        a.aT = a.h & a.aT;

        a.aT = a.N | a.aT;

        a.bd = a.p & a.aj;

        a.bJ = (a.p & ~ a.aj);

        a.bJ ^= a.ap;
        a.bJ &= a.F;

        a.bJ ^= a.bD;

        a.bJ = a.h & a.bJ;

        a.bD = a.x ^ a.aj;

        a.bd ^= a.bD;
        a.bd = (a.bd & ~ a.F);

        a.bd ^= a.bK;

        a.ap = (a.p & ~ a.bD);
        a.ap &= a.F;

        a.bL ^= a.bD;

        a.bm ^= a.bL;

        a.bm = a.h & a.bm;

        a.bm ^= a.aq;

        a.aJ ^= a.bD;

        a.bG ^= a.aJ;

        a.aJ = (a.aj & ~ a.bg);

        a.bD = (a.x & ~ a.aj);

        a.aq = (a.F & ~ a.bD);

        a.aq ^= a.bK;
        a.aq = a.h & a.aq;

        a.bW ^= a.bD;

        a.bK = (a.F & ~ a.bW);

        a.bK ^= a.bq;
        a.aq ^= a.bK;
        a.aq = (a.aq & ~ a.N);

        a.aq ^= a.bm;

        // Y receives aq here, and later sections read the new Y together with A and e.
        a.Y ^= a.aq;

        a.bW = (a.F & ~ a.bW);

        a.bW ^= a.aO;

        a.cg ^= a.bW;

        a.bW = a.bD | a.aj;

        a.ce ^= a.bW;

        a.bs ^= a.ce;

        a.bs = a.h & a.bs;

        a.bs ^= a.bk;

        a.bs |= a.N;

        a.bs ^= a.bG;
        a.bs ^= a.C;

        a.aH ^= a.bW;

        a.ap ^= a.aH;

        a.bJ ^= a.ap;

        a.bJ = (a.bJ & ~ a.N);

        a.bJ ^= a.cg;

        a.ac ^= a.bJ;

        a.bJ = a.p & a.bD;
        a.bJ ^= a.bD;
        a.bJ = a.h & ~a.bJ;

        a.bJ ^= a.bd;

        a.aT ^= a.bJ;

        a.G ^= a.aT;

        a.be = (a.be & ~ a.E);

        a.be ^= a.ai;
        a.be &= a.M;

        a.be |= a.g;

        a.be ^= a.at;

        a.ax ^= a.be;

        // ad takes ax, and W and aN are narrowed by the new ad. aN becomes ad & ~aN, which uses
        // aN's value from before this call.
        a.ad ^= a.ax;

        a.W = (a.W & ~ a.ad);

        a.aN = (a.ad & ~ a.aN);

        a.ax = a.E | a.ai;

        a.ax = (a.M & ~ a.ax);

        a.an ^= a.ax;
        a.an = (a.o & a.an);

        a.an ^= a.ah;

        a.Z ^= a.an;

        a.bM ^= a.Z;

        // an temporarily holds f | Z. ah is B | an | br, and then an itself is replaced by B | an.
        a.an = a.f | a.Z;

        a.ah = a.B | a.an;
        a.ah |= a.br;

        a.an = a.B | a.an;

        a.ax = (a.Z & ~ a.f);

        a.be = (a.ax & ~ a.B);

        a.at = (a.ax & ~ a.br);

        a.aT = a.ax ^ a.B;
        a.aT ^= a.br;

        a.bJ = (a.Z & ~ a.ax);

        a.bd = a.br | a.bJ;

        a.bd ^= a.Z;

        a.bD = a.bJ ^ a.B;
        a.bD = (a.bD & ~ a.br);

        a.bD ^= a.cb;

        a.an ^= a.bJ;
        a.an = (a.an & ~ a.br);

        a.an ^= a.Z;

        a.bJ = (a.ax & ~ a.B);

        a.cb = a.B | a.ax;

        a.ay ^= a.cb;

        a.cb = (a.Z & ~ a.B);

        a.cg = a.Z & a.f;
        a.ap = a.f ^ a.Z;

        a.aH = (a.ap & ~ a.B);

        a.aH ^= a.cg;

        a.cf ^= a.aH;

        a.aH = (a.ap & ~ a.B);

        a.aH ^= a.ax;

        a.cb ^= a.ap;

        a.cb |= a.br;

        a.ax = (a.f & ~ a.Z);

        a.cg = a.B | a.ax;

        a.cg ^= a.ap;

        a.cb ^= a.cg;

        a.cg = a.B | a.ax;

        a.cg ^= a.f;

        a.bW = a.br | a.cg;

        a.at ^= a.cg;

        a.cg = a.ax | a.Z;
        a.bG = (a.cg & ~ a.B);

        a.bA ^= a.bG;

        a.ah ^= a.bG;

        a.bG = (a.cg & ~ a.B);

        a.bG ^= a.Z;

        a.bW ^= a.bG;

        a.bG = (a.cg & ~ a.B);

        a.bG ^= a.ap;

        a.bG |= a.br;

        a.bJ ^= a.cg;

        a.bG ^= a.bJ;

        a.bJ = (a.ax & ~ a.B);

        a.bJ ^= a.ap;

        a.bJ |= a.br;

        a.bJ ^= a.bM;

        a.be ^= a.ax;
        a.be ^= a.br;

        // b and z are read before they are reassigned, so their values from the previous call
        // enter here. H is also read before its own update.
        a.b = (a.r & ~ a.b);

        a.z = (a.b & ~ a.z);
        a.z = (a.H & ~ a.z);

        a.aC ^= a.z;
        a.aC |= a.al;

        a.aC ^= a.aZ;

        // m takes aC. The statements below use m with e, u, bi and bQ to rebuild aC, aZ, z, H, b,
        // as, r and ba.
        a.m ^= a.aC;

        a.aC = (a.m & ~ a.aX);

        a.aC = (a.aC & ~ a.K);

        a.aZ = a.m & a.e;

        a.aZ ^= a.u;

        a.z = a.e ^ a.m;

        a.H = (a.m & ~ a.bi);

        a.H ^= a.bi;

        a.H |= a.K;

        a.b = a.m & a.e;

        a.b ^= a.as;
        a.as = (a.m & ~ a.bQ);

        a.as ^= a.bi;
        a.r = a.as | a.K;

        a.r ^= a.z;

        a.as |= a.K;

        a.as ^= a.b;
        a.as |= a.C;

        a.b = (a.m & ~ a.u);

        a.b ^= a.aU;

        a.H ^= a.b;

        a.ba = a.m & a.ba;
        a.ba |= a.K;

        a.b = (a.m & ~ a.e);

        a.b ^= a.bQ;

        a.ba ^= a.b;

        a.as ^= a.ba;
        a.bz = (a.m & ~ a.bz);
        a.bz ^= a.aX;

        a.aC ^= a.bz;
        a.bz = (a.m & ~ a.bQ);

        a.bz = (a.bz & ~ a.K);

        a.bz ^= a.aZ;

        a.bz = (a.bz & ~ a.C);

        a.bz ^= a.r;
        a.bQ = a.m & a.bQ;
        a.bQ ^= a.bi;
        a.az ^= a.bQ;
        a.az |= a.C;

        a.az ^= a.H;
        a.H = (a.ag & ~ a.az);

        a.H ^= a.as;

        // al takes H. Much of what follows is built from al, F, N and ad.
        a.al ^= a.H;

        a.H = (a.F & ~ a.al);

        a.bi = (a.N & ~ a.H);
        a.r = a.H ^ a.N;
        a.r = (a.r & ~ a.ad);

        a.aZ = a.N & a.H;
        a.aZ = (a.aZ & ~ a.ad);

        a.aZ ^= a.H;
        a.aX = (a.F & ~ a.H);

        a.ba = (a.N & ~ a.aX);

        a.ba ^= a.aX;
        a.aX = (a.N & ~ a.aX);

        a.aX |= a.ad;
        a.b = (a.N & ~ a.H);
        a.aU = a.al ^ a.F;

        a.z = a.N & a.aU;

        a.z ^= a.H;

        a.bM = a.N & a.aU;

        a.ap = a.aU ^ a.N;
        a.ap = (a.ap & ~ a.ad);

        a.bi ^= a.aU;

        a.aX ^= a.bi;

        a.aU = (a.N & ~ a.aU);

        a.aU ^= a.H;

        a.W ^= a.aU;
        a.W = (a.V & ~ a.W);

        a.aU = a.al & a.F;

        a.aU = a.N & a.aU;

        a.aU ^= a.F;

        a.aU |= a.ad;

        a.H = (a.N & ~ a.al);

        a.aU ^= a.H;

        a.bu = (a.al & ~ a.bu);

        a.bu ^= a.am;

        a.m ^= a.bu;

        a.ci = (a.ci & ~ a.al);

        a.ci ^= a.aI;

        // E changes here, so statements further down, such as those building bm, ap and b with ai,
        // see the new E.
        a.E ^= a.ci;

        a.ci = a.al | a.F;

        a.bo ^= a.ci;

        a.bu = (a.ad & ~ a.bo);

        a.bu ^= a.ba;
        a.bu = (a.V & ~ a.bu);

        a.bo |= a.ad;

        a.am = (a.ad & ~ a.ci);

        a.am ^= a.bi;
        a.am = a.V & a.am;

        a.bi = (a.N & a.al);
        a.bh = (a.al & ~ a.bh);

        a.bh ^= a.aI;

        a.A ^= a.bh;

        a.bh = a.Y & a.A;

        a.aI = a.I ^ a.A;

        a.H = a.I & a.A;

        a.cg = (a.I & ~ a.A);

        a.bk = a.A | a.cg;

        a.ce = (a.A & ~ a.I);

        a.aO = a.A | a.I;

        a.aq = (a.N & ~ a.al);

        a.aq ^= a.al;

        a.bm = (a.aq & ~ a.ad);

        a.cc = a.al & a.cc;

        a.cc ^= a.s;

        a.O ^= a.cc;

        a.bt ^= a.al;

        a.aN ^= a.bt;

        a.ap ^= a.bt;

        a.ap = a.V & a.ap;

        a.ap ^= a.aN;

        a.aN = (a.al & ~ a.F);

        a.bM ^= a.aN;

        a.r ^= a.bM;

        a.W ^= a.r;

        a.bv ^= a.aN;
        a.bv = (a.bv & ~ a.ad);

        a.bv ^= a.z;

        a.bv = a.V & a.bv;

        a.bv ^= a.aZ;

        a.bv = a.aL | a.bv;

        a.bi ^= a.aN;
        a.bi = (a.V & ~ a.bi);

        a.bi ^= a.aX;

        a.bv ^= a.bi;

        a.i ^= a.bv;

        a.bv = a.N & a.aN;

        a.bv ^= a.aN;
        a.bv = (a.bv & ~ a.ad);

        a.bv ^= a.ci;

        a.bu ^= a.bv;
        a.bu = (a.bu & ~ a.aL);

        a.bu ^= a.W;

        a.bu ^= a.ag;

        a.b ^= a.aN;

        a.bm ^= a.b;

        a.am ^= a.bm;

        a.aN = a.F | a.aN;

        a.bm = a.aN ^ a.N;
        a.bm = (a.bm & ~ a.ad);

        a.bm ^= a.aq;
        a.bm = (a.V & ~ a.bm);

        a.bm ^= a.aU;

        a.bm = a.aL | a.bm;

        a.bm ^= a.ap;

        // ai takes bm. The words ap, aq and W are all ai & ~E, taken after the E update above.
        a.ai ^= a.bm;

        a.bm = a.E | a.ai;

        a.bm ^= a.ai;

        a.ap = (a.ai & ~ a.E);

        a.aU = (a.ai & ~ a.bs);

        a.aq = (a.ai & ~ a.E);

        a.b = a.E | a.ai;

        a.W = (a.ai & ~ a.E);

        a.aN = a.N & a.aN;

        a.aN ^= a.ci;

        a.bo ^= a.aN;

        a.bo = a.V & a.bo;

        a.aN = a.ad | a.aN;

        a.aN ^= a.ba;

        a.bo ^= a.aN;

        a.bo = (a.bo & ~ a.aL);

        a.bo ^= a.am;

        a.k ^= a.bo;

        a.az = (a.az & ~ a.ag);

        a.az ^= a.as;

        // ab takes az. The next block combines ab with D, T, L, aA and aj to build bj, which c
        // then receives.
        a.ab ^= a.az;

        a.az = a.D ^ a.ab;

        a.az = (a.az & ~ a.L);

        a.as = a.ab & a.bg;

        a.as = (a.as & ~ a.L);

        a.bo = a.ab & a.bP;

        a.bo ^= a.aA;
        a.bo = (a.bo & ~ a.L);

        a.am = a.ab & a.aA;

        a.am ^= a.aA;

        a.aN = (a.ab & ~ a.D);

        a.aN = a.aN & a.L;

        a.ba = (a.ab & ~ a.T);

        a.bj ^= a.ba;
        a.bj &= a.aj;

        a.ba = (a.ab & ~ a.T);

        a.ba ^= a.aQ;

        a.bo ^= a.ba;
        a.bj ^= a.bo;
        a.bj |= a.h;

        a.bo = a.aR ^ a.ab;

        a.bo ^= a.L;

        a.ba = (a.ab & ~ a.D);

        a.ba ^= a.D;

        a.ci = a.ba & ~a.L;

        a.ci ^= a.aA;
        a.ba |= a.L;

        a.ba ^= a.ab;
        a.ba &= a.aj;

        a.ba ^= a.ci;

        a.bj ^= a.ba;

        a.c ^= a.bj;

        a.bj = a.c & ~a.bT;

        a.ba = (a.c & ~ a.bT);

        a.ci = a.cg & a.c;

        a.ci |= a.k;

        a.bv = (a.c & ~ a.bT);

        a.bv ^= a.c;

        a.bi = (a.aI & ~ a.c);

        a.aX = (a.c & ~ a.ce);

        a.aX = (a.aX & ~ a.k);

        a.aZ = a.ab & ~a.D;

        a.aZ ^= a.bg;

        a.av ^= a.aZ;

        a.av &= a.aj;

        a.aZ = a.ab & a.bg;

        a.aZ ^= a.aA;

        a.z = a.ab & a.T;

        a.aN = a.z ^ a.aN;
        a.aN &= a.aj;
        a.aN ^= a.as;
        a.aN |= a.h;

        a.z |= a.L;

        a.z ^= a.am;

        a.av ^= a.z;

        a.aR = (a.ab & a.aR);

        a.aR ^= a.D;

        a.ar ^= a.aR;
        a.ar = (a.aj & ~a.ar);

        a.bP ^= a.ab;

        a.aR = (a.ab & ~ a.bg);

        a.aR ^= a.bN;
        a.aR = (a.L & ~a.aR);

        a.aR ^= a.aZ;

        a.aJ ^= a.aR;

        a.aN ^= a.aJ;

        a.e ^= a.aN;

        a.aN = a.m & a.e;

        a.aJ = a.e & a.A;

        a.aR = a.Y & a.aJ;

        a.bh ^= a.aJ;

        a.bN = (a.e & ~ a.A);

        // bN is e & ~A, so e & ~bN reduces to e & A. For example, e = 0b1100 and A = 0b1010 give
        // bN = 0b0100 and z = 0b1000.
        a.z = (a.e & ~ a.bN);

        a.am = (a.Y & ~ a.z);

        a.as = (a.Y & ~ a.bN);

        a.r = a.Y & a.bN;

        a.bM = a.Y & a.bN;

        a.bt = a.Y & a.bN;

        a.bt ^= a.A;

        a.aR ^= a.bN;

        a.cc = a.Y & a.bN;

        a.bN = (a.Y & ~ a.bN);

        a.bN ^= a.A;

        a.s = (a.Y & ~ a.e);

        a.s ^= a.e;

        a.bK = a.e ^ a.A;

        a.as ^= a.bK;

        a.bq = (a.Y & ~ a.bK);

        a.bq ^= a.aJ;

        a.aJ = a.Y & a.bK;

        a.aJ ^= a.z;

        a.z = a.A | a.e;

        a.cc ^= a.z;

        a.am ^= a.z;

        a.bL = (a.Y & ~ a.e);

        a.bL ^= a.bK;

        a.aB = (a.Y & ~ a.e);

        a.aB ^= a.z;

        a.z = (a.A & ~ a.e);

        a.bR = a.Y & a.z;

        a.bM ^= a.z;

        // z is now A & ~e, so bH = z | e equals A | e.
        a.bH = a.z | a.e;

        a.by = a.Y & a.bH;

        a.by ^= a.bK;

        a.bB = a.Y & a.bH;

        a.bB ^= a.A;

        a.bY = (a.ab & ~ a.aQ);

        a.bY ^= a.aA;

        a.bY = (a.L | a.bY);

        a.bY ^= a.aZ;

        a.ar ^= a.bY;

        a.ar = (a.ar & ~ a.h);

        a.ar ^= a.av;

        a.q ^= a.ar;

        // The expression (q & ~G) ^ G equals q | G: bits where G is set become 1, and the others
        // take q.
        a.ar = (a.q & ~ a.G);

        a.ar ^= a.G;

        a.av = (a.q & ~ a.G);

        a.bY = a.G ^ a.q;

        a.aZ = a.q & a.G;

        a.aQ = (a.ab & ~ a.aQ);

        a.aQ ^= a.bg;

        a.az ^= a.aQ;

        a.aQ = (a.aj & ~ a.az);
        a.aQ ^= a.bo;

        a.az = (a.aj & a.az);

        a.bo = a.T ^ a.ab;
        a.bo = (a.bo & ~ a.L);

        a.bo ^= a.bP;

        a.az ^= a.bo;
        a.az = (a.az & ~ a.h);

        a.az ^= a.aQ;

        a.w ^= a.az;

        // az = ai | w, so aQ = az & ~ai reduces to w & ~ai before E is ORed in.
        a.az = a.ai | a.w;

        a.W ^= a.az;
        a.aQ = (a.az & ~ a.ai);

        a.aQ |= a.E;

        a.bo = a.w & a.ai;

        a.bP = a.E | a.bo;
        a.bP ^= a.az;

        a.bg = a.E | a.bo;

        a.aA = (a.ai & ~ a.bo);

        a.bC = a.aA ^ a.E;

        a.aq ^= a.w;

        a.aE = a.w ^ a.ai;

        a.aD = a.E | a.aE;
        a.aD ^= a.bo;

        a.aY = (a.aE & ~ a.E);
        a.aY ^= a.az;

        a.az = (a.w & ~ a.ai);

        a.bg ^= a.az;

        a.ae = (a.az & ~ a.E);

        a.ae ^= a.ai;

        a.bp = (a.az & ~ a.E);

        a.az = (a.az & ~ a.E);

        a.az ^= a.aE;

        a.aK ^= a.bQ;
        a.aK |= a.C;

        a.aK ^= a.aC;

        a.aC = (a.ag & ~ a.aK);

        a.aC ^= a.bz;

        a.X ^= a.aC;

        a.bI |= a.X;

        a.bI ^= a.aV;

        a.bI |= a.bE;

        a.au |= a.X;

        a.au ^= a.bx;

        a.bU |= a.X;

        a.bU ^= a.ao;
        a.bU = (a.bU & ~ a.bE);

        a.bO = (a.bO & ~ a.X);

        a.bO ^= a.aW;

        a.aw |= a.X;

        a.aw ^= a.bc;

        a.aw |= a.bE;

        a.aw ^= a.bO;

        a.o ^= a.aw;

        a.aw = a.o | a.E;

        a.bO = (a.b & ~ a.o);

        a.bZ |= a.X;

        a.bZ ^= a.ch;

        a.bI ^= a.bZ;

        a.a ^= a.bI;

        // bI is first G & ~a, using the a just updated, and then becomes i with those bits
        // cleared.
        a.bI = (a.G & ~ a.a);

        a.bI = (a.i & ~ a.bI);

        // bZ, ch, ao, bx and aV all receive ac & ~a. Only bx is narrowed further, by E.
        a.bZ = (a.ac & ~ a.a);

        a.ch = (a.ac & ~ a.a);

        a.bc = a.ac & a.a;

        a.aW = (a.ac & a.a);

        a.aW = (a.E & ~ a.aW);

        a.ao = (a.ac & ~ a.a);

        a.av &= a.a;

        a.bY = (a.bY & ~ a.a);

        a.bx = (a.ac & ~ a.a);

        a.bx &= a.E;

        a.aV = (a.ac & ~ a.a);

        a.n = (a.n & ~ a.X);
        a.n ^= a.bX;
        a.n |= a.bE;
        a.n ^= a.au;

        a.K ^= a.n;

        a.bV = (a.bV & ~ a.X);

        a.bV ^= a.bw;

        a.bU ^= a.bV;

        // bb takes bU. The block below combines bb with c, I, A, ce, aO, aI and k to produce n,
        // cg, bU, H, bV, aX and ci.
        a.bb ^= a.bU;

        a.bU = a.bb & a.ce;

        a.bU = (a.bU & ~ a.c);

        a.bV = a.ce ^ a.bb;

        a.bV |= a.c;

        a.bw = a.bb & a.I;

        a.bw ^= a.H;

        a.H = (a.bw & ~ a.c);

        a.n = a.bb & a.bk;

        a.n |= a.c;

        a.au = (a.bb & ~ a.aO);

        a.au ^= a.aI;

        a.bi ^= a.au;
        a.bi = (a.bi & ~ a.k);

        a.bi ^= a.bU;

        a.bU = (a.bb & ~ a.I);

        a.bU = a.aI ^ a.bU;

        a.n ^= a.bU;

        a.bU = a.bb & a.I;

        a.bU = a.I ^ a.bU;

        a.bU |= a.c;

        a.cg &= a.bb;
        a.bV = a.cg ^ a.bV;

        a.bV |= a.k;

        a.cg = a.bb & a.I;

        a.cg = a.ce ^ a.cg;

        a.cg = (a.cg & ~ a.c);

        a.cg ^= a.bw;

        a.cg = (a.cg & ~ a.k);

        a.cg ^= a.n;

        a.n = a.c | a.bb;
        a.n = (a.k & a.n);

        a.bw = (a.bb & ~ a.aI);
        a.bw ^= a.I;

        a.bX = a.c | a.bw;

        a.aC = (a.bb & ~ a.I);

        a.aC |= a.c;

        a.aC ^= a.bw;

        a.aO = (a.bb & ~ a.aO);

        a.aO ^= a.ce;

        a.bw = a.bb & a.ce;
        a.bw = a.A ^ a.bw;

        a.bw |= a.c;

        a.bw ^= a.au;

        a.aX ^= a.bw;

        a.bw = (a.bb & ~ a.A);

        a.bw = a.aI ^ a.bw;

        a.bU ^= a.bw;

        a.n ^= a.bU;

        a.bU |= a.k;

        a.bU = a.aC ^ a.bU;

        a.H = a.bw ^ a.H;
        a.H |= a.k;

        a.H = a.aO ^ a.H;

        a.aO = (a.bb & ~ a.ce);

        a.aO = a.I ^ a.aO;
        a.aO = (a.aO & ~ a.c);

        a.bV = a.aO ^ a.bV;

        a.bk = a.bb & a.bk;
        a.bk = a.ce ^ a.bk;

        a.bX = a.bk ^ a.bX;

        a.ci = a.bX ^ a.ci;

        // ag is read here before its first write in this call, so its earlier value enters through
        // aK & ~ag.
        a.ag = (a.aK & ~ a.ag);

        a.ag ^= a.bz;

        a.J ^= a.ag;

        a.cf |= a.J;

        a.cf ^= a.bD;

        a.cf &= a.R;

        a.an = (a.an & ~ a.J);

        a.an ^= a.be;

        a.ax |= a.J;

        a.ax ^= a.aT;

        a.aT = (a.t & ~ a.J);

        // aT is t & ~J, so t & ~aT reduces to t & J.
        a.be = (a.t & ~ a.aT);

        a.bD = a.d | a.be;

        a.ag = a.B | a.be;

        a.be |= a.B;

        a.be &= a.af;

        a.bz = (a.aT & ~ a.B);

        a.bz ^= a.aT;

        a.bz &= a.af;

        a.cb = (a.cb & ~ a.J);

        a.cb ^= a.bW;

        a.cf ^= a.cb;

        a.g ^= a.cf;

        // (g | bs) ^ bs equals g & ~bs. Both cb and the new cf are that value masked by ai.
        a.cf = a.g | a.bs;

        a.cf ^= a.bs;

        a.cb = a.cf & a.ai;

        a.cf &= a.ai;

        a.bW = (a.ai & ~ a.g);

        a.bW = (a.aa & ~ a.bW);

        a.aK = a.g | a.bs;

        a.bX = (a.aK & ~ a.ai);

        a.aK |= a.ai;

        a.bk = a.J ^ a.B;

        a.bk &= a.af;

        a.ce = (a.J & ~ a.B);

        a.ce ^= a.t;

        a.ce = (a.af & ~ a.ce);

        a.ce ^= a.t;

        a.ce |= a.d;

        a.ce ^= a.bz;

        a.ce = (a.ce & ~ a.l);

        a.bA |= a.J;

        a.bA ^= a.ah;

        a.bA = (a.R & ~ a.bA);

        a.bA ^= a.an;

        // bF takes bA. The new bF then clears bits in bV, aX, bv and the fresh aX, and sets bits
        // in bi and H, before N, T, bE and H receive their updates.
        a.bF ^= a.bA;

        a.bV = (a.bV & ~ a.bF);

        a.bV ^= a.n;

        a.N ^= a.bV;

        a.aX = (a.aX & ~ a.bF);

        a.aX ^= a.ci;

        a.T ^= a.aX;

        a.aX = (a.c & ~ a.bF);

        a.bi |= a.bF;

        a.bi ^= a.cg;

        a.bE ^= a.bi;

        a.H |= a.bF;

        a.H ^= a.bU;

        a.H ^= a.R;

        a.bv = (a.bv & ~ a.bF);

        a.ay |= a.J;

        a.ay ^= a.bd;

        a.ay &= a.R;

        a.bd = a.J ^ a.t;

        a.cd ^= a.bd;

        // cd has just taken J ^ t. bU holds cd ^ af, and cd is then widened to af | cd.
        a.bU = a.cd ^ a.af;

        a.cd = (a.af | a.cd);

        a.bi = (a.J & ~ a.t);

        a.cg = a.bi ^ a.B;

        a.cg = a.cg ^ a.af;

        a.aP ^= a.bi;

        a.be ^= a.aP;

        a.be = (a.be & ~ a.d);

        a.ci = (a.bi & ~ a.B);

        a.bV = (a.bi & ~ a.B);

        a.bV ^= a.aT;

        a.ag ^= a.bi;

        a.n = (a.af & ~ a.ag);

        a.n ^= a.bV;

        a.be ^= a.n;

        a.ag &= a.af;

        a.n = (a.J & ~ a.B);

        a.n ^= a.aT;

        a.bk ^= a.n;

        a.bk = (a.bk & ~ a.d);

        a.n = (a.J & ~ a.B);

        // n is af with the bits of J & ~B cleared. For example, af = 0b1111, J = 0b0110 and B =
        // 0b0010 give n = 0b1011.
        a.n = (a.af & ~ a.n);

        a.bV = a.B | a.J;

        a.bV ^= a.aT;

        // The final bA is (B | J) ^ aT with every af bit set, and it is stored back as part of the
        // state.
        a.bA = a.bV | a.af;
    }
}
